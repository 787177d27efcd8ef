/*
 * Fixed categories for count-down items, each pairing a numeric id with a Chinese display label.
 */
package cn.lordafen.counter.constant;

public enum CountDownTypeEnum {
    // 生活
    type_lift(1l,"生活"),
    // 工作
    type_work(2l,"工作"),
    // 纪念日
    type_commemoration(3l,"纪念日"),
    // 学习
    type_learn(4l,"学习"),
    // 节日
    type_festival(5l,"节日"),
    // 其他
    type_other(6l,"其他");
    CountDownTypeEnum(Long typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }
    private Long typeId;
    private String typeName;
    /**
     * Linear search over every constant by id, returning a fallback label when none matches; as an
     * instance method it needs a constant to be called on.
     */
    String getCountTypeNameById(Long typeId) {
        for (CountDownTypeEnum item : values()) {
            if (item.getTypeId() == typeId) {
                return item.getTypeName();
            }
        }
        return "其他的";
    }
    public Long getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
