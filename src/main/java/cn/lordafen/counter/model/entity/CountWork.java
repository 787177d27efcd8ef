/*
 * Plain mutable holder for one counter's settings and timestamps, with a getter and setter per
 * field and no validation, so any value, null included, is stored as given. The counts, limits and
 * ranges are kept as strings rather than numbers, so callers parse and format them themselves.
 * Boxed fields (Long, Integer) can be null, while the int fields cannot and start at zero. The
 * full constructor assigns every field in declaration order, and the empty one leaves everything
 * unset for a caller or mapper to fill through the setters.
 */
package cn.lordafen.counter.model.entity;

/**
 * Entity mapped to table "count_works".
 */
public class CountWork {

    /**
     * Boxed so that an object not yet stored can carry null here; nothing in this class assigns it
     * on its own.
     */
    private Long countId;
    private Long parentFolderId;
    private String countName;
    /**
     * Text, not a number: no parsing happens here, so "12" and "abc" are both accepted unchanged.
     */
    private String countNum;
    private String introduction;
    /**
     * Like countNum, stored as text with no format check; the two range fields below are free text
     * in the same way.
     */
    private String initNum;
    private String addCountRange;
    private String subCountRange;
    /**
     * Boxed Integer, so unlike the int fields below it can be null, for example right after the
     * no-argument constructor.
     */
    private Integer revise;
    private String minNum;
    private String maxNum;
    private String targetNum;
    /**
     * Primitive ints: they can never be null and read as 0 until set, so a stored zero cannot be
     * told apart from a value never assigned.
     */
    private int arrowMinNum;
    private int arrowMaxNum;
    private int arrowTargetNum;
    /**
     * Also primitive, so these three default to 0 on the empty constructor as well.
     */
    private int reviseAdd;
    private int reviseSubtract;
    private int reviseReset;
    /**
     * Nullable position value; this class does not keep it unique or in order among other objects.
     */
    private Integer orderIndex;
    /**
     * Boxed Long timestamps, set only through the constructor or setters and never filled
     * automatically here.
     */
    private Long createTime;
    private Long updateTime;

    /**
     * Leaves every reference field null and every int field 0; callers fill it through the
     * setters.
     */
    public CountWork() {
    }

    /**
     * Takes all 21 values in the same order as the field declarations; swapping two arguments of
     * the same type, such as two Strings, still compiles but stores each in the other's field.
     */
    public CountWork(Long countId, Long parentFolderId, String countName, String countNum, String introduction, String initNum, String addCountRange, String subCountRange, Integer revise, String minNum, String maxNum, String targetNum, int arrowMinNum, int arrowMaxNum, int arrowTargetNum, int reviseAdd, int reviseSubtract, int reviseReset, Integer orderIndex, Long createTime, Long updateTime) {
        this.countId = countId;
        this.parentFolderId = parentFolderId;
        this.countName = countName;
        this.countNum = countNum;
        this.introduction = introduction;
        this.initNum = initNum;
        this.addCountRange = addCountRange;
        this.subCountRange = subCountRange;
        this.revise = revise;
        this.minNum = minNum;
        this.maxNum = maxNum;
        this.targetNum = targetNum;
        this.arrowMinNum = arrowMinNum;
        this.arrowMaxNum = arrowMaxNum;
        this.arrowTargetNum = arrowTargetNum;
        this.reviseAdd = reviseAdd;
        this.reviseSubtract = reviseSubtract;
        this.reviseReset = reviseReset;
        this.orderIndex = orderIndex;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Long getCountId() {
        return countId;
    }

    public void setCountId(Long countId) {
        this.countId = countId;
    }

    public Long getParentFolderId() {
        return parentFolderId;
    }

    public void setParentFolderId(Long parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    public String getCountName() {
        return countName;
    }

    public void setCountName(String countName) {
        this.countName = countName;
    }

    public String getCountNum() {
        return countNum;
    }

    public void setCountNum(String countNum) {
        this.countNum = countNum;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getInitNum() {
        return initNum;
    }

    public void setInitNum(String initNum) {
        this.initNum = initNum;
    }

    public String getAddCountRange() {
        return addCountRange;
    }

    public void setAddCountRange(String addCountRange) {
        this.addCountRange = addCountRange;
    }

    public String getSubCountRange() {
        return subCountRange;
    }

    public void setSubCountRange(String subCountRange) {
        this.subCountRange = subCountRange;
    }

    public Integer getRevise() {
        return revise;
    }

    public void setRevise(Integer revise) {
        this.revise = revise;
    }

    public String getMinNum() {
        return minNum;
    }

    public void setMinNum(String minNum) {
        this.minNum = minNum;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public String getTargetNum() {
        return targetNum;
    }

    public void setTargetNum(String targetNum) {
        this.targetNum = targetNum;
    }

    public int getArrowMinNum() {
        return arrowMinNum;
    }

    public void setArrowMinNum(int arrowMinNum) {
        this.arrowMinNum = arrowMinNum;
    }

    public int getArrowMaxNum() {
        return arrowMaxNum;
    }

    public void setArrowMaxNum(int arrowMaxNum) {
        this.arrowMaxNum = arrowMaxNum;
    }

    public int getArrowTargetNum() {
        return arrowTargetNum;
    }

    public void setArrowTargetNum(int arrowTargetNum) {
        this.arrowTargetNum = arrowTargetNum;
    }

    public int getReviseAdd() {
        return reviseAdd;
    }

    public void setReviseAdd(int reviseAdd) {
        this.reviseAdd = reviseAdd;
    }

    public int getReviseSubtract() {
        return reviseSubtract;
    }

    public void setReviseSubtract(int reviseSubtract) {
        this.reviseSubtract = reviseSubtract;
    }

    public int getReviseReset() {
        return reviseReset;
    }

    public void setReviseReset(int reviseReset) {
        this.reviseReset = reviseReset;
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

}
