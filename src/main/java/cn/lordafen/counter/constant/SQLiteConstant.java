/*
 * Database settings: SQL_VERSION carries only a schema version, while every other constant names
 * the shared "counter.db" file and one table in it.
 */
package cn.lordafen.counter.constant;

public enum SQLiteConstant {
    SQL_VERSION(1),

    COUNT_AND_COUNT_DOWN("counter.db", "count_down"),
    COUNT_AND_SIGN_IN_FOLDER("counter.db", "count_sign_in_folder"),
    COUNT_AND_SIGN_IN_WORK("counter.db", "count_sign_in_work"),
    COUNTER_AND_LOG("counter.db", "counter_log"),
    COUNT_AND_FOLDER("counter.db", "count_folder"),
    COUNT_AND_WORKS("counter.db", "count_works"),
    ;

    private String myDatabase;

    private String myTable;

    private int version;

    /**
     * Only SQL_VERSION uses this constructor, so its database and table stay null, and the table
     * constants keep version 0.
     */
    SQLiteConstant(int version) {
        this.version = version;
    }

    SQLiteConstant(String myDatabase, String myTable) {
        this.myDatabase = myDatabase;
        this.myTable = myTable;
    }

    public String getMyDatabase() {
        return myDatabase;
    }

    public String getMyTable() {
        return myTable;
    }

    public int getVersion() {
        return version;
    }
}
