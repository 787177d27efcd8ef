/*
 * Plain holder for one sign-in record: its id, the id of the folder row it belongs under, a date
 * and time kept as text, and a creation time. The getters and setters do no checks, and all four
 * fields may be null.
 */
package cn.lordafen.counter.model.entity;

/**
 * Entity mapped to table "count_sign_in_work".
 */
public class SignInWork {

    private Long signInWorkId;
    private Long parentFolderId;
    /**
     * Text rather than a timestamp; no format is enforced here, so writers and readers of it have
     * to use the same one.
     */
    private String dateTimeString;
    private Long createTime;

    public SignInWork() {
    }

    /**
     * Argument order matches the column order SignInWorkDao.readEntity passes in.
     */
    public SignInWork(Long signInWorkId, Long parentFolderId, String dateTimeString, Long createTime) {
        this.signInWorkId = signInWorkId;
        this.parentFolderId = parentFolderId;
        this.dateTimeString = dateTimeString;
        this.createTime = createTime;
    }

    public Long getSignInWorkId() {
        return signInWorkId;
    }

    public void setSignInWorkId(Long signInWorkId) {
        this.signInWorkId = signInWorkId;
    }

    public Long getParentFolderId() {
        return parentFolderId;
    }

    public void setParentFolderId(Long parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    public String getDateTimeString() {
        return dateTimeString;
    }

    public void setDateTimeString(String dateTimeString) {
        this.dateTimeString = dateTimeString;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

}
