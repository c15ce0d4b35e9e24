package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
* @ClassName: TicketLine 
* @Description: 门票线路表
* TICKET_ID number 对应门票表ID,
* PIC VARCHAR2（200） 图片,
* INTRO nvarchar2(1000) 介绍
* DAY_NUM number,
*/

public class TicketLine implements Serializable {

	/**
	 * Keep this value fixed while the field layout stays compatible, or older serialized ticket
	 * lines can no longer be read.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;//ID
	/**
	 * Kept as the string "0" or "1", not a number, so compare it as text.
	 */
	private String isValid;// 0:无效 1 有效 
	private String updateDate;//更新日期
	private String createDate;//创建日期
	private Long createUserID;//创建人ID
	private Long updateUserID;//修改人ID
	
	private String pic;// 图片
	private int dayNum;// 天数
	private String intro;// 说明
	private Long ticketId;
	
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getIsValid() {
		return isValid;
	}
	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
	
	/**
	 * @return the updateDate
	 */
	public String getUpdateDate() {
		return updateDate;
	}
	/**
	 * @param updateDate the updateDate to set
	 */
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	/**
	 * @return the createDate
	 */
	public String getCreateDate() {
		return createDate;
	}
	/**
	 * @param createDate the createDate to set
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	/**
	 * @return the updateUserID
	 */
	public Long getUpdateUserID() {
		return updateUserID;
	}
	/**
	 * @param updateUserID the updateUserID to set
	 */
	public void setUpdateUserID(Long updateUserID) {
		this.updateUserID = updateUserID;
	}
	/**
	 * @return the createUserID
	 */
	public Long getCreateUserID() {
		return createUserID;
	}
	/**
	 * @param createUserID the createUserID to set
	 */
	public void setCreateUserID(Long createUserID) {
		this.createUserID = createUserID;
	}
	public int getDayNum() {
		return dayNum;
	}
	public void setDayNum(int dayNum) {
		this.dayNum = dayNum;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public Long getTicketId() {
		return ticketId;
	}
	public void setTicketId(Long ticketId) {
		this.ticketId = ticketId;
	}
	
	/**
	 * Neither user id is read from the JSON, so both stay null on this path.
	 */
	public TicketLine(JSONObject jObject){
		this.id = jObject.getLong("id");
		this.createDate = jObject.getString("createDate");
		this.updateDate = jObject.getString("updateDate");
		this.pic = jObject.getString("pic");
		this.isValid = jObject.getString("isValid");
		// getInteger gives null when "dayNum" is missing, and unboxing that into the int field
		// throws NullPointerException.
		this.dayNum = jObject.getInteger("dayNum");
		this.intro = jObject.getString("intro");
		// ticketId links the line to Ticket.id; a missing key leaves it null.
		this.ticketId = jObject.getLong("ticketId");
		
		
	}
	
	

	/**
	* 从数据库游标的当前行读取门票线路
	* @param cursor
	*/
	public TicketLine(Cursor cursor) {


		// The cursor must sit on a row, and getLong turns a SQL NULL into 0, so ids here are never
		// null.
		this.id = cursor.getLong(cursor.getColumnIndex("ID"));
		this.updateDate = cursor.getString(cursor.getColumnIndex("UPDATEDATE"));
		this.createDate = cursor.getString(cursor.getColumnIndex("CREATEDATE"));
		this.createUserID = cursor.getLong(cursor.getColumnIndex("CREATE_USER_ID"));
		this.updateUserID = cursor.getLong(cursor.getColumnIndex("UPDATE_USER_ID"));
		
		this.pic = cursor.getString(cursor.getColumnIndex("PIC"));
		// The column is IS_VALID, matching the "isValid" JSON key only in meaning.
		this.isValid = cursor.getString(cursor.getColumnIndex("IS_VALID"));
		this.dayNum= cursor.getInt(cursor.getColumnIndex("DAY_NUM"));
		this.intro= cursor.getString(cursor.getColumnIndex("INTRO"));
		
		this.ticketId= cursor.getLong(cursor.getColumnIndex("TICKET_ID"));
		
	}
	

	
	
	
}
