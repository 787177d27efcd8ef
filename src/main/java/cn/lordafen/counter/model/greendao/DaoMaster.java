/*
 * Builds the greenDAO schema for seven tables: createAllTables and dropAllTables call each DAO's
 * static createTable or dropTable, and the constructor registers the same seven DAO classes so
 * sessions can build them. A DaoMaster wraps an already open database, and newSession hands that
 * database plus the registered configs to a new DaoSession. OpenHelper opens the database file at
 * SCHEMA_VERSION and runs createAllTables only when the file is first created.
 */
package cn.lordafen.counter.model.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import cn.lordafen.counter.constant.SQLiteConstant;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version from SQLiteConstant.SQL_VERSION): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Read once at class load; raising this version makes an existing database file go through the
     * upgrade path instead of onCreate.
     */
    public static final int SCHEMA_VERSION = SQLiteConstant.SQL_VERSION.getVersion();

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CountDownDao.createTable(db, ifNotExists);
        CountFolderDao.createTable(db, ifNotExists);
        CountWorkDao.createTable(db, ifNotExists);
        CounterLogDao.createTable(db, ifNotExists);
        SignInFolderDao.createTable(db, ifNotExists);
        SignInWorkDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CountDownDao.dropTable(db, ifExists);
        CountFolderDao.dropTable(db, ifExists);
        CountWorkDao.dropTable(db, ifExists);
        CounterLogDao.dropTable(db, ifExists);
        SignInFolderDao.dropTable(db, ifExists);
        SignInWorkDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a plain Android SQLiteDatabase in greenDAO's Database interface so both
        // constructors share the one below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Passes the schema version to the base class; each registerDaoClass below adds that DAO's
        // config to daoConfigMap, which newSession hands on, so a DAO left out here cannot be used
        // from sessions.
        super(db, SCHEMA_VERSION);
        registerDaoClass(CountDownDao.class);
        registerDaoClass(CountFolderDao.class);
        registerDaoClass(CountWorkDao.class);
        registerDaoClass(CounterLogDao.class);
        registerDaoClass(SignInFolderDao.class);
        registerDaoClass(SignInWorkDao.class);
        registerDaoClass(UserDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same key twice returns the same
        // cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables on first open. Upgrades keep the tables and their rows.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false means plain CREATE TABLE, which fails on an existing table; onCreate only runs
            // for a new database file, where there are none.
            createAllTables(db, false);
        }
    }

}
