/*
 * Maps CountDown entities to rows of the SQLite table "count_down" for greenDAO's AbstractDao,
 * which drives the reads and writes. Column order is fixed once and repeated everywhere: in the
 * Properties ordinals, in the CREATE TABLE column list, in the 1-based bind indexes (ordinal plus
 * one) and in the cursor offsets (offset plus ordinal). Writes go from entity to statement through
 * bindValues. Reads go from cursor to entity through readEntity and readKey. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity.
 */
package cn.lordafen.counter.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.lordafen.counter.model.entity.CountDown;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long, so an entity with a null id can be inserted and then receive its id from
 * the database.
 */
public class CountDownDao extends AbstractDao<CountDown, Long> {

	/**
	 * Same literal as the table name in the createTable and dropTable SQL, so a rename must change
	 * all three.
	 */
	public static final String TABLENAME = "count_down";

	public static class Properties {
		/**
		 * Ordinal 0, with the primary key flag set to true; each property's ordinal must equal its
		 * column position in createTable, its bind index minus one and its cursor offset in
		 * readEntity.
		 */
		public final static Property CountDownId = new Property(0, Long.class, "countDownId", true, "countDownId");
		public final static Property CountDownTitle = new Property(1, String.class, "countDownTitle", false, "countDownTitle");
		public final static Property CountDownTypeId = new Property(2, Long.class, "countDownTypeId", false, "countDownTypeId");
		public final static Property TagDefaultDateString = new Property(3, String.class, "tagDefaultDateString", false, "tagDefaultDateString");
		public final static Property TagChineseDateString = new Property(4, String.class, "tagChineseDateString", false, "tagChineseDateString");
		public final static Property TagDateLong = new Property(5, Long.class, "tagDateLong", false, "tagDateLong");
		/**
		 * Declared as a primitive int, the only non-nullable property, which matches the NOT NULL
		 * column in createTable.
		 */
		public final static Property SelectCalendarType = new Property(6, int.class, "selectCalendarType", false, "selectCalendarType");
		public final static Property OrderIndex = new Property(7, Long.class, "orderIndex", false, "orderIndex");
		public final static Property BackgroundPath = new Property(8, String.class, "backgroundPath", false, "backgroundPath");
		public final static Property Introduction = new Property(9, String.class, "introduction", false, "introduction");
		public final static Property CreateTime = new Property(10, Long.class, "createTime", false, "createTime");
		public final static Property UpdateTime = new Property(11, Long.class, "updateTime", false, "updateTime");
	}


	public CountDownDao(DaoConfig config) {
		super(config);
	}
	
