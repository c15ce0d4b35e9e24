/*
 * Holds one key/value row. It is built either directly or from the current row of a cursor, using
 * the STORE_KEY and STORE_VALUE columns.
 */
package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

/**
 * 应用存储的一个键值（SM_T_APP_STORE）
 */
public class AppStore {
	private String key;
	private String value;

	public AppStore(String key, String value) {
		this.key = key;
		this.value = value;
	}
	/**
	 * The cursor must already be positioned on a row.
	 */
	public AppStore(Cursor cursor) {
		this.key = cursor.getString(cursor.getColumnIndex("STORE_KEY"));
		this.value = cursor.getString(cursor.getColumnIndex("STORE_VALUE"));
	}
	public String getKey() {
		return key;
	}
	public String getValue() {
		return value;
	}
}
