/*
 * Base for the DAO classes: it supplies a lazily created DBOperater for the configured database
 * file and checks whether a named table exists in sqlite_master.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.common.DBOperater;

/**
 * dao实现基类
 */
public class BaseDaoImpl {
	
	private DBOperater dbOperater;
	
	public DBOperater getDBOperater(){
		
		// Created on first use and cached in this DAO instance, so AppConfig's path is looked up
		// once per instance.
		if (dbOperater == null) {
			dbOperater = DBOperater.getInstance(AppConfig.getDBFilePath());
		}
		return dbOperater;
	}
	/**
	 * 判断表是否存在
	 * @param tableName
	 * @return 存在true
	 */
	public boolean isExistTable(String tableName){
		
		boolean isExsit = false;
		// A null name or a DBException from openDB both leave the result false, and the exception
		// is only printed.
		if (tableName != null) {
			try {
				SQLiteDatabase db = this.getDBOperater().openDB();
				StringBuffer sql = new StringBuffer();
				// COUNT(*) always returns exactly one row, so a missing table gives a count of 0
				// rather than an empty cursor.
				sql.append("SELECT COUNT(*) AS c FROM Sqlite_master WHERE type='")
					.append("table' and name=?");
				Cursor cursor = db.rawQuery(sql.toString(), new String[]{tableName});
				
				if (cursor.moveToNext()) {
	
					int count = cursor.getInt(0);
					if (count > 0) {
						isExsit = true;
					} else {
						isExsit = false;
					}
				}
				cursor.close();

			} catch (DBException e) {
				e.printStackTrace();
			}
		}
		
		return isExsit;
	}

}