	/**
	 * Same as the one-argument constructor, but it also hands the DaoSession to AbstractDao.
	 */
	public CountDownDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true, the statement does nothing when the table already exists, instead
		// of failing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// The id column is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when an
		// inserted row gives NULL; selectCalendarType is the only NOT NULL column and every other
		// column accepts NULL.
		db.execSQL("CREATE TABLE " + constraint + "\"count_down\" (" + //
				"\"countDownId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: countDownId
				"\"countDownTitle\" TEXT," + // 1: countDownTitle
				"\"countDownTypeId\" INTEGER," + // 2: countDownTypeId
				"\"tagDefaultDateString\" TEXT," + // 3: tagDefaultDateString
				"\"tagChineseDateString\" TEXT," + // 4: tagChineseDateString
				"\"tagDateLong\" INTEGER," + // 5: tagDateLong
				"\"selectCalendarType\" INTEGER NOT NULL ," + // 6: selectCalendarType
				"\"orderIndex\" INTEGER," + // 7: orderIndex
				"\"backgroundPath\" TEXT," + // 8: backgroundPath
				"\"introduction\" TEXT," + // 9: introduction
				"\"createTime\" INTEGER," + // 10: createTime
				"\"updateTime\" INTEGER);"); // 11: updateTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// With ifExists false, dropping a table that does not exist makes execSQL raise an error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"count_down\"";
		db.execSQL(sql);
	}

	/**
	 * Fills a prepared insert or update statement from the entity; parameter n holds the property
	 * with ordinal n - 1.
	 */
	@Override
	protected final void bindValues(DatabaseStatement stmt, CountDown entity) {
		// Clearing first is what turns a null field into SQL NULL: its parameter is skipped, and a
		// skipped parameter would otherwise keep the value bound for the previous entity that used
		// this statement.
		stmt.clearBindings();
 
		Long countDownId = entity.getCountDownId();
		// A null id leaves parameter 1 NULL, so on insert SQLite generates the id.
		if (countDownId != null) {
			stmt.bindLong(1, countDownId);
		}
 
		String countDownTitle = entity.getCountDownTitle();
		if (countDownTitle != null) {
			stmt.bindString(2, countDownTitle);
		}
 
		Long countDownTypeId = entity.getCountDownTypeId();
		if (countDownTypeId != null) {
			stmt.bindLong(3, countDownTypeId);
		}
 
		String tagDefaultDateString = entity.getTagDefaultDateString();
		if (tagDefaultDateString != null) {
			stmt.bindString(4, tagDefaultDateString);
		}
 
		String tagChineseDateString = entity.getTagChineseDateString();
		if (tagChineseDateString != null) {
			stmt.bindString(5, tagChineseDateString);
		}
 
		Long tagDateLong = entity.getTagDateLong();
		if (tagDateLong != null) {
			stmt.bindLong(6, tagDateLong);
		}
		// Bound with no null check because the getter returns a primitive int.
		stmt.bindLong(7, entity.getSelectCalendarType());
 
		Long orderIndex = entity.getOrderIndex();
		if (orderIndex != null) {
			stmt.bindLong(8, orderIndex);
		}
 
		String backgroundPath = entity.getBackgroundPath();
		if (backgroundPath != null) {
			stmt.bindString(9, backgroundPath);
		}
 
		String introduction = entity.getIntroduction();
		if (introduction != null) {
			stmt.bindString(10, introduction);
		}
 
		Long createTime = entity.getCreateTime();
		if (createTime != null) {
			stmt.bindLong(11, createTime);
		}
 
		Long updateTime = entity.getUpdateTime();
		if (updateTime != null) {
			stmt.bindLong(12, updateTime);
		}
	}

	/**
	 * Same binding as the DatabaseStatement overload, but for the framework SQLiteStatement; edit
	 * the two together or the two statement paths will write different values.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, CountDown entity) {
		stmt.clearBindings();
 
		Long countDownId = entity.getCountDownId();
		if (countDownId != null) {
			stmt.bindLong(1, countDownId);
		}
 
		String countDownTitle = entity.getCountDownTitle();
		if (countDownTitle != null) {
			stmt.bindString(2, countDownTitle);
		}
 
		Long countDownTypeId = entity.getCountDownTypeId();
		if (countDownTypeId != null) {
			stmt.bindLong(3, countDownTypeId);
		}
 
		String tagDefaultDateString = entity.getTagDefaultDateString();
		if (tagDefaultDateString != null) {
			stmt.bindString(4, tagDefaultDateString);
		}
 
		String tagChineseDateString = entity.getTagChineseDateString();
		if (tagChineseDateString != null) {
			stmt.bindString(5, tagChineseDateString);
		}
 
		Long tagDateLong = entity.getTagDateLong();
		if (tagDateLong != null) {
			stmt.bindLong(6, tagDateLong);
		}
		stmt.bindLong(7, entity.getSelectCalendarType());
 
		Long orderIndex = entity.getOrderIndex();
		if (orderIndex != null) {
			stmt.bindLong(8, orderIndex);
		}
 
		String backgroundPath = entity.getBackgroundPath();
		if (backgroundPath != null) {
			stmt.bindString(9, backgroundPath);
		}
 
		String introduction = entity.getIntroduction();
		if (introduction != null) {
			stmt.bindString(10, introduction);
		}
 
		Long createTime = entity.getCreateTime();
		if (createTime != null) {
			stmt.bindLong(11, createTime);
		}
 
		Long updateTime = entity.getUpdateTime();
		if (updateTime != null) {
			stmt.bindLong(12, updateTime);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Reads only the id column; offset is where this table's columns start in the cursor, for
		// example 0 when no other columns come before them.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	@Override
	public CountDown readEntity(Cursor cursor, int offset) {
		// Constructor arguments follow ordinal order, so column offset + i feeds the i-th
		// argument. Each nullable column is checked with isNull first, since getLong and getString
		// on their own cannot report a SQL NULL as a null Long.
		CountDown entity = new CountDown( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // countDownId
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // countDownTitle
			cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // countDownTypeId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tagDefaultDateString
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tagChineseDateString
			cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // tagDateLong
			cursor.getInt(offset + 6), // selectCalendarType
			cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // orderIndex
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // backgroundPath
			cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // introduction
			cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // createTime
			cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // updateTime
		);
		return entity;
	}
     
	/**
	 * Overwrites every field of an existing instance from the same columns, so it must read the
	 * same offsets as the constructing readEntity.
	 */
	@Override
	public void readEntity(Cursor cursor, CountDown entity, int offset) {
		entity.setCountDownId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setCountDownTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setCountDownTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
		entity.setTagDefaultDateString(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setTagChineseDateString(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setTagDateLong(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
		// No isNull check here: the column is NOT NULL and the field is a primitive.
		entity.setSelectCalendarType(cursor.getInt(offset + 6));
		entity.setOrderIndex(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
		entity.setBackgroundPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setIntroduction(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setCreateTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
		entity.setUpdateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
	}
	
	/**
	 * Called after an insert with the row id SQLite assigned. For example, an entity inserted with
	 * a null id that lands in row 5 gets countDownId 5, and 5 is returned as its key.
	 */
	@Override
	protected final Long updateKeyAfterInsert(CountDown entity, long rowId) {
		entity.setCountDownId(rowId);
		return rowId;
	}
	
	/**
	 * A null entity yields a null key rather than an exception.
	 */
	@Override
	public Long getKey(CountDown entity) {
		if(entity != null) {
			return entity.getCountDownId();
		} else {
			return null;
		}
	}

	/**
	 * Unlike getKey, this reads from entity directly, so callers must pass a non-null entity; it
	 * returns false while countDownId is null.
	 */
	@Override
	public boolean hasKey(CountDown entity) {
		return entity.getCountDownId() != null;
	}

	/**
	 * True because CountDown has a setter for every column, which the three-argument readEntity
	 * uses to refresh an instance in place.
	 */
	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
