/*
 * Maps SignInFolder objects to rows of count_sign_in_folder for greenDAO's AbstractDao. Column
 * positions are fixed in three places that must stay in step: the Property ordinals, the 1-based
 * bind indexes in bindValues (ordinal + 1) and the cursor offsets in readEntity (offset +
 * ordinal). On insert a null id is bound as NULL, SQLite assigns a new row id, and
 * updateKeyAfterInsert writes it back into the object. The key is the Long in column 0, read by
 * readKey from a cursor and by getKey from an object.
 */
package cn.lordafen.counter.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.lordafen.counter.model.entity.SignInFolder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "count_sign_in_folder".
*/
public class SignInFolderDao extends AbstractDao<SignInFolder, Long> {

	public static final String TABLENAME = "count_sign_in_folder";

	/**
	 * Properties of entity SignInFolder.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 and the primary key (the fourth argument true); property name and column name
		 * are the same string, so queries built from these refer to the columns created below.
		 */
		public final static Property SignInFolderId = new Property(0, Long.class, "signInFolderId", true, "signInFolderId");
		public final static Property SignInFolderName = new Property(1, String.class, "signInFolderName", false, "signInFolderName");
		public final static Property SignInFolderStartTime = new Property(2, Long.class, "signInFolderStartTime", false, "signInFolderStartTime");
		public final static Property OrderIndex = new Property(3, Integer.class, "orderIndex", false, "orderIndex");
		public final static Property CreateTime = new Property(4, Long.class, "createTime", false, "createTime");
	}


	public SignInFolderDao(DaoConfig config) {
		super(config);
	}
	
	public SignInFolderDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
		// when the table is present; with false it throws on an existing table.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// AUTOINCREMENT makes SQLite hand out ever-increasing ids and never reuse the id of a
		// deleted row.
		db.execSQL("CREATE TABLE " + constraint + "\"count_sign_in_folder\" (" + //
				"\"signInFolderId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: signInFolderId
				"\"signInFolderName\" TEXT," + // 1: signInFolderName
				"\"signInFolderStartTime\" INTEGER," + // 2: signInFolderStartTime
				"\"orderIndex\" INTEGER," + // 3: orderIndex
				"\"createTime\" INTEGER);"); // 4: createTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// Without IF EXISTS, dropping a table that is not there raises an SQL error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"count_sign_in_folder\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, SignInFolder entity) {
		// Statements are reused across entities, so old bindings are cleared first; a null field
		// is then skipped, leaving its slot unbound, which SQLite stores as NULL. Without the
		// clear, the previous entity's value would be written in its place.
		stmt.clearBindings();
 
		Long signInFolderId = entity.getSignInFolderId();
		if (signInFolderId != null) {
			stmt.bindLong(1, signInFolderId);
		}
 
		String signInFolderName = entity.getSignInFolderName();
		if (signInFolderName != null) {
			stmt.bindString(2, signInFolderName);
		}
 
		Long signInFolderStartTime = entity.getSignInFolderStartTime();
		if (signInFolderStartTime != null) {
			stmt.bindLong(3, signInFolderStartTime);
		}
 
		Integer orderIndex = entity.getOrderIndex();
		if (orderIndex != null) {
			// The Integer is widened to long for binding and comes back through getInt in
			// readEntity.
			stmt.bindLong(4, orderIndex);
		}
 
		Long createTime = entity.getCreateTime();
		if (createTime != null) {
			stmt.bindLong(5, createTime);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, SignInFolder entity) {
		// Same binding as the Database-statement version above, for Android's own SQLiteStatement;
		// the two must change together.
		stmt.clearBindings();
 
		Long signInFolderId = entity.getSignInFolderId();
		if (signInFolderId != null) {
			stmt.bindLong(1, signInFolderId);
		}
 
		String signInFolderName = entity.getSignInFolderName();
		if (signInFolderName != null) {
			stmt.bindString(2, signInFolderName);
		}
 
		Long signInFolderStartTime = entity.getSignInFolderStartTime();
		if (signInFolderStartTime != null) {
			stmt.bindLong(3, signInFolderStartTime);
		}
 
		Integer orderIndex = entity.getOrderIndex();
		if (orderIndex != null) {
			stmt.bindLong(4, orderIndex);
		}
 
		Long createTime = entity.getCreateTime();
		if (createTime != null) {
			stmt.bindLong(5, createTime);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key sits in column 0 relative to offset; a NULL there yields null instead of 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	@Override
	public SignInFolder readEntity(Cursor cursor, int offset) {
		// Each column is checked with isNull first because getLong and getInt would otherwise give
		// 0 for a NULL column, turning a missing value into zero.
		SignInFolder entity = new SignInFolder( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // signInFolderId
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // signInFolderName
			cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // signInFolderStartTime
			cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // orderIndex
			cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // createTime
		);
		return entity;
	}
     
	@Override
	public void readEntity(Cursor cursor, SignInFolder entity, int offset) {
		// Refills an existing object in place with the same column mapping, overwriting every
		// field, nulls included.
		entity.setSignInFolderId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setSignInFolderName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setSignInFolderStartTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
		entity.setOrderIndex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
	}
	
	@Override
	protected final Long updateKeyAfterInsert(SignInFolder entity, long rowId) {
		// Stores the new row id in the entity; for example, the first insert into a fresh table
		// gets rowId 1, so the object's id becomes 1.
		entity.setSignInFolderId(rowId);
		return rowId;
	}
	
	@Override
	public Long getKey(SignInFolder entity) {
		// Accepts a null entity and returns null; hasKey below has no such guard and needs a
		// non-null entity.
		if(entity != null) {
			return entity.getSignInFolderId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(SignInFolder entity) {
		return entity.getSignInFolderId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// True lets greenDAO refill an existing instance through the three-argument readEntity, as
		// when refreshing a loaded object.
		return true;
	}
	
}
