/*
 * Describes one video, created from a server JSON object or from a row of the downloaded-video
 * table, with read-only getters. The JSON path leaves any absent key null, while the cursor path
 * reads type, valid and objId as primitives, so those three are never null when loaded from a row.
 */
package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

/**
 * 视频（ZT_T_VIDEO 保存已下载的视频）
 */
public class Video {
	private Long id;
	private String path;
	private String title;
	private String intro;
	private Integer type;
	private Integer valid;
	private String size;
	private Long objId;

	public Video(JSONObject jObject) {
		this.id = jObject.getLong("id");
		this.path = jObject.getString("path");
		this.title = jObject.getString("title");
		this.intro = jObject.getString("intro");
		this.type = jObject.getInteger("type");
		this.valid = jObject.getInteger("valid");
		this.size = jObject.getString("size");
		this.objId = jObject.getLong("objId");
	}

	public Video(Cursor cursor) {
		String sid = cursor.getString(cursor.getColumnIndex("ID"));
		// ID is stored as text and parsed; a NULL column gives a null id, while a non-numeric
		// value throws NumberFormatException.
		this.id = sid == null ? null : Long.valueOf(sid);
		this.path = cursor.getString(cursor.getColumnIndex("PATH"));
		this.title = cursor.getString(cursor.getColumnIndex("TITLE"));
		this.intro = cursor.getString(cursor.getColumnIndex("INTRO"));
		this.type = cursor.getInt(cursor.getColumnIndex("TYPE"));
		this.valid = cursor.getInt(cursor.getColumnIndex("VALID"));
		this.size = cursor.getString(cursor.getColumnIndex("SIZE"));
		this.objId = cursor.getLong(cursor.getColumnIndex("OBJID"));
	}

	public Long getId() {
		return id;
	}
	public String getPath() {
		return path;
	}
	public String getTitle() {
		return title;
	}
	public String getIntro() {
		return intro;
	}
	public Integer getType() {
		return type;
	}
	public Integer getValid() {
		return valid;
	}
	public String getSize() {
		return size;
	}
	public Long getObjId() {
		return objId;
	}
}
