/*
 * Carries one article record built either from a server JSON object or from a stored database row,
 * with a getter for each field and no setters. Both constructors read the same fourteen fields,
 * JSON by camel-case key and cursor by upper-case column name. Most values, including the flags
 * series, pub and valid, are kept as strings exactly as received, so callers compare them as text.
 */
package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

/**
 * 走遍无锡的文章（WX_R_VIDEO）；series 为 "0" 时是单篇，否则是系列
 */
public class RoundWuxi {
	private Long id;
	private String content;
	private String createDate;
	private String ids;
	private String intro;
	private String moduleId;
	private String name;
	private Integer orderid;
	private String parentId;
	private String pic;
	private String pub;
	private String series;
	private String updateDate;
	private String valid;

	public RoundWuxi(JSONObject jObject) {
		this.id = jObject.getLong("id");
		this.content = jObject.getString("content");
		this.createDate = jObject.getString("createDate");
		this.ids = jObject.getString("ids");
		this.intro = jObject.getString("intro");
		this.moduleId = jObject.getString("moduleId");
		this.name = jObject.getString("name");
		this.orderid = jObject.getInteger("orderid");
		this.parentId = jObject.getString("parentId");
		this.pic = jObject.getString("pic");
		this.pub = jObject.getString("pub");
		this.series = jObject.getString("series");
		this.updateDate = jObject.getString("updateDate");
		this.valid = jObject.getString("valid");
	}

	public RoundWuxi(Cursor cursor) {
		// Cursor.getLong returns a primitive that is then boxed, so id from a row is never null,
		// unlike the JSON path where a missing key gives null.
		this.id = cursor.getLong(cursor.getColumnIndex("ID"));
		this.content = cursor.getString(cursor.getColumnIndex("CONTENT"));
		this.createDate = cursor.getString(cursor.getColumnIndex("CREATEDATE"));
		this.ids = cursor.getString(cursor.getColumnIndex("IDS"));
		this.intro = cursor.getString(cursor.getColumnIndex("INTRO"));
		this.moduleId = cursor.getString(cursor.getColumnIndex("MODULEID"));
		this.name = cursor.getString(cursor.getColumnIndex("NAME"));
		// Likewise boxed from getInt, so orderid from a row is never null, while a JSON reply
		// without orderid leaves it null.
		this.orderid = cursor.getInt(cursor.getColumnIndex("ORDERID"));
		this.parentId = cursor.getString(cursor.getColumnIndex("PARENTID"));
		this.pic = cursor.getString(cursor.getColumnIndex("PIC"));
		this.pub = cursor.getString(cursor.getColumnIndex("PUB"));
		this.series = cursor.getString(cursor.getColumnIndex("SERIES"));
		this.updateDate = cursor.getString(cursor.getColumnIndex("UPDATEDATE"));
		this.valid = cursor.getString(cursor.getColumnIndex("VALID"));
	}

	public Long getId() {
		return id;
	}
	public String getContent() {
		return content;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getIds() {
		return ids;
	}
	public String getIntro() {
		return intro;
	}
	public String getModuleId() {
		return moduleId;
	}
	public String getName() {
		return name;
	}
	public Integer getOrderid() {
		return orderid;
	}
	public String getParentId() {
		return parentId;
	}
	public String getPic() {
		return pic;
	}
	public String getPub() {
		return pub;
	}
	public String getSeries() {
		return series;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public String getValid() {
		return valid;
	}
}
