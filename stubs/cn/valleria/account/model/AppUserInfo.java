package cn.valleria.account.model;

/**
 * Stands in for the maker's SDK: the logged-in user's profile. Nobody logs in in this app, so no
 * instance is ever made.
 */
public class AppUserInfo {

    private String account;
    private String nickname;
    private String headUrl;
    private boolean risky;

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public boolean isRisky() {
        return risky;
    }
}
