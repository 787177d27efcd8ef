/*
 * Log type constants that each hold a type id and a tag; COUNT_WORK_LOG, with id 1 and tag 0, is
 * the only entry.
 */
package cn.lordafen.counter.constant;

/**
 * @类名：LogTypeConstant
 * @包名：cn.lordafen.counter.constant
 */
public enum LogTypeConstant {
    COUNT_WORK_LOG(1,0),

    ;
    LogTypeConstant(Integer typeId, Integer tag) {
        this.typeId = typeId;
        this.tag = tag;
    }

    private Integer typeId;
    private Integer tag;

    public Integer getTag() {
        return tag;
    }

    public Integer getTypeId() {
        return typeId;
    }
}
