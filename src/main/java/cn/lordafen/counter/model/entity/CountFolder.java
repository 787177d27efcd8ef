/*
 * Carries one folder row and can be written into a Parcel and rebuilt from it, for example to pass
 * it in a Bundle. writeToParcel and the Parcel constructor must handle the five fields in the same
 * order, id, name, order index, create time, update time, because a Parcel is read back in
 * sequence with no field names.
 */
package cn.lordafen.counter.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entity mapped to table "count_folder".
 */
public class CountFolder implements Parcelable {

    private Long folderId;
    private String folderName;
    private Integer orderIndex;
    private Long createTime;
    private Long updateTime;

    public CountFolder() {
    }

    public CountFolder(Long folderId, String folderName, Integer orderIndex, Long createTime, Long updateTime) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.orderIndex = orderIndex;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    protected CountFolder(Parcel in) {
        // readValue returns the boxed value, or null, as written by writeValue, so null ids and
        // times survive the round trip; the cast fails if the writing order changes.
        folderId = (Long) in.readValue(Long.class.getClassLoader());
        folderName = in.readString();
        orderIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        updateTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild parcelled
     * instances, so it must keep that name.
     */
    public static final Creator<CountFolder> CREATOR = new Creator<CountFolder>() {
        @Override
        public CountFolder createFromParcel(Parcel in) {
            return new CountFolder(in);
        }

        @Override
        public CountFolder[] newArray(int size) {
            return new CountFolder[size];
        }
    };

    public Long getFolderId() {
        return folderId;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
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

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(folderId);
        // writeString also accepts null, and readString gives it back as null.
        dest.writeString(folderName);
        dest.writeValue(orderIndex);
        dest.writeValue(createTime);
        dest.writeValue(updateTime);
    }

}
