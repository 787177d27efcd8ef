/*
 * Plain holder for one sign-in folder: id, name, start time, position and creation time, each with
 * a getter and setter and no checks. It is Serializable, so an instance can travel through Java
 * serialization, and every field is a boxed type or String, so any of them can be null.
 */
package cn.lordafen.counter.model.entity;

import java.io.Serializable;

/**
 * Entity mapped to table "count_sign_in_folder".
 */
public class SignInFolder implements Serializable {

    /**
     * Fixed serialization version; keeping it lets copies serialized before a field change still
     * load, while changing it makes those copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Long signInFolderId;
    private String signInFolderName;
    /**
     * Held as a Long with no unit or range check in this class.
     */
    private Long signInFolderStartTime;
    private Integer orderIndex;
    private Long createTime;

    public SignInFolder() {
    }

    /**
     * Arguments follow the field order, which is also the column order SignInFolderDao reads them
     * in.
     */
    public SignInFolder(Long signInFolderId, String signInFolderName, Long signInFolderStartTime, Integer orderIndex, Long createTime) {
        this.signInFolderId = signInFolderId;
        this.signInFolderName = signInFolderName;
        this.signInFolderStartTime = signInFolderStartTime;
        this.orderIndex = orderIndex;
        this.createTime = createTime;
    }

    public Long getSignInFolderId() {
        return signInFolderId;
    }

    public void setSignInFolderId(Long signInFolderId) {
        this.signInFolderId = signInFolderId;
    }

    public String getSignInFolderName() {
        return signInFolderName;
    }

    public void setSignInFolderName(String signInFolderName) {
        this.signInFolderName = signInFolderName;
    }

    public Long getSignInFolderStartTime() {
        return signInFolderStartTime;
    }

    public void setSignInFolderStartTime(Long signInFolderStartTime) {
        this.signInFolderStartTime = signInFolderStartTime;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

}
