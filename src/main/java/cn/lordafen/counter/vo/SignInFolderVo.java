/*
 * Extends SignInFolder with a sign-in work count and a flag for today's sign-in, both boxed and
 * null until their setters run.
 */
package cn.lordafen.counter.vo;

import cn.lordafen.counter.model.entity.SignInFolder;

public class SignInFolderVo extends SignInFolder {
    private Integer SignInWorkNum;
    private Boolean todaySignIn;

    public Integer getSignInWorkNum() {
        return SignInWorkNum;
    }

    public Boolean getTodaySignIn() {
        return todaySignIn;
    }

    public void setSignInWorkNum(Integer signInWorkNum) {
        SignInWorkNum = signInWorkNum;
    }

    public void setTodaySignIn(Boolean todaySignIn) {
        this.todaySignIn = todaySignIn;
    }
}
