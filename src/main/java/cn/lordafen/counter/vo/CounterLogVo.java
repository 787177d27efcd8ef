/*
 * Serializable holder of a reference id, an event type id and a stored value. The one constructor
 * sets all three, and the setters can change each of them afterwards.
 */
package cn.lordafen.counter.vo;

import java.io.Serializable;

public class CounterLogVo implements Serializable {

    /**
     * 引用id,不同的标签表示不同的id
     */
    private Long referenceId;


    /**
     * 对应事件类型
     */
    private Integer typeId;


    /**
     * 实际存放的值,不同标签表示不同的值
     */
    private Integer tag;

    /**
     * Takes boxed values, so any of the three may be null; toString then prints the word null for
     * it.
     */
    public CounterLogVo(Long referenceId, Integer typeId, Integer tag) {
        this.referenceId = referenceId;
        this.typeId = typeId;
        this.tag = tag;
    }

    public Long getReferenceId() {
        return referenceId;
    }

    public Integer getTag() {
        return tag;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setReferenceId(Long referenceId) {
        this.referenceId = referenceId;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    @Override
    public String toString() {
        return "CounterLogVo{" +
                "referenceId=" + referenceId +
                ", typeId=" + typeId +
                ", tag=" + tag +
                '}';
    }
}
