/*
 * Maps CountWork entities to rows of the count_works SQLite table for greenDAO. The static
 * createTable and dropTable methods manage the schema. The two bindValues overloads write an
 * entity's 21 fields into a prepared statement, and readEntity and readKey read them back from a
 * cursor. All of them rely on one fixed column order: the order in the CREATE TABLE text and in
 * the Properties ordinals, where bind position n is cursor column n-1. Adding, removing or moving
 * a column means changing every one of these places together. countId is the row key, filled in
 * after an insert.
 */
package cn.lordafen.counter.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.lordafen.counter.model.entity.CountWork;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CountWorkDao extends AbstractDao<CountWork, Long> {

    /**
     * Table name for this entity. createTable and dropTable spell out the same name in their own
     * SQL strings, so a rename has to touch those too.
     */
    public static final String TABLENAME = "count_works";

    /**
     * Builds a DAO that belongs to no DaoSession; DaoSession itself uses the two-argument
     * constructor below.
     */
    public CountWorkDao(DaoConfig config) {
        super(config);
    }

    public CountWorkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "count_works" (...), which
     * leaves an existing table untouched; with false, SQLite raises an error if the table already
     * exists. Counts and bounds such as countNum, minNum and targetNum are stored as TEXT, while
     * the six arrow and revise columns are NOT NULL integers.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // countId is INTEGER PRIMARY KEY AUTOINCREMENT, so it is the SQLite rowid. An insert with
        // a null key gets a new id, and ids freed by deletes are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"count_works\" (" +
                "\"countId\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"parentFolderId\" INTEGER," +
                "\"countName\" TEXT," +
                "\"countNum\" TEXT," +
                "\"introduction\" TEXT," +
                "\"initNum\" TEXT," +
                "\"addCountRange\" TEXT," +
                "\"subCountRange\" TEXT," +
                "\"revise\" INTEGER," +
                "\"minNum\" TEXT," +
                "\"maxNum\" TEXT," +
                "\"targetNum\" TEXT," +
                "\"arrowMinNum\" INTEGER NOT NULL ," +
                "\"arrowMaxNum\" INTEGER NOT NULL ," +
                "\"arrowTargetNum\" INTEGER NOT NULL ," +
                "\"reviseAdd\" INTEGER NOT NULL ," +
                "\"reviseSubtract\" INTEGER NOT NULL ," +
                "\"reviseReset\" INTEGER NOT NULL ," +
                "\"orderIndex\" INTEGER," +
                "\"createTime\" INTEGER," +
                "\"updateTime\" INTEGER);");
    }

    /**
     * With ifExists true a missing table is a no-op; without it, dropping an absent table fails
     * with an SQL error. All rows of the table are lost either way.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"count_works\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CountWork entity) {
        // The statement is reused across entities and a null field is simply not bound. Without
        // this reset, a null field would keep the previous entity's value instead of being written
        // as NULL.
        stmt.clearBindings();

        Long countId = entity.getCountId();
        // A null countId stays unbound, so the key column receives NULL and SQLite assigns the
        // next id.
        if (countId != null) {
            stmt.bindLong(1, countId);
        }

        Long parentFolderId = entity.getParentFolderId();
        if (parentFolderId != null) {
            stmt.bindLong(2, parentFolderId);
        }

        String countName = entity.getCountName();
        if (countName != null) {
            stmt.bindString(3, countName);
        }

        String countNum = entity.getCountNum();
        if (countNum != null) {
            stmt.bindString(4, countNum);
        }

        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(5, introduction);
        }

        String initNum = entity.getInitNum();
        if (initNum != null) {
            stmt.bindString(6, initNum);
        }

        String addCountRange = entity.getAddCountRange();
        if (addCountRange != null) {
            stmt.bindString(7, addCountRange);
        }

        String subCountRange = entity.getSubCountRange();
        if (subCountRange != null) {
            stmt.bindString(8, subCountRange);
        }

        // revise is a nullable Integer written with bindLong; readEntity reads it back with
        // getInt.
        Integer revise = entity.getRevise();
        if (revise != null) {
            stmt.bindLong(9, revise);
        }

        String minNum = entity.getMinNum();
        if (minNum != null) {
            stmt.bindString(10, minNum);
        }

        String maxNum = entity.getMaxNum();
        if (maxNum != null) {
            stmt.bindString(11, maxNum);
        }

        String targetNum = entity.getTargetNum();
        if (targetNum != null) {
            stmt.bindString(12, targetNum);
        }
        // These six columns are NOT NULL, so they are bound on every call with no null check.
        stmt.bindLong(13, entity.getArrowMinNum());
        stmt.bindLong(14, entity.getArrowMaxNum());
        stmt.bindLong(15, entity.getArrowTargetNum());
        stmt.bindLong(16, entity.getReviseAdd());
        stmt.bindLong(17, entity.getReviseSubtract());
        stmt.bindLong(18, entity.getReviseReset());

        Integer orderIndex = entity.getOrderIndex();
        if (orderIndex != null) {
            stmt.bindLong(19, orderIndex);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(20, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(21, updateTime);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountWork entity) {
        stmt.clearBindings();

        Long countId = entity.getCountId();
        if (countId != null) {
            stmt.bindLong(1, countId);
        }

        Long parentFolderId = entity.getParentFolderId();
        if (parentFolderId != null) {
            stmt.bindLong(2, parentFolderId);
        }

        String countName = entity.getCountName();
        if (countName != null) {
            stmt.bindString(3, countName);
        }

        String countNum = entity.getCountNum();
        if (countNum != null) {
            stmt.bindString(4, countNum);
        }

        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(5, introduction);
        }

        String initNum = entity.getInitNum();
        if (initNum != null) {
            stmt.bindString(6, initNum);
        }

        String addCountRange = entity.getAddCountRange();
        if (addCountRange != null) {
            stmt.bindString(7, addCountRange);
        }

        String subCountRange = entity.getSubCountRange();
        if (subCountRange != null) {
            stmt.bindString(8, subCountRange);
        }

        Integer revise = entity.getRevise();
        if (revise != null) {
            stmt.bindLong(9, revise);
        }

        String minNum = entity.getMinNum();
        if (minNum != null) {
            stmt.bindString(10, minNum);
        }

        String maxNum = entity.getMaxNum();
        if (maxNum != null) {
            stmt.bindString(11, maxNum);
        }

        String targetNum = entity.getTargetNum();
        if (targetNum != null) {
            stmt.bindString(12, targetNum);
        }
        stmt.bindLong(13, entity.getArrowMinNum());
        stmt.bindLong(14, entity.getArrowMaxNum());
        stmt.bindLong(15, entity.getArrowTargetNum());
        stmt.bindLong(16, entity.getReviseAdd());
        stmt.bindLong(17, entity.getReviseSubtract());
        stmt.bindLong(18, entity.getReviseReset());

        Integer orderIndex = entity.getOrderIndex();
        if (orderIndex != null) {
            stmt.bindLong(19, orderIndex);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(20, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(21, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CountWork readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that SQL NULL comes back as null rather than
        // as 0. The six NOT NULL columns at offset+12 to offset+17 are read directly with getInt.
        CountWork entity = new CountWork(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.getInt(offset + 12),
                cursor.getInt(offset + 13),
                cursor.getInt(offset + 14),
                cursor.getInt(offset + 15),
                cursor.getInt(offset + 16),
                cursor.getInt(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19),
                cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CountWork entity, int offset) {
        entity.setCountId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentFolderId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCountName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntroduction(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInitNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddCountRange(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubCountRange(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRevise(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMinNum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMaxNum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTargetNum(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setArrowMinNum(cursor.getInt(offset + 12));
        entity.setArrowMaxNum(cursor.getInt(offset + 13));
        entity.setArrowTargetNum(cursor.getInt(offset + 14));
        entity.setReviseAdd(cursor.getInt(offset + 15));
        entity.setReviseSubtract(cursor.getInt(offset + 16));
        entity.setReviseReset(cursor.getInt(offset + 17));
        entity.setOrderIndex(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setCreateTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setUpdateTime(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
    }

    @Override
    protected final Long updateKeyAfterInsert(CountWork entity, long rowId) {
        entity.setCountId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CountWork entity) {
        if (entity != null) {
            return entity.getCountId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CountWork entity) {
        return entity.getCountId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity CountWork.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the cursor column relative to offset, so CountId at 0 and UpdateTime at
         * 20 match readEntity. Only CountId is flagged as the primary key.
         */
        public final static Property CountId = new Property(0, Long.class, "countId", true, "countId");
        public final static Property ParentFolderId = new Property(1, Long.class, "parentFolderId", false, "parentFolderId");
        public final static Property CountName = new Property(2, String.class, "countName", false, "countName");
        public final static Property CountNum = new Property(3, String.class, "countNum", false, "countNum");
        public final static Property Introduction = new Property(4, String.class, "introduction", false, "introduction");
        public final static Property InitNum = new Property(5, String.class, "initNum", false, "initNum");
        public final static Property AddCountRange = new Property(6, String.class, "addCountRange", false, "addCountRange");
        public final static Property SubCountRange = new Property(7, String.class, "subCountRange", false, "subCountRange");
        public final static Property Revise = new Property(8, Integer.class, "revise", false, "revise");
        public final static Property MinNum = new Property(9, String.class, "minNum", false, "minNum");
        public final static Property MaxNum = new Property(10, String.class, "maxNum", false, "maxNum");
        public final static Property TargetNum = new Property(11, String.class, "targetNum", false, "targetNum");
        /**
         * Declared as Integer even though this column and the five after it are NOT NULL and are
         * read with getInt.
         */
        public final static Property ArrowMinNum = new Property(12, Integer.class, "arrowMinNum", false, "arrowMinNum");
        public final static Property ArrowMaxNum = new Property(13, Integer.class, "arrowMaxNum", false, "arrowMaxNum");
        public final static Property ArrowTargetNum = new Property(14, Integer.class, "arrowTargetNum", false, "arrowTargetNum");
        public final static Property ReviseAdd = new Property(15, Integer.class, "reviseAdd", false, "reviseAdd");
        public final static Property ReviseSubtract = new Property(16, Integer.class, "reviseSubtract", false, "reviseSubtract");
        public final static Property ReviseReset = new Property(17, Integer.class, "reviseReset", false, "reviseReset");
        public final static Property OrderIndex = new Property(18, Integer.class, "orderIndex", false, "orderIndex");
        public final static Property CreateTime = new Property(19, Long.class, "createTime", false, "createTime");
        public final static Property UpdateTime = new Property(20, Long.class, "updateTime", false, "updateTime");
    }
}
