/*
 * Serializable detail record built from a fastjson JSONObject or from the current row of an
 * Android Cursor, then read and changed through getters and setters. The two constructors fill
 * different fields, and only the cursor path reads the create and update user IDs.
 */
package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class TicketLineDetail implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Long id; 
	private String updateDate;
	private String createDate;
	private Long createUserID;
	private Long updateUserID;
	private String pic;
	private String isDel;
	/**
	 * Null when built from JSON without an orderId value. When built from a cursor it always holds
	 * a boxed int.
	 */
	private Integer orderId;
	private String hotspot_Id;
	private String dayline_Id;
	
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getIsDel() {
		return isDel;
	}
	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public Long getUpdateUserID() {
		return updateUserID;
	}
	public void setUpdateUserID(Long updateUserID) {
		this.updateUserID = updateUserID;
	}
	public Long getCreateUserID() {
		return createUserID;
	}
	public void setCreateUserID(Long createUserID) {
		this.createUserID = createUserID;
	}
	public String getHotspot_Id() {
		return hotspot_Id;
	}
	public void setHotspot_Id(String hotspot_Id) {
		this.hotspot_Id = hotspot_Id;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	
	public Integer getOrderId() {
		return orderId;
	}
	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}
	public String getDayline_Id() {
		return dayline_Id;
	}
	public void setDayline_Id(String dayline_Id) {
		this.dayline_Id = dayline_Id;
	}
	/**
	 * Reads camelCase keys. createUserID and updateUserID are not read here and stay null, and any
	 * missing key leaves its field null.
	 */
	public TicketLineDetail(JSONObject jObject){
		this.id=jObject.getLong("id");
		this.createDate=jObject.getString("createDate");
		this.updateDate=jObject.getString("updateDate");
		this.pic=jObject.getString("pic");
		this.isDel=jObject.getString("isDel");
		// Sets orderId only when the key holds a non-null value. An absent orderId leaves the
		// field null.
		if(jObject.getString("orderId")!=null)
		this.orderId=jObject.getInteger("orderId");
		// The JSON keys daylineId and hotspotId have no underscore, unlike the fields they fill.
		this.dayline_Id=jObject.getString("daylineId");
		this.hotspot_Id=jObject.getString("hotspotId");
	}
	/**
	 * Reads the row the cursor currently points at, so the caller must move the cursor to a row
	 * first. getLong and getInt return primitives, so id, both user IDs and orderId are never null
	 * here.
	 */
	public TicketLineDetail(Cursor cursor) {  
        this.id = cursor.getLong(cursor.getColumnIndex("ID"));  
        this.updateDate = cursor.getString(cursor.getColumnIndex("UPDATEDATE"));
        this.createDate = cursor.getString(cursor.getColumnIndex("CREATEDATE"));
        this.createUserID=cursor.getLong(cursor.getColumnIndex("CREATE_USER_ID")); 
        this.updateUserID=cursor.getLong(cursor.getColumnIndex("UPDATE_USER_ID")); 
        this.pic=cursor.getString(cursor.getColumnIndex("PIC"));
        this.isDel=cursor.getString(cursor.getColumnIndex("IS_DEL"));  
        this.orderId=cursor.getInt(cursor.getColumnIndex("ORDER_ID"));
        this.hotspot_Id=cursor.getString(cursor.getColumnIndex("HOTSPOT_ID"));  
        this.dayline_Id=cursor.getString(cursor.getColumnIndex("DAYLINE_ID"));  
    }
}
