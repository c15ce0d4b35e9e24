/*
 * Travel note entry with image variants, a description, an address and coordinate strings. It is
 * built empty for setters or parsed from a fastjson JSONObject.
 */
package cn.jaldanor.android.wuxi.domain;

import com.alibaba.fastjson.JSONObject;

public class TravelNote{

	private Long id;
	private String updateDate;
	private String createDate;
	/**
	 * Stored as a primitive int, although the getter returns Integer and there are setters for
	 * both int and Integer. It is 0 until set.
	 */
	private int valid;

	/**
	 * Filled only through setMemberId, because the JSON constructor does not read it.
	 */
	private String memberId;
	private Long bid;
	private Long travelNoteId;
	private String bigImg;
	private String midImg;
	private String smaImg;
	private String des;
	private String address;
	/**
	 * lag and lng are also set only by their setters and are never parsed from JSON.
	 */
	private String lag;
	private String lng;

	public String getLag() {
		return lag;
	}

	public void setLag(String lag) {
		this.lag = lag;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setValid(int valid) {
		this.valid = valid;
	}

	
	public TravelNote(){}
	
	/**
	 * Missing Long or String keys leave their fields null.
	 */
	public TravelNote(JSONObject jObject){
		this.bid=jObject.getLong("bid");
		this.bigImg=jObject.getString("bigImg");
		this.createDate=jObject.getString("createDate");
		this.des=jObject.getString("des");
		this.id=jObject.getLong("id");
		this.travelNoteId=jObject.getLong("travelNoteId");
		this.midImg=jObject.getString("midImg");
		this.smaImg=jObject.getString("smaImg");
		this.updateDate=jObject.getString("updateDate");
		// getIntValue returns a primitive int, so a missing or null valid value gives 0 instead of
		// failing on unboxing.
		this.valid=jObject.getIntValue("valid");
		this.address=jObject.getString("address");
	}

	public Long getBid() {
		return bid;
	}

	public void setBid(Long bid) {
		this.bid = bid;
	}

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getTravelNoteId() {
		return travelNoteId;
	}

	public void setTravelNoteId(Long travelNoteId) {
		this.travelNoteId = travelNoteId;
	}



	public String getMidImg() {
		return midImg;
	}

	public void setMidImg(String midImg) {
		this.midImg = midImg;
	}

	public String getSmaImg() {
		return smaImg;
	}

	public void setSmaImg(String smaImg) {
		this.smaImg = smaImg;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public Integer getValid() {
		return valid;
	}

	/**
	 * Unboxes its argument, so passing null throws NullPointerException. A literal null resolves
	 * to this overload rather than setValid(int).
	 */
	public void setValid(Integer valid) {
		this.valid = valid;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	
	public String getMemberId() {
		return memberId;
	}
	
	
}
