/*
 * Serializable ticket record holding identity, audit users and dates, delete and publish flags,
 * name, validity period, two prices, cover and gallery pictures, detail, fee and ordering notes,
 * sort order, linked hotspot and module ids, a bought flag and a sale count. It is filled from a
 * fastjson JSONObject keyed in camelCase or from the current row of a database Cursor with
 * upper-case column names. The JSON form never sets the creator and updater ids, while the Cursor
 * form always yields non-null id, user ids and sale count because it boxes primitive long reads.
 */
package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 门票表 门票分成 介绍分为三个部分 含有image 
 */


public class Ticket implements Serializable{

	
	/**
	 * Fixed serialization id; changing it breaks reading previously serialized tickets.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;//ID
	private String updateDate;//更新日期
	private String createDate;//创建日期
	private Long createUserID;//创建人ID
	private Long updateUserID;//修改人ID
	private String del;// 是否被删除 0为未被删除 1为被删除
	private String pub;// 是否公开 0为为公开 1为公开
	private String ticket_name;// 门票名称
	private String days;// 门票有效期
	private String price;// 显示价格
	private String price1;// 保存价格
	private String pic;// 首页图
	private String pic1;// 门票展示图，多个以逗号分隔
	private String detail;// 详情
	private String fee_intro;// 费用说明
	private String ordering_intro;// 订购须知
	/**
	 * Primitive int, so it reads 0 both when set to 0 and when the JSON payload has no orderId.
	 */
	private int order_id;// 排序
	private String hotspotId;
	private String moduleId;
	/**
	 * Exposed through getIsbuy and setIsbuy, whose names differ in case from the field.
	 */
	private int isBuy;
	/**
	 * Boxed Long: null when the JSON key is absent, never null from the Cursor constructor.
	 */
	private Long saleCount;
	
	
	
	
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getDel() {
		return del;
	}
	public void setDel(String del) {
		this.del = del;
	}
	public String getPub() {
		return pub;
	}
	public void setPub(String pub) {
		this.pub = pub;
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

	public String getTicket_name() {
		return ticket_name;
	}
	public void setTicket_name(String ticket_name) {
		this.ticket_name = ticket_name;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice1() {
		return price1;
	}
	public void setPrice1(String price1) {
		this.price1 = price1;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getPic1() {
		return pic1;
	}
	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getFee_intro() {
		return fee_intro;
	}
	public void setFee_intro(String fee_intro) {
		this.fee_intro = fee_intro;
	}
	public int getOrder_id() {
		return order_id;
	}
	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
	public String getOrdering_intro() {
		return ordering_intro;
	}
	public void setOrdering_intro(String ordering_intro) {
		this.ordering_intro = ordering_intro;
	}
	public String getHotspotId() {
		return hotspotId;
	}
	public void setHotspotId(String hotspotId) {
		this.hotspotId = hotspotId;
	}
	public String getModuleId() {
		return moduleId;
	}
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
	public int getIsbuy() {
		return isBuy;
	}
	public void setIsbuy(int isBuy) {
		this.isBuy = isBuy;
	}
	public Long getSaleCount() {
		return saleCount;
	}
	public void setSaleCount(Long saleCount) {
		this.saleCount = saleCount;
	}
	public Ticket(JSONObject jObject){
		// getLong and getString return null for absent keys, so missing values leave these boxed
		// and string fields null instead of throwing.
		this.id = jObject.getLong("id");
		this.createDate = jObject.getString("createDate");
		this.updateDate = jObject.getString("updateDate");
		this.del = jObject.getString("isDel");
		this.pub= jObject.getString("isPub");
		
		this.ticket_name= jObject.getString("ticketName");
		this.days = jObject.getString("days");
		this.price = jObject.getString("price");
		this.price1 = jObject.getString("price1");
		this.pic = jObject.getString("pic");
		this.pic1 = jObject.getString("pic1");
		
		this.detail = jObject.getString("detail");
		this.fee_intro = jObject.getString("feeIntro");
		this.ordering_intro = jObject.getString("orderingIntro");
		// Presence is checked first because getInteger returns an Integer that is null for an
		// absent key, and unboxing null into int order_id would throw NullPointerException;
		// without orderId the field stays 0.
		if(jObject.getString("orderId")!=null){
			this.order_id = jObject.getInteger("orderId");
		}
		
		this.hotspotId = jObject.getString("hotspotId");
		this.moduleId = jObject.getString("moduleId");
		// Unlike orderId, no null check is made; a JSON object without "isBuy" leaves isBuy 0,
		// as getIntValue returns 0 for a missing key.
		this.isBuy = jObject.getIntValue("isBuy");
		// No default applies here; saleCount is null when the key is absent.
		this.saleCount = jObject.getLong("saleCount");
	}
	
	

	/**
	* 从数据库游标的当前行读取门票
	* @param cursor
	*/
	public Ticket(Cursor cursor) {
		// Requires a positioned cursor containing every column below; getColumnIndex gives -1 for
		// an absent column, and reading index -1 fails.
		this.id = cursor.getLong(cursor.getColumnIndex("ID"));
		this.updateDate = cursor.getString(cursor.getColumnIndex("UPDATEDATE"));
		this.createDate = cursor.getString(cursor.getColumnIndex("CREATEDATE"));
		// getLong returns a primitive that is boxed here, so these Long fields are never null;
		// Android's SQLite cursor reads a NULL column as 0.
		this.createUserID = cursor.getLong(cursor.getColumnIndex("CREATE_USER_ID"));
		this.updateUserID = cursor.getLong(cursor.getColumnIndex("UPDATE_USER_ID"));
		this.del= cursor.getString(cursor.getColumnIndex("DEL"));
		this.pub= cursor.getString(cursor.getColumnIndex("PUB"));
		
		
		this.ticket_name= cursor.getString(cursor.getColumnIndex("TICKET_NAME"));
		this.days = cursor.getString(cursor.getColumnIndex("DAYS"));
		this.price = cursor.getString(cursor.getColumnIndex("PRICE"));
		this.price1 = cursor.getString(cursor.getColumnIndex("PRICE1"));
		this.pic = cursor.getString(cursor.getColumnIndex("PIC"));
		this.pic1 = cursor.getString(cursor.getColumnIndex("PIC1"));
		
		this.detail = cursor.getString(cursor.getColumnIndex("DETAIL"));
		this.fee_intro = cursor.getString(cursor.getColumnIndex("FEE_INTRO"));
		this.ordering_intro = cursor.getString(cursor.getColumnIndex("ORDERING_INTRO"));
		// Read as int, so with Android's SQLite cursor a NULL ORDER_ID becomes 0, as does a NULL
		// ISBUY below.
		this.order_id = cursor.getInt(cursor.getColumnIndex("ORDER_ID"));
		
		this.hotspotId = cursor.getString(cursor.getColumnIndex("HOTSPOT_ID"));
		this.moduleId = cursor.getString(cursor.getColumnIndex("MODULE_ID"));
		this.isBuy = cursor.getInt(cursor.getColumnIndex("ISBUY"));
		this.saleCount = cursor.getLong(cursor.getColumnIndex("SALE_COUNT"));
		
	}



	/**
	 * Leaves every field at its default for setter-based filling.
	 */
	public Ticket() {
	}

	
	
}
