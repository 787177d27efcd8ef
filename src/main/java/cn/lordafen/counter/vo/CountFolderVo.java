/*
 * Extends CountFolder with a countWorksNum value that is set separately, through its setter.
 */
package cn.lordafen.counter.vo;

import android.os.Parcel;

import cn.lordafen.counter.model.entity.CountFolder;

public class CountFolderVo extends CountFolder {
    private Integer countWorksNum;

    public CountFolderVo() {
    }

    /**
     * Delegates all reading to CountFolder; countWorksNum is not read from the parcel and stays
     * null.
     */
    protected CountFolderVo(Parcel in) {
        super(in);
    }


    public Integer getCountWorksNum() {
        return countWorksNum;
    }

    public void setCountWorksNum(Integer countWorksNum) {
        this.countWorksNum = countWorksNum;
    }

    @Override
    public String toString() {
        // Prints only countWorksNum, none of the inherited fields.
        return "CountFolderVo{" +
                "countWorksNum=" + countWorksNum +
                '}';
    }


}
