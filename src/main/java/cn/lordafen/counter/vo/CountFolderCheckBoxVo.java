/*
 * A value pair of a folder id and a works count, with equality and hash code over both fields, so
 * it can serve as a set element or map key. It has no setters, so the fields keep their
 * constructor values.
 */
package cn.lordafen.counter.vo;

import java.util.Objects;

public class CountFolderCheckBoxVo {
    private Long folderId;
    private Integer worksNum;

    public CountFolderCheckBoxVo() {
    }

    public CountFolderCheckBoxVo(Long folderId, Integer worksNum) {
        this.folderId = folderId;
        this.worksNum = worksNum;
    }

    public Long getFolderId() {
        return folderId;
    }

    public Integer getWorksNum() {
        return worksNum;
    }


    /**
     * Two entries are equal only when both folderId and worksNum match; null fields, as the no-arg
     * constructor leaves them, match only nulls.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CountFolderCheckBoxVo that = (CountFolderCheckBoxVo) obj;
        return Objects.equals(folderId, that.folderId) && Objects.equals(worksNum, that.worksNum);
    }


    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always get equal
        // hashes.
        return Objects.hash(folderId, worksNum);
    }


    @Override
    public String toString() {
        return "CountFolderCheckBoxVo{" +
                "folderId=" + folderId +
                ", worksNum=" + worksNum +
                '}';
    }
}
