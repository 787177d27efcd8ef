/*
 * Holds one countdown row as plain fields with a getter and setter each; nothing here converts or
 * checks values. The full constructor assigns every field from its arguments, while the empty one
 * leaves all object fields null and selectCalendarType at 0.
 */
package cn.lordafen.counter.model.entity;

/**
 * Entity mapped to table "count_down".
 */
public class CountDown {

    /**
     * Boxed Long fields, the id included, may be null; assigning a null getter result to a
     * primitive long throws NullPointerException on unboxing.
     */
    private Long countDownId;
    private String countDownTitle;
    private Long countDownTypeId;
    /**
     * The target date is held three ways that this class does not keep in step, two strings and a
     * long; setting one leaves the other two unchanged.
     */
    private String tagDefaultDateString;
    private String tagChineseDateString;
    private Long tagDateLong;
    /**
     * A primitive int, unlike the other numeric fields, so it can never be null and reads 0 when
     * unset.
     */
    private int selectCalendarType;
    /**
     * Long here, while CountFolder keeps its orderIndex as Integer, so code copying one into the
     * other must convert.
     */
    private Long orderIndex;
    private String backgroundPath;
    private String introduction;
    private Long createTime;
    private Long updateTime;

    public CountDown() {
    }

    /**
     * Arguments follow the field declaration order; every one except selectCalendarType accepts
     * null.
     */
    public CountDown(Long countDownId, String countDownTitle, Long countDownTypeId, String tagDefaultDateString, String tagChineseDateString, Long tagDateLong, int selectCalendarType, Long orderIndex, String backgroundPath, String introduction, Long createTime, Long updateTime) {
        this.countDownId = countDownId;
        this.countDownTitle = countDownTitle;
        this.countDownTypeId = countDownTypeId;
        this.tagDefaultDateString = tagDefaultDateString;
        this.tagChineseDateString = tagChineseDateString;
        this.tagDateLong = tagDateLong;
        this.selectCalendarType = selectCalendarType;
        this.orderIndex = orderIndex;
        this.backgroundPath = backgroundPath;
        this.introduction = introduction;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Long getCountDownId() {
        return countDownId;
    }

    public void setCountDownId(Long countDownId) {
        this.countDownId = countDownId;
    }

    public String getCountDownTitle() {
        return countDownTitle;
    }

    public void setCountDownTitle(String countDownTitle) {
        this.countDownTitle = countDownTitle;
    }

    public Long getCountDownTypeId() {
        return countDownTypeId;
    }

    public void setCountDownTypeId(Long countDownTypeId) {
        this.countDownTypeId = countDownTypeId;
    }

    public String getTagDefaultDateString() {
        return tagDefaultDateString;
    }

    public void setTagDefaultDateString(String tagDefaultDateString) {
        this.tagDefaultDateString = tagDefaultDateString;
    }

    public String getTagChineseDateString() {
        return tagChineseDateString;
    }

    public void setTagChineseDateString(String tagChineseDateString) {
        this.tagChineseDateString = tagChineseDateString;
    }

    public Long getTagDateLong() {
        return tagDateLong;
    }

    public void setTagDateLong(Long tagDateLong) {
        this.tagDateLong = tagDateLong;
    }

    /**
     * Returns 0 for a row built with the empty constructor and never set.
     */
    public int getSelectCalendarType() {
        return selectCalendarType;
    }

    public void setSelectCalendarType(int selectCalendarType) {
        this.selectCalendarType = selectCalendarType;
    }

    public Long getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Long orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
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

}
