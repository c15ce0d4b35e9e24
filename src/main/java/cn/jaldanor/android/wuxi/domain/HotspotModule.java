/*
 * Holds a parameter row with id, validity flag, audit dates, audit user ids, name, code and
 * module. It is built either from server JSON or from a database cursor. The JSON constructor
 * reads camelCase keys such as "updateUserID". The cursor constructor reads upper-case columns
 * such as UPDATE_USER_ID. Both fill the same fields, so values from either source compare alike.
 */
package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

/**
 * 参数（SM_T_PARAMETERS）：按 MODULE 分组的区域等选项
 */
public class HotspotModule {
	private Long id;
	private String valid;
	private String updateDate;
	private String createDate;
	private Long updateUserID;
	private Long createUserID;
	private String name;
	private String code;
	private String module;

	/**
	 * Keys missing from the JSON leave the matching fields null.
	 */
	public HotspotModule(JSONObject jObject) {
		this.id = jObject.getLong("id");
		this.valid = jObject.getString("valid");
		this.updateDate = jObject.getString("updateDate");
		this.createDate = jObject.getString("createDate");
		this.updateUserID = jObject.getLong("updateUserID");
		this.createUserID = jObject.getLong("createUserID");
		this.name = jObject.getString("name");
		this.code = jObject.getString("code");
		this.module = jObject.getString("module");
	}

	/**
	 * Reads the cursor's current row. The Long fields come from the primitive getLong, so they are
	 * never null here.
	 */
	public HotspotModule(Cursor cursor) {
		this.id = cursor.getLong(cursor.getColumnIndex("ID"));
		this.valid = cursor.getString(cursor.getColumnIndex("VALID"));
		this.updateDate = cursor.getString(cursor.getColumnIndex("UPDATEDATE"));
		this.createDate = cursor.getString(cursor.getColumnIndex("CREATEDATE"));
		this.updateUserID = cursor.getLong(cursor.getColumnIndex("UPDATE_USER_ID"));
		this.createUserID = cursor.getLong(cursor.getColumnIndex("CREATE_USER_ID"));
		this.name = cursor.getString(cursor.getColumnIndex("NAME"));
		this.code = cursor.getString(cursor.getColumnIndex("CODE"));
		this.module = cursor.getString(cursor.getColumnIndex("MODULE"));
	}

	public Long getId() {
		return id;
	}
	public String getValid() {
		return valid;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public String getCreateDate() {
		return createDate;
	}
	public Long getUpdateUserID() {
		return updateUserID;
	}
	public Long getCreateUserID() {
		return createUserID;
	}
	public String getName() {
		return name;
	}
	public String getCode() {
		return code;
	}
	public String getModule() {
		return module;
	}
}
