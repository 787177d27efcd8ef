/*
 * Keys for SharedPreferences lookups, exposed through getKey; USER_INFO, mapped to "user_info", is
 * the only key.
 */
package cn.lordafen.counter.constant;

/**
 * @类名：SharedPreferencesKeyConstant
 * @包名：cn.lordafen.counter.constant
 * @作用：SharedPreferences的key
 */
public enum SharedPreferencesKeyConstant {
    USER_INFO("user_info"),
    ;

    private String sharedPreferencesKey;

    SharedPreferencesKeyConstant(String sharedPreferencesKey) {
        this.sharedPreferencesKey = sharedPreferencesKey;
    }

    public String getKey() {
        return sharedPreferencesKey;
    }
}
