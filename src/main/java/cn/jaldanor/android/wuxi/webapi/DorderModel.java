/*
 * Order record, filled from a JSON object or by setters, that is passed between Android components
 * as a Parcelable. A Parcel is read back by position, so writeToParcel and readFromParcel must
 * handle the fields in the same order. CREATOR rebuilds instances through the private Parcel
 * constructor. The JSON constructor fills only code, isPay, ticketId, saleCount, orderId, price,
 * ticketName, isUse and phone; the other fields stay null until set.
 */
package cn.jaldanor.android.wuxi.webapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class DorderModel implements Parcelable {

	public String getisUse() {
		return isUse;
	}

	public void setisUse(String isUse) {
		this.isUse=isUse;
	}
	
	public String getphone() {
		return phone;
	}

	public void setphone(String phone) {
		this.phone = phone;
	}
	public String getpayId() {
		return payId;
	}

	public void setpayId(String payId) {
		this.payId = payId;
	}
	public String getisPay() {
		return isPay;
	}
	public void setisPay(String isPay) {
		this.isPay = isPay;
	}
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getmerchantId() {
		return merchantId;
	}
	
	public void setmerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	
	public Long getticketId() {
		return ticketId;
	}
	
	public void setticketId(Long ticketId) {
		this.ticketId = ticketId;
	}
	
	public String getticketName() {
		return ticketName;
	}
	
	public void setticketName(String ticketName) {
		this.ticketName = ticketName;
	}
	
	public String getmemberId() {
		return memberId;
	}
	
	public void setmemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getpayDate(){
		return payDate;
	}
	public void setpayDate(String payDate) {
		this.payDate=payDate;
	}
	public String getprice() {
		return price;
	}
	
	public void setprice(String price) {
		this.price= price;
	}
	
	public String getuseCount() {
		return useCount;
	}
	
	public void setuseCount(String useCount) {
		this.useCount = useCount;
	}
	
	public String getCreateDate() {
		return createDate;
	}
	
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	
	public String getmoduleId() {
		return moduleId;
	}
	
	public void setmoduleId(String moduleId) {
		this.moduleId = moduleId;
	}
	
	public String getsaleCount() {
		return saleCount;
	}
	
	public void setsaleCount(String saleCount) {
		this.saleCount = saleCount;
	}
	
	public String getstartDate() {
		return startDate;
	}
	
	public void setstartDate(String startDate) {
		this.startDate = startDate;
	}
	
	public String getendDate() {
		return endDate;
	}
	
	public void setendDate(String endDate) {
		this.endDate = endDate;
	}
	
	public String getuseDate() {
		return useDate;
	}
	
	public void setuseDate(String useDate) {
		this.useDate = useDate;
	}
	
	
	public String getoverDate() {
		return overDate;
	}
	
	public void setoverDate(String overDate) {
		this.overDate= overDate;
	}
	public String getorderId() {
		return orderId;
	}
	
	public void setorderId(String orderId) {
		this.orderId = orderId;
	}
	public String  getDetailId() {
		return detailId;
	}
	
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	/**
	 * The write order must match readFromParcel field for field. Adding a field to one and not the
	 * other at the same position shifts every later value. flags is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(code);
		
		dest.writeString(createDate);
		dest.writeString(detailId);
		dest.writeString(endDate);		
		
		dest.writeString(isPay);
		dest.writeString(isUse);	
		dest.writeString(memberId);
		dest.writeString(merchantId);		
		
		dest.writeString(moduleId);
		dest.writeString(orderId);
		dest.writeString(overDate);
		dest.writeString(payDate);
		
		dest.writeString(payId);
		dest.writeString(phone);
		dest.writeString(price);
		dest.writeString(saleCount);
		
		dest.writeString(startDate);
		// writeValue keeps a ticketId that was never set as null.
		dest.writeValue(ticketId);
		dest.writeString(ticketName);
		dest.writeString(useCount);
		
		dest.writeString(useDate);
	}

	/**
	 * Private, and called only from the Parcel constructor, which CREATOR uses.
	 */
	private void readFromParcel(Parcel source) {
		
		code = source.readString();
		
		createDate =source.readString();
		detailId =source.readString();
		endDate = source.readString();
		
		isPay = source.readString();
		isUse = source.readString();
		memberId = source.readString();
		merchantId = source.readString();
		
		moduleId = source.readString();
		orderId = source.readString();
		overDate = source.readString();
		payDate = source.readString();
		
		payId =source.readString();
		phone = source.readString();
		price = source.readString();
		saleCount = source.readString();
		
		startDate =source.readString();
		// Restores ticketId as it was written, null included.
		ticketId = (Long) source.readValue(Long.class.getClassLoader());
		ticketName = source.readString();
		useCount = source.readString();
		
		useDate = source.readString();
		
	}

	/**
	 * Android finds the Parcelable creator by the field name CREATOR. newArray only allocates
	 * empty slots.
	 */
	public static Parcelable.Creator<DorderModel> CREATOR = new Parcelable.Creator<DorderModel>() {

		@Override
		public DorderModel createFromParcel(Parcel source) {

			return new DorderModel(source);
		}

		@Override
		public DorderModel[] newArray(int size) {

			return new DorderModel[size];
		}
	};

	/**
	 * Prices, counts and dates are kept as the strings received. Only ticketId is typed, as a
	 * Long, which is why it goes through writeValue and readValue.
	 */
	private String code;
	private String createDate;
	private String detailId;
	private String endDate;
	private String isPay;
	private String isUse;
	private String memberId;
	private String merchantId;
	private String moduleId;
	private String orderId;
	private String overDate;
	private String payDate;
	private String payId;
	private String phone;
	private String price;
	private String saleCount;
	private String startDate;
	private Long ticketId;
	private String ticketName;
	private String useCount;
	private String useDate;
	
	public DorderModel() {
		
	}
	/**
	 * jObject must be non-null, or the first getString throws. Keys missing from the JSON leave
	 * their fields null.
	 */
	public DorderModel(JSONObject jObject) {
		
		code=jObject.getString("code");
		isPay=jObject.getString("isPay");
		// ticketId stays null when absent.
		if(jObject.getLong("ticketId")!=null){
			ticketId=jObject.getLong("ticketId");			
		}
		saleCount= jObject.getString("saleCount");
		orderId=jObject.getString("orderId");
		price=jObject.getString("price");
		ticketName=jObject.getString("ticketName");
		isUse=jObject.getString("isUse");
		phone=jObject.getString("phone");
	}
	private DorderModel(Parcel source) {
		
		readFromParcel(source);
	}
	
	/**
	 * 0 says the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		
		return 0;
	}
}
