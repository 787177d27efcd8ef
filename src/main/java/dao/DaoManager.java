/*
 * Lazily builds a DaoMaster from an OpenHelper on the first getDaoSession and caches the helper
 * and the session in the single INSTANCE. Both methods are synchronized on it, so concurrent first
 * calls open the database only once. close empties the session's cache before closing the helper
 * and nulls both fields.
 */
package dao;

import android.content.Context;

import cn.lordafen.counter.constant.SQLiteConstant;
import cn.lordafen.counter.model.greendao.DaoMaster;
import cn.lordafen.counter.model.greendao.DaoSession;

/**
 * Opens counter.db once and hands out one shared DaoSession. After close() the next
 * getDaoSession opens the database again.
 */
public class DaoManager {
    private static final DaoManager INSTANCE = new DaoManager();

    private DaoMaster.OpenHelper helper;
    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    public synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            // Uses the application context so a screen's context is not retained; the context
            // given to later calls is ignored while a session exists.
            helper = new DaoMaster.OpenHelper(context.getApplicationContext(),
                    SQLiteConstant.COUNT_AND_WORKS.getMyDatabase());
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    public synchronized void close() {
        if (daoSession != null) {
            // Drops cached entities so no object loaded before the close is handed back by a later
            // session.
            daoSession.clear();
            daoSession = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
