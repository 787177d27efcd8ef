/*
 * Maps User objects to the single-column user table, whose only column is the autoincrement key.
 * Because that key is the whole row, an insert with a null id just makes SQLite allocate the next
 * id, and updateKeyAfterInsert copies it into the object.
 */
package cn.lordafen.counter.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.lordafen.counter.model.entity.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "user".
*/
public class UserDao extends AbstractDao<User, Long> {

	public static final String TABLENAME = "user";

	/**
	 * Properties of entity User.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The only property, ordinal 0 and primary key; bind index 1 and cursor offset + 0 both
		 * refer to it.
		 */
		public final static Property UserId = new Property(0, Long.class, "userId", true, "userId");
	}


	public UserDao(DaoConfig config) {
		super(config);
	}
	
	public UserDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// ifNotExists true adds IF NOT EXISTS so an existing table is left alone; false makes
		// creation fail on one.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// The table name is double-quoted in this SQL, since user is also an SQL keyword.
		db.execSQL("CREATE TABLE " + constraint + "\"user\" (" + //
				"\"userId\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: userId
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// IF EXISTS keeps a drop of a missing table from raising an error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, User entity) {
		// With one nullable column, a cleared and unbound slot means NULL, which lets SQLite pick
		// the id.
		stmt.clearBindings();
 
		Long userId = entity.getUserId();
		if (userId != null) {
			stmt.bindLong(1, userId);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, User entity) {
		stmt.clearBindings();
 
		Long userId = entity.getUserId();
		if (userId != null) {
			stmt.bindLong(1, userId);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key and the whole entity are the same single column at offset.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	@Override
	public User readEntity(Cursor cursor, int offset) {
		User entity = new User( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // userId
		);
		return entity;
	}
     
	@Override
	public void readEntity(Cursor cursor, User entity, int offset) {
		// Overwrites the id in place; a NULL column sets it to null.
		entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
	}
	
	@Override
	protected final Long updateKeyAfterInsert(User entity, long rowId) {
		// Writes back the id SQLite chose so the same object can later be updated or deleted by
		// key.
		entity.setUserId(rowId);
		return rowId;
	}
	
	@Override
	public Long getKey(User entity) {
		if(entity != null) {
			return entity.getUserId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(User entity) {
		// Expects a non-null entity; null id means the object has not been inserted.
		return entity.getUserId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
