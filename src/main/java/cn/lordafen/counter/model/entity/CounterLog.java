/*
 * Plain holder for one log row: its own id, the id of the row it refers to, an operation string,
 * two small integer codes and a creation time, each with a getter and setter. Every field is boxed
 * or a String, so any of them can be null, and nothing here checks or interprets the values.
 */
package cn.lordafen.counter.model.entity;

/**
 * Entity mapped to table "counter_log".
 */
public class CounterLog {

    private Long logId;
    private Long referenceId;
    /**
     * Free text; this class puts no limit or format on it.
     */
    private String operation;
    private Integer typeId;
    private Integer tag;
    private Long createTime;

    public CounterLog() {
    }

    /**
     * Arguments follow field declaration order; typeId and tag are both Integer, so passing them
     * swapped compiles silently.
     */
    public CounterLog(Long logId, Long referenceId, String operation, Integer typeId, Integer tag, Long createTime) {
        this.logId = logId;
        this.referenceId = referenceId;
        this.operation = operation;
        this.typeId = typeId;
        this.tag = tag;
        this.createTime = createTime;
    }

    public Long getLogId() {
        return logId;
    }

    public void setLogId(Long logId) {
        this.logId = logId;
    }

    public Long getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(Long referenceId) {
        this.referenceId = referenceId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public Integer getTag() {
        return tag;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

}
