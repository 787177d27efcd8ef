/*
 * Maps CountFolder entities to rows of the SQLite table "count_folder" through greenDAO's
 * AbstractDao, in the same way as CountDownDao but with five columns. Column position is shared by
 * the Properties ordinals, the CREATE TABLE order, the bind indexes (ordinal plus one) and the
 * cursor offsets (offset plus ordinal), so all four must change together. An insert that leaves
 * folderId null gets an id generated by SQLite, and updateKeyAfterInsert writes it back into the
 * entity.
 */
package cn.lordafen.counter.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.lordafen.counter.model.entity.CountFolder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "count_folder".
*/
public class CountFolderDao extends AbstractDao<CountFolder, Long> {

	/**
	 * Same literal as the table name in the createTable and dropTable SQL.
	 */
	public static final String TABLENAME = "count_folder";

	/**
	 * Properties of entity CountFolder.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Primary key at ordinal 0; unlike CountDownDao, every property here is a nullable boxed
		 * type.
		 */
		public final static Property FolderId = new Property(0, Long.class, "folderId", true, "folderId");
		public final static Property FolderName = new Property(1, String.class, "folderName", false, "folderName");
		/**
		 * Integer here, where the count_down table uses Long, so this column is read with getInt
		 * rather than getLong.
		 */
		public final static Property OrderIndex = new Property(2, Integer.class, "orderIndex", false, "orderIndex");
		public final static Property CreateTime = new Property(3, Long.class, "createTime", false, "createTime");
		public final static Property UpdateTime = new Property(4, Long.class, "updateTime", false, "updateTime");
	}


	public CountFolderDao(DaoConfig config) {
		super(config);
	}
	
	public CountFolderDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Every column accepts NULL, and only folderId gets a value from SQLite when NULL is
		// inserted.
		db.execSQL("CREATE TABLE " + constraint + "\"count_folder\" (" + //
				"\"folderId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: folderId
				"\"folderName\" TEXT," + // 1: folderName
				"\"orderIndex\" INTEGER," + // 2: orderIndex
				"\"createTime\" INTEGER," + // 3: createTime
				"\"updateTime\" INTEGER);"); // 4: updateTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"count_folder\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, CountFolder entity) {
		// Clearing all parameters first turns each skipped null field into SQL NULL, instead of
		// leaving a value from the previous entity.
		stmt.clearBindings();
 
		Long folderId = entity.getFolderId();
		if (folderId != null) {
			stmt.bindLong(1, folderId);
		}
 
		String folderName = entity.getFolderName();
		if (folderName != null) {
			stmt.bindString(2, folderName);
		}
 
		// The Integer is widened to long for binding; a null leaves parameter 3 NULL.
		Integer orderIndex = entity.getOrderIndex();
		if (orderIndex != null) {
			stmt.bindLong(3, orderIndex);
		}
 
		Long createTime = entity.getCreateTime();
		if (createTime != null) {
			stmt.bindLong(4, createTime);
		}
 
		Long updateTime = entity.getUpdateTime();
		if (updateTime != null) {
			stmt.bindLong(5, updateTime);
		}
	}

	/**
	 * Must stay identical to the DatabaseStatement overload above, since each statement type takes
	 * its own path.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, CountFolder entity) {
		stmt.clearBindings();
 
		Long folderId = entity.getFolderId();
		if (folderId != null) {
			stmt.bindLong(1, folderId);
		}
 
		String folderName = entity.getFolderName();
		if (folderName != null) {
			stmt.bindString(2, folderName);
		}
 
		Integer orderIndex = entity.getOrderIndex();
		if (orderIndex != null) {
			stmt.bindLong(3, orderIndex);
		}
 
		Long createTime = entity.getCreateTime();
		if (createTime != null) {
			stmt.bindLong(4, createTime);
		}
 
		Long updateTime = entity.getUpdateTime();
		if (updateTime != null) {
			stmt.bindLong(5, updateTime);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Reads column offset + 0, the folderId, without building an entity.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	@Override
	public CountFolder readEntity(Cursor cursor, int offset) {
		// Arguments follow ordinal order, and every column gets an isNull check because getLong
		// and getInt return primitives that cannot carry null.
		CountFolder entity = new CountFolder( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // folderId
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // folderName
			cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // orderIndex
			cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // createTime
			cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // updateTime
		);
		return entity;
	}
     
	@Override
	public void readEntity(Cursor cursor, CountFolder entity, int offset) {
		// Uses the same offsets as the constructing readEntity, applied to an existing instance.
		entity.setFolderId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setFolderName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setOrderIndex(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
		entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
		entity.setUpdateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
	}
	
	@Override
	protected final Long updateKeyAfterInsert(CountFolder entity, long rowId) {
		// For example, a folder inserted with a null id that lands in row 3 gets folderId 3, and 3
		// is returned.
		entity.setFolderId(rowId);
		return rowId;
	}
	
	@Override
	public Long getKey(CountFolder entity) {
		// Returns null for a null entity instead of throwing.
		if(entity != null) {
			return entity.getFolderId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(CountFolder entity) {
		// Needs a non-null entity; returns false while folderId is null.
		return entity.getFolderId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Allows readEntity(cursor, entity, offset) to refresh an existing CountFolder through its
		// setters.
		return true;
	}
	
}
