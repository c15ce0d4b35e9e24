/*
 * Holds one order record as twenty-one string fields and lets it be passed between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed sequence. The CREATOR
 * rebuilds an instance through the private Parcel constructor, which reads the fields back in that
 * same sequence. The getters and setters only read or replace single fields.
 */
package cn.jaldanor.android.wuxi.webapi;

import android.os.Parcel;
import android.os.Parcelable;

public class DorderidModel implements Parcelable{
	
	/**
	 * The Parcel framework finds this field by the name CREATOR when it unmarshals instances.
	 * createFromParcel delegates to the private constructor, and newArray only allocates an array
	 * of nulls of the requested size.
	 */
	public static Parcelable.Creator<DorderidModel> CREATOR = new Parcelable.Creator<DorderidModel>() {
		
		@Override
		public DorderidModel createFromParcel(Parcel source) {

			return new DorderidModel(source);
		}
		
		@Override
		public DorderidModel[] newArray(int size) {

			return new DorderidModel[size];
		}
	};
	 /**
	  * Every field is a string, including the dates, flags, counts and price, so any numeric or
	  * date handling is left to callers; any field may be null.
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
	 private String ticketId;
	 private String ticketName;
	 private String useCount;
	 private String useDate;
	 
	    
		@Override
		public int describeContents() {
			// Zero means no special contents, such as file descriptors, are flattened into the
			// parcel.
			return 0;
		}
		
		/**
		 * Builds an empty instance that is then filled through the setters; every field starts as
		 * null.
		 */
		public DorderidModel(){
			
		}

		private DorderidModel(Parcel source) {
			readFromParcel(source);
		}
		
		/**
		 * Reads must follow exactly the order that writeToParcel uses, because a Parcel holds
		 * values by position, not by name. Swapping two lines here would silently put, for
		 * example, the createDate value into detailId. A null written by writeString comes back as
		 * null.
		 */
		private void readFromParcel(Parcel source){
			this.code = source.readString();
			this.createDate = source.readString();
			this.detailId = source.readString();
			this.endDate = source.readString();
			this.isPay = source.readString();
			this.isUse = source.readString();
			this.memberId = source.readString();
			this.merchantId = source.readString();
			this.moduleId = source.readString();
			this.orderId = source.readString();
			this.overDate = source.readString();
			this.payDate = source.readString();
			this.payId = source.readString();
			this.phone = source.readString();
			this.price = source.readString();
			this.saleCount = source.readString();
			this.startDate = source.readString();
			this.ticketId = source.readString();
			this.ticketName = source.readString();
			this.useCount = source.readString();
			this.useDate = source.readString();
		}

		
		/**
		 * flags is ignored. A new field must be added at the same position here and in
		 * readFromParcel, otherwise every later field shifts by one on read.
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
			dest.writeString(ticketId);
			dest.writeString(ticketName);
			dest.writeString(useCount);
			dest.writeString(useDate);
		 
		}
		

		/**
		 * The accessors below neither validate nor convert their values.
		 */
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public String getCreateDate() {
			return createDate;
		}
		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}
		public String getDetailId() {
			return detailId;
		}
		public void setDetailId(String detailId) {
			this.detailId = detailId;
		}
		public String getendDate() {
			return endDate;
		}
		public void setendDate(String endDate) {
			this.endDate = endDate;
		}
		public String getisPay() {
			return isPay;
		}
		public void setisPay(String isPay) {
			this.isPay = isPay;
		}
		public String getisUse() {
			return isUse;
		}
		public void setisUse(String isUse) {
			this.isUse = isUse;
		}
		public String getmemberId() {
			return memberId;
		}
		public void setmemberId(String memberId) {
			this.memberId = memberId;
		}
		public String getmerchantId() {
			return merchantId;
		}
		public void setmerchantId(String merchantId) {
			this.merchantId = merchantId;
		}
		public String getmoduleId() {
			return moduleId;
		}
		public void setmoduleId(String moduleId) {
			this.moduleId = moduleId;
		}
		public String getorderId() {
			return orderId;
		}
		public void setorderId(String orderId) {
			this.orderId = orderId;
		}
		public String getoverDate() {
			return overDate;
		}
		public void setoverDate(String overDate) {
			this.overDate = overDate;
		}
		public String getpayDate() {
			return payDate;
		}
		public void setpayDate(String payDate) {
			this.payDate = payDate;
		}
		public String getpayId() {
			return payId;
		}
		public void setpayId(String payId) {
			this.payId = payId;
		}
		public String getphone() {
			return phone;
		}
		public void setphone(String phone) {
			this.phone = phone;
		}
		public String getprice() {
			return price;
		}
		public void setprice(String price) {
			this.price = price;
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
		public String getticketId() {
			return ticketId;
		}
		public void setticketId(String ticketId) {
			this.ticketId = ticketId;
		}
		public String getticketName() {
			return ticketName;
		}
		public void setticketName(String ticketName) {
			this.ticketName = ticketName;
		}
		public String getuseCount() {
			return useCount;
		}
		public void setuseCount(String useCount) {
			this.useCount = useCount;
		}
		public String getuseDate() {
			return useDate;
		}
		public void setuseDate(String useDate) {
			this.useDate = useDate;
		}
		
	 
}
