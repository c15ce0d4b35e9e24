/*
 * Holds one hotspot entry of a day line, with every value kept as a String. An instance is built
 * empty, copied from a MyHotspot, parsed from a fastjson object or read from a cursor row. Each of
 * these constructors stores its values through the setters. The three sources do not agree fully:
 * the JSON path never sets lineSpotId, so that field is null for a JSON-built entry.
 */
package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

public class HotspotDayDetail {
	private String hotspotDaylineId;
	private String hotspotId;
	private String hotspotName;
	private String hotspotIntro;
	private String hotspotThumbImg;
	private String id;
	private String orderId;
	private String lineSpotId;
	private String endTime;
	private String startTime;

	public HotspotDayDetail() {
		super();
	}

	/**
	 * Copies all ten values from the given MyHotspot, which must not be null. The line-spot id is
	 * taken from getLinespotId, which differs in capitalisation from this class's getLineSpotId.
	 */
	public HotspotDayDetail(MyHotspot myHotspot) {
		super();
		setHotspotDaylineId(myHotspot.getHotspotDaylineId());
		setHotspotId(myHotspot.getHotspotId());
		setHotspotName(myHotspot.getHotspotName());
		setHotspotIntro(myHotspot.getHotspotIntro());
		setHotspotThumbImg(myHotspot.getHotspotThumbImg());
		setLineSpotId(myHotspot.getLinespotId());
		setId(myHotspot.getId());
		setOrderId(myHotspot.getOrderId());
		setEndTime(myHotspot.getEndTime());
		setStartTime(myHotspot.getStartTime());
	}
	/**
	 * Every value is read with getString, so a numeric id in the JSON is kept as its text form,
	 * and a missing key gives null. There is no "lineSpotId" read here, so getLineSpotId returns
	 * null for objects built this way.
	 */
	public HotspotDayDetail(JSONObject object) {
		super();
		setHotspotDaylineId(object.getString("hotspotDaylineId"));
		setHotspotId(object.getString("hotspotId"));
		setHotspotName(object.getString("hotspotName"));
		setHotspotIntro(object.getString("hotspotIntro"));
		setHotspotThumbImg(object.getString("hotspotThumbImg"));
		setId(object.getString("id"));
		setOrderId(object.getString("orderId"));
		setEndTime(object.getString("endTime"));
		setStartTime(object.getString("startTime"));
	}

	/**
	 * Reads the cursor's current row using upper-case column names without underscores, such as
	 * ORDERID and LINESPOTID. Each of the ten columns must be present in the projection, because
	 * getColumnIndex returns -1 for a missing name.
	 */
	public HotspotDayDetail(Cursor cursor) {
		super();
		setHotspotDaylineId(cursor.getString(cursor
				.getColumnIndex("HOTSPOTDAYLINEID")));
		setHotspotId(cursor.getString(cursor.getColumnIndex("HOTSPOTID")));
		setHotspotName(cursor.getString(cursor.getColumnIndex("HOTSPOTNAME")));
		setHotspotIntro(cursor
				.getString(cursor.getColumnIndex("HOTSPOTINTRO")));
		setHotspotThumbImg(cursor.getString(cursor
				.getColumnIndex("HOTSPOTTHUMBIMG")));
		setId(cursor.getString(cursor.getColumnIndex("ID")));
		setOrderId(cursor.getString(cursor.getColumnIndex("ORDERID")));
		setLineSpotId(cursor.getString(cursor.getColumnIndex("LINESPOTID")));
		setEndTime(cursor.getString(cursor.getColumnIndex("ENDTIME")));
		setStartTime(cursor.getString(cursor.getColumnIndex("STARTTIME")));
	}

	public String getHotspotDaylineId() {
		return hotspotDaylineId;
	}

	public void setHotspotDaylineId(String hotspotDaylineId) {
		this.hotspotDaylineId = hotspotDaylineId;
	}

	public String getHotspotId() {
		return hotspotId;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setHotspotId(String hotspotId) {
		this.hotspotId = hotspotId;
	}

	public String getHotspotName() {
		return hotspotName;
	}

	public void setHotspotName(String hotspotName) {
		this.hotspotName = hotspotName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getHotspotThumbImg() {
		return hotspotThumbImg;
	}

	public void setHotspotThumbImg(String hotspotThumbImg) {
		this.hotspotThumbImg = hotspotThumbImg;
	}

	/**
	 * Filled by the MyHotspot and Cursor constructors or by setLineSpotId, but not by the JSON
	 * constructor.
	 */
	public String getLineSpotId() {
		return lineSpotId;
	}

	public void setLineSpotId(String lineSpotId) {
		this.lineSpotId = lineSpotId;
	}

	public String getHotspotIntro() {
		return hotspotIntro;
	}

	public void setHotspotIntro(String hotspotIntro) {
		this.hotspotIntro = hotspotIntro;
	}

}
