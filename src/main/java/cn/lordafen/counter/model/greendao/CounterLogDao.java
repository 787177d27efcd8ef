/*
 * Maps CounterLog entities to rows of the counter_log table for greenDAO. createTable and
 * dropTable manage the schema, bindValues writes the six fields into a statement in column order,
 * and readEntity and readKey read them back from a cursor starting at a column offset. logId is
 * the key: SQLite assigns it on insert and it is copied back into the entity. Every column except
 * the key may be NULL, so each field is checked before binding and after reading.
 */
package cn.lordafen.counter.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.lordafen.counter.model.entity.CounterLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CounterLogDao extends AbstractDao<CounterLog, Long> {

    public static final String TABLENAME = "counter_log";

    public CounterLogDao(DaoConfig config) {
        super(config);
    }

    public CounterLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when counter_log already exists.
        // referenceId, typeId and tag are plain integer columns with no foreign key or other
        // constraint.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"counter_log\" (" +
                "\"logId\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"referenceId\" INTEGER," +
                "\"operation\" TEXT," +
                "\"typeId\" INTEGER," +
                "\"tag\" INTEGER," +
                "\"createTime\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"counter_log\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CounterLog entity) {
        // Resetting first ensures a null field is stored as NULL rather than a value left bound
        // from the previous entity.
        stmt.clearBindings();

        Long logId = entity.getLogId();
        if (logId != null) {
            stmt.bindLong(1, logId);
        }

        Long referenceId = entity.getReferenceId();
        if (referenceId != null) {
            stmt.bindLong(2, referenceId);
        }

        String operation = entity.getOperation();
        if (operation != null) {
            stmt.bindString(3, operation);
        }

        Integer typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(4, typeId);
        }

        Integer tag = entity.getTag();
        if (tag != null) {
            stmt.bindLong(5, tag);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CounterLog entity) {
        stmt.clearBindings();

        Long logId = entity.getLogId();
        if (logId != null) {
            stmt.bindLong(1, logId);
        }

        Long referenceId = entity.getReferenceId();
        if (referenceId != null) {
            stmt.bindLong(2, referenceId);
        }

        String operation = entity.getOperation();
        if (operation != null) {
            stmt.bindString(3, operation);
        }

        Integer typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(4, typeId);
        }

        Integer tag = entity.getTag();
        if (tag != null) {
            stmt.bindLong(5, tag);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(6, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CounterLog readEntity(Cursor cursor, int offset) {
        CounterLog entity = new CounterLog(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CounterLog entity, int offset) {
        entity.setLogId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReferenceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOperation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTypeId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTag(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CounterLog entity, long rowId) {
        entity.setLogId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CounterLog entity) {
        if (entity != null) {
            return entity.getLogId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CounterLog entity) {
        return entity.getLogId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity CounterLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 match cursor columns relative to offset. LogId is the only property
         * marked as the primary key.
         */
        public final static Property LogId = new Property(0, Long.class, "logId", true, "logId");
        public final static Property ReferenceId = new Property(1, Long.class, "referenceId", false, "referenceId");
        public final static Property Operation = new Property(2, String.class, "operation", false, "operation");
        public final static Property TypeId = new Property(3, Integer.class, "typeId", false, "typeId");
        public final static Property Tag = new Property(4, Integer.class, "tag", false, "tag");
        public final static Property CreateTime = new Property(5, Long.class, "createTime", false, "createTime");
    }
}
