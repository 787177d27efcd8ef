/*
 * SQL ORDER BY fragments for the count list screens, grouped by typeId: 1 for count works and 2
 * for count folders.
 */
package cn.lordafen.counter.constant;

/**
 * @类名：OrderByConstant
 * @包名：cn.lordafen.counter.constant
 * @作用：排序的枚举类
 */
public enum OrderByConstant {
    /**
     * 计数表按照创建的时间进行降序
     */
    COUNT_WORK_ORDER_BY_CREATE_TIME_DESC(1, "createTime desc"),

    /**
     * Casting to float makes countNum sort by numeric value; compared as text, "10" would come
     * before "9".
     */
    COUNT_WORK_ORDER_BY_COUNT_NUM_DESC(1, " CAST(countNum as float) desc"),

    COUNT_WORK_ORDER_BY_COUNT_NUM_ASC(1, " CAST(countNum as float) asc"),


    COUNT_FOLDER_ORDER_BY_CREATE_TIME_DESC(2, " createTime desc"),

    COUNT_FOLDER_ORDER_BY_COUNT_NUM_DESC(2, " countNum desc"),

    COUNT_FOLDER_ORDER_BY_COUNT_NUM_ASC(2, " countNum asc"),


    ;


    private int typeId;

    OrderByConstant(int typeId, String orderByString) {
        this.typeId = typeId;
        this.orderByString = orderByString;
    }

    private String orderByString;

    public String getOrderByString() {
        return orderByString;
    }

    public int getTypeId() {
        return typeId;
    }
}
