/*
 * Maps SignInWork objects to rows of count_sign_in_work for greenDAO. The four Property ordinals,
 * the bind indexes (ordinal + 1) and the cursor offsets (offset + ordinal) all describe the same
 * column order and must be edited together. Inserting an object whose id is null lets SQLite
 * choose the id, which updateKeyAfterInsert copies back so later updates and deletes find the row.
 */
package cn.lordafen.counter.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.lordafen.counter.model.entity.SignInWork;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "count_sign_in_work".
*/
public class SignInWorkDao extends AbstractDao<SignInWork, Long> {

	public static final String TABLENAME = "count_sign_in_work";

	/**
	 * Properties of entity SignInWork.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 and primary key; parentFolderId at ordinal 1 is a plain INTEGER column with no
		 * foreign-key clause, so the database does not check it against any folder row.
		 */
		public final static Property SignInWorkId = new Property(0, Long.class, "signInWorkId", true, "signInWorkId");
		public final static Property ParentFolderId = new Property(1, Long.class, "parentFolderId", false, "parentFolderId");
		public final static Property DateTimeString = new Property(2, String.class, "dateTimeString", false, "dateTimeString");
		public final static Property CreateTime = new Property(3, Long.class, "createTime", false, "createTime");
	}


	public SignInWorkDao(DaoConfig config) {
		super(config);
	}
	
	public SignInWorkDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// Chooses between CREATE TABLE IF NOT EXISTS, which tolerates an existing table, and plain
		// CREATE TABLE, which throws on one.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// dateTimeString is a TEXT column, so SQLite compares and sorts it as text, not as a time
		// value.
		db.execSQL("CREATE TABLE " + constraint + "\"count_sign_in_work\" (" + //
				"\"signInWorkId\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: signInWorkId
				"\"parentFolderId\" INTEGER," + // 1: parentFolderId
				"\"dateTimeString\" TEXT," + // 2: dateTimeString
				"\"createTime\" INTEGER);"); // 3: createTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// IF EXISTS turns a drop of a missing table into a no-op instead of an error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"count_sign_in_work\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, SignInWork entity) {
		// Clearing first matters because a null field is skipped below; without it, that slot
		// would keep the value bound for the previous entity instead of becoming NULL.
		stmt.clearBindings();
 
		Long signInWorkId = entity.getSignInWorkId();
		if (signInWorkId != null) {
			stmt.bindLong(1, signInWorkId);
		}
 
		Long parentFolderId = entity.getParentFolderId();
		if (parentFolderId != null) {
			stmt.bindLong(2, parentFolderId);
		}
 
		String dateTimeString = entity.getDateTimeString();
		if (dateTimeString != null) {
			stmt.bindString(3, dateTimeString);
		}
 
		Long createTime = entity.getCreateTime();
		if (createTime != null) {
			stmt.bindLong(4, createTime);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, SignInWork entity) {
		// Mirrors the DatabaseStatement overload above for Android's SQLiteStatement; both must
		// bind the same indexes.
		stmt.clearBindings();
 
		Long signInWorkId = entity.getSignInWorkId();
		if (signInWorkId != null) {
			stmt.bindLong(1, signInWorkId);
		}
 
		Long parentFolderId = entity.getParentFolderId();
		if (parentFolderId != null) {
			stmt.bindLong(2, parentFolderId);
		}
 
		String dateTimeString = entity.getDateTimeString();
		if (dateTimeString != null) {
			stmt.bindString(3, dateTimeString);
		}
 
		Long createTime = entity.getCreateTime();
		if (createTime != null) {
			stmt.bindLong(4, createTime);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Reads the primary key from the first column of this entity's block in the cursor; offset
		// is nonzero when the row also holds other columns before it.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	@Override
	public SignInWork readEntity(Cursor cursor, int offset) {
		// NULL columns become null fields rather than 0, since each getter is only called after
		// isNull says the value exists.
		SignInWork entity = new SignInWork( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // signInWorkId
			cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // parentFolderId
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dateTimeString
			cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // createTime
		);
		return entity;
	}
     
	@Override
	public void readEntity(Cursor cursor, SignInWork entity, int offset) {
		// Same column mapping as the constructor path above, written into an object that already
		// exists.
		entity.setSignInWorkId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setParentFolderId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setDateTimeString(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
	}
	
	@Override
	protected final Long updateKeyAfterInsert(SignInWork entity, long rowId) {
		// rowId is the id SQLite assigned; for example, with ids 1 to 5 already used the new row
		// gets 6, and so does the entity.
		entity.setSignInWorkId(rowId);
		return rowId;
	}
	
	@Override
	public Long getKey(SignInWork entity) {
		// Null-tolerant: a null entity gives a null key, unlike hasKey, which dereferences its
		// argument.
		if(entity != null) {
			return entity.getSignInWorkId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(SignInWork entity) {
		return entity.getSignInWorkId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// True lets greenDAO reload column values into an existing instance instead of only
		// creating new ones.
		return true;
	}
	
}
