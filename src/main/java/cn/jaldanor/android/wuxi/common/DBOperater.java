/*
 * Keeps one operator per database file path, each opening a single SQLiteDatabase on first use,
 * caching it and sharing it with every caller. openDB reopens when the handle is closed or the
 * file has disappeared, creating parent directories as needed. The exec, query and batch methods
 * all go through openDB and wrap any failure in a DBException carrying the SQL or a message. The
 * batch methods run their statements in one transaction, so either all of them apply or none do.
 */
package cn.jaldanor.android.wuxi.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jaldanor.android.wuxi.domain.BatchSqlBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库操作：每个数据库文件一个实例，所有线程共用同一个 SQLiteDatabase
 */
public class DBOperater {

	/**
	 * Registry keyed by path string; it is accessed only through the synchronized getInstance.
	 */
	private static final Map<String, DBOperater> instances = new HashMap<String, DBOperater>();

	private final String path;
	private SQLiteDatabase db;

	private DBOperater(String path) {
		this.path = path;
	}

	public static synchronized DBOperater getInstance(String path) {
		DBOperater operater = instances.get(path);
		if (operater == null) {
			operater = new DBOperater(path);
			instances.put(path, operater);
		}
		return operater;
	}

	/**
	 * 打开数据库，文件不存在时（首次或被删除）新建
	 */
	public synchronized SQLiteDatabase openDB() throws DBException {
		File file = new File(path);
		// There are three reasons to reopen: the handle was never opened, it was closed elsewhere,
		// or the file was deleted while the handle stayed open.
		if (db == null || !db.isOpen() || !file.exists()) {
			try {
				// When the file was deleted, the old handle is closed first so that later writes
				// go to the new file.
				if (db != null && db.isOpen()) {
					db.close();
				}
				// Parent directories are created because openOrCreateDatabase does not create
				// them.
				file.getParentFile().mkdirs();
				db = SQLiteDatabase.openOrCreateDatabase(file, null);
			} catch (Exception e) {
				throw new DBException("打开数据库失败:" + path, e);
			}
		}
		return db;
	}

	public void execQuery(String sql) throws DBException {
		SQLiteDatabase database = openDB();
		try {
			database.execSQL(sql);
		} catch (Exception e) {
			throw new DBException(sql, e);
		}
	}

	public void execQuery(String sql, Object[] args) throws DBException {
		SQLiteDatabase database = openDB();
		try {
			// execSQL with bind arguments rejects a null array, so null is replaced by an empty
			// one.
			database.execSQL(sql, args == null ? new Object[0] : args);
		} catch (Exception e) {
			throw new DBException(sql, e);
		}
	}

	/**
	 * 查询，返回的游标已在第一行
	 */
	public Cursor openQuery(String sql, String[] args) throws DBException {
		SQLiteDatabase database = openDB();
		try {
			Cursor cursor = database.rawQuery(sql, args);
			// The caller owns the cursor and must close it. With no rows the cursor cannot be
			// read, so check getCount before reading.
			cursor.moveToFirst();
			return cursor;
		} catch (Exception e) {
			throw new DBException(sql, e);
		}
	}

	/**
	 * 在一个事务中执行多条SQL
	 */
	public void batchExecQuery(List<String> sqlList) throws DBException {
		SQLiteDatabase database = openDB();
		// Any failure skips setTransactionSuccessful, so the endTransaction in finally rolls back
		// every statement of the batch.
		database.beginTransaction();
		try {
			for (String sql : sqlList) {
				database.execSQL(sql);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			throw new DBException("批量执行失败", e);
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * 在一个事务中执行多条带参数的SQL
	 */
	public void batchExecQueryWithArgs(List<BatchSqlBean> beans) throws DBException {
		SQLiteDatabase database = openDB();
		database.beginTransaction();
		try {
			for (BatchSqlBean bean : beans) {
				Object[] params = bean.getParams();
				// The same guard against null arguments as in execQuery.
				database.execSQL(bean.getSql(), params == null ? new Object[0] : params);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			throw new DBException("批量执行失败", e);
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * 检查给定的表是否都存在
	 */
	public boolean getCount(String[] tables) throws DBException {
		// Stops at the first missing table; an empty array returns true.
		for (String table : tables) {
			// COUNT(*) always returns exactly one row, so column 0 can be read without a row
			// check.
			Cursor cursor = openQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
					new String[] { table });
			int count = cursor.getInt(0);
			cursor.close();
			if (count == 0) {
				return false;
			}
		}
		return true;
	}
}
