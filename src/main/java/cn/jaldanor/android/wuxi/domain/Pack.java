/*
 * Holds one offline data package, built either from a server JSON object or from a stored database
 * row, then read through getters. Packages built from JSON always start with isDownload at 0,
 * while rows take it from the ISDOWNLOAD column. setIsDownload is the only mutator, so the
 * download flag is the one field that can change after construction. JSON keys are camel-case and
 * column names upper-case, so both mappings must be kept in step with their sources.
 */
package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

/**
 * 离线数据包（ZT_T_PACK）
 */
public class Pack {
	private Long id;
	private String size;
	private String path;
	private Integer type;
	private String typeName;
	private String src;
	private Integer valid;
	private String info;
	private Integer contentType;
	private String title;
	/**
	 * Download flag kept as a plain int, so it is never null: 0 for every package built from
	 * server JSON, otherwise whatever the row stored.
	 */
	private int isDownload;

	/**
	 * 服务器返回的包，尚未下载
	 */
	public Pack(JSONObject jObject) {
		this.id = jObject.getLong("id");
		this.size = jObject.getString("size");
		this.path = jObject.getString("path");
		this.type = jObject.getInteger("type");
		this.typeName = jObject.getString("typeName");
		this.src = jObject.getString("src");
		this.valid = jObject.getInteger("valid");
		this.info = jObject.getString("info");
		this.contentType = jObject.getInteger("contentType");
		this.title = jObject.getString("title");
		this.isDownload = 0;
	}

	public Pack(Cursor cursor) {
		String sid = cursor.getString(cursor.getColumnIndex("ID"));
		// ID is read as text and parsed, so a NULL column yields a null id rather than 0; a
		// non-numeric value would throw NumberFormatException.
		this.id = sid == null ? null : Long.valueOf(sid);
		this.size = cursor.getString(cursor.getColumnIndex("SIZE"));
		this.path = cursor.getString(cursor.getColumnIndex("PATH"));
		this.type = cursor.getInt(cursor.getColumnIndex("TYPE"));
		this.typeName = cursor.getString(cursor.getColumnIndex("TYPENAME"));
		this.src = cursor.getString(cursor.getColumnIndex("SRC"));
		this.valid = cursor.getInt(cursor.getColumnIndex("VALID"));
		this.info = cursor.getString(cursor.getColumnIndex("INFO"));
		this.contentType = cursor.getInt(cursor.getColumnIndex("CONTENTTYPE"));
		this.title = cursor.getString(cursor.getColumnIndex("TITLE"));
		this.isDownload = cursor.getInt(cursor.getColumnIndex("ISDOWNLOAD"));
	}

	public Long getId() {
		return id;
	}
	public String getSize() {
		return size;
	}
	public String getPath() {
		return path;
	}
	public Integer getType() {
		return type;
	}
	public String getTypeName() {
		return typeName;
	}
	public String getSrc() {
		return src;
	}
	public Integer getValid() {
		return valid;
	}
	public String getInfo() {
		return info;
	}
	public Integer getContentType() {
		return contentType;
	}
	public String getTitle() {
		return title;
	}
	public int getIsDownload() {
		return isDownload;
	}
	public void setIsDownload(int isDownload) {
		this.isDownload = isDownload;
	}
}
