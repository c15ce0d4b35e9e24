/*
 * Represents one microblog post, filled either from a JSON object or from a stored table row and
 * afterwards only read. Every text value, including coordinates and ids, stays a string; only
 * curPage and the two flags are primitives. JSON keys and column names differ in places, such as
 * createdAt against CREATEAT and text against C_TEXT, and the flags are stored as integers where 1
 * means true, so any code writing rows must use the same names and encoding.
 */
package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

/**
 * 微博动态（ZT_T_STATUS）
 */
public class Status {
	private String id;
	private String createdAt;
	private String sid;
	private String bmiddle_pic;
	private String inReplyToScreenName;
	private String inReplyToStatusId;
	private String inReplyToUserId;
	private String latitude;
	private String longitude;
	private String mid;
	private String original_pic;
	private String screenName;
	private String source;
	private String text;
	private String thumbnail_pic;
	private String useImg;
	private String useName;
	private String uid;
	private int curPage;
	private boolean favorited;
	private boolean truncated;

	public Status(JSONObject jObject) {
		this.id = jObject.getString("id");
		this.createdAt = jObject.getString("createdAt");
		this.sid = jObject.getString("sid");
		this.bmiddle_pic = jObject.getString("bmiddle_pic");
		this.inReplyToScreenName = jObject.getString("inReplyToScreenName");
		this.inReplyToStatusId = jObject.getString("inReplyToStatusId");
		this.inReplyToUserId = jObject.getString("inReplyToUserId");
		this.latitude = jObject.getString("latitude");
		this.longitude = jObject.getString("longitude");
		this.mid = jObject.getString("mid");
		this.original_pic = jObject.getString("original_pic");
		this.screenName = jObject.getString("screenName");
		this.source = jObject.getString("source");
		this.text = jObject.getString("text");
		this.thumbnail_pic = jObject.getString("thumbnail_pic");
		this.useImg = jObject.getString("useImg");
		this.useName = jObject.getString("useName");
		this.uid = jObject.getString("uid");
		// curPage goes through a null check so a reply without it gives page 0 instead of a
		// NullPointerException on unboxing.
		Integer page = jObject.getInteger("curPage");
		this.curPage = page == null ? 0 : page;
		// getBooleanValue yields false when the key is absent, so both flags default to false for
		// incomplete replies.
		this.favorited = jObject.getBooleanValue("favorited");
		this.truncated = jObject.getBooleanValue("truncated");
	}

	public Status(Cursor cursor) {
		this.id = cursor.getString(cursor.getColumnIndex("ID"));
		// The column is spelled CREATEAT, not CREATEDAT; the table and any insert code must use
		// this exact name.
		this.createdAt = cursor.getString(cursor.getColumnIndex("CREATEAT"));
		this.sid = cursor.getString(cursor.getColumnIndex("SID"));
		this.bmiddle_pic = cursor.getString(cursor.getColumnIndex("BMIDDLE_PIC"));
		this.inReplyToScreenName = cursor.getString(cursor.getColumnIndex("INREPLYTOSCREENNAME"));
		this.inReplyToStatusId = cursor.getString(cursor.getColumnIndex("INREPLYTOSTATUSID"));
		this.inReplyToUserId = cursor.getString(cursor.getColumnIndex("INREPLYTOUSERID"));
		this.latitude = cursor.getString(cursor.getColumnIndex("LATITUDE"));
		this.longitude = cursor.getString(cursor.getColumnIndex("LONGITUDE"));
		this.mid = cursor.getString(cursor.getColumnIndex("MID"));
		this.original_pic = cursor.getString(cursor.getColumnIndex("ORIGINAL_PIC"));
		this.screenName = cursor.getString(cursor.getColumnIndex("SCREENNAME"));
		this.source = cursor.getString(cursor.getColumnIndex("SOURCE"));
		// The text lives in C_TEXT rather than TEXT; keep this name in sync with the table.
		this.text = cursor.getString(cursor.getColumnIndex("C_TEXT"));
		this.thumbnail_pic = cursor.getString(cursor.getColumnIndex("THUMBNAIL_PIC"));
		this.useImg = cursor.getString(cursor.getColumnIndex("USEIMG"));
		this.useName = cursor.getString(cursor.getColumnIndex("USENAME"));
		this.uid = cursor.getString(cursor.getColumnIndex("UID"));
		this.curPage = cursor.getInt(cursor.getColumnIndex("CURPAGE"));
		// Only the stored integer 1 reads as true; any other value, such as 0 or 2, reads as
		// false.
		this.favorited = cursor.getInt(cursor.getColumnIndex("ISFAVORITED")) == 1;
		this.truncated = cursor.getInt(cursor.getColumnIndex("ISTRUNCATED")) == 1;
	}

	public String getId() {
		return id;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getSid() {
		return sid;
	}

	public String getBmiddle_pic() {
		return bmiddle_pic;
	}

	public String getInReplyToScreenName() {
		return inReplyToScreenName;
	}

	public String getInReplyToStatusId() {
		return inReplyToStatusId;
	}

	public String getInReplyToUserId() {
		return inReplyToUserId;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMid() {
		return mid;
	}

	public String getOriginal_pic() {
		return original_pic;
	}

	public String getScreenName() {
		return screenName;
	}

	public String getSource() {
		return source;
	}

	public String getText() {
		return text;
	}

	public String getThumbnail_pic() {
		return thumbnail_pic;
	}

	public String getUseImg() {
		return useImg;
	}

	public String getUseName() {
		return useName;
	}

	public String getUid() {
		return uid;
	}

	public int getCurPage() {
		return curPage;
	}

	public boolean isFavorited() {
		return favorited;
	}

	public boolean isTruncated() {
		return truncated;
	}
}
