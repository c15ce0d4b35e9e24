/*
 * Holds one hotspot record: many text attributes, two coordinate pairs each with an offset, and a
 * few numeric flags. It can be built from a database cursor row, from a fastjson object, from a
 * MyHotspot, or from just an id or a type. The cursor and JSON constructors map upper-case column
 * names and mostly camel- or snake-case keys onto the same fields, but each fills a slightly
 * different subset, so which fields are set depends on the source. Apart from those constructors
 * and getStarInt, the members are plain accessors that store and return values without checks.
 * distance and imgList are never read from a source and start at their defaults until callers set
 * them.
 */
package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class WuxiHotspot {
	private Long id;
	/**
	 * Unset after the String, Long, int and MyHotspot constructors; the cursor path always sets
	 * it, the JSON path may leave it null.
	 */
	private Long parentId;
	
	private String address;
	private String aid;
	private String audio;
	private String booking_website;
	private String breakfaset_price;
	private String business_facilities;
	private String car_pack;
	private String channelCode;
	private String closeTime;
	private String content;
	private String cost_explain;
	private String credit_card;
	private String csqq;
	private String districtCode;
	private String districtName;
	private String exchange_address;
	private String fax;
	private String flavor;
	private String hold_time_end;
	private String hold_time_start;
	private String hoster;
	private String intro;
	
	/**
	 * Latitude-like value paired with lagoff, as lng is paired with lngoff; every constructor that
	 * sets one of a pair from a source also reads its partner from the same source.
	 */
	private Double lag;
	private Double lagoff;
	private String leisure_facilities;
	/**
	 * Primitive, so it stays 0 whenever a source gives nothing usable.
	 */
	private int lev;
	private String linkTel;
	private Double lng;
	private Double lngoff;
	private String material;
	private String meanls_num;
	private String name;
	private String official_website;
	private String openTime;
	private String opened;
	private String parking_num;
	private String playtime;
	private String positioning;
	private String price;
	/**
	 * Boxed, but getPub returns int, so reading it before any constructor or setter assigns it
	 * unboxes null and throws NullPointerException.
	 */
	private Integer pub;
	private String recommended_season;
	private String room_facilities;
	private String rooms;
	private String shopping_range;
	private int star;
	private String sycDate;
	private String tags;
	private String theme;
	private String thumbPic;
	private String tips;
	private String trafficGuide;
	private String type;
	private String updateDate;
	private String valid;
	private String area;
	private Integer isSpot;

	/**
	 * Starts at 100000 and changes only through setDistance; no constructor touches it.
	 */
	private double distance = 100000;
	/**
	 * Null until setImgList is called; no constructor fills it.
	 */
	private List<Img> imgList;
	/**
	 * Only the cursor constructor reads this; other paths leave it at 0 until
	 * setChildHotspotCount.
	 */
	private int childHotspotCount;
	private String isMust;

	public WuxiHotspot() {

	}
	
	/**
	 * Reads the row the cursor is already positioned on and never moves the cursor, so the caller
	 * must move it to a row first; the projection must include every column named below.
	 */
	public WuxiHotspot(Cursor cursor){
		// getLong returns a primitive that is boxed, so id is never null on this path, and the
		// same holds for parentId, lag, lagoff, lng, lngoff, isSpot and pub.
		id = cursor.getLong(cursor.getColumnIndex("ID"));
		address 				= cursor.getString(cursor.getColumnIndex("ADDRESS"));
		aid						= cursor.getString(cursor.getColumnIndex("AID"));
		// Column AUDIOPATH feeds audio; the column names do not always match the field names, as
		// with AREA_CODE for area at the end.
		audio 					= cursor.getString(cursor.getColumnIndex("AUDIOPATH"));
		booking_website = cursor.getString(cursor.getColumnIndex("BOOKING_WEBSITE"));
		breakfaset_price = cursor.getString(cursor.getColumnIndex("BREAKFASET_PRICE"));
		business_facilities = cursor.getString(cursor.getColumnIndex("BUSINESS_FACILITIES"));
		car_pack  				= cursor.getString(cursor.getColumnIndex("CAR_PACK"));
		channelCode				= cursor.getString(cursor.getColumnIndex("CHANNELCODE"));
		closeTime 				= cursor.getString(cursor.getColumnIndex("CLOSETIME"));
		content 				= cursor.getString(cursor.getColumnIndex("CONTENT"));
		cost_explain 			= cursor.getString(cursor.getColumnIndex("COST_EXPLAIN"));
		credit_card 			= cursor.getString(cursor.getColumnIndex("CREDIT_CARD"));
		csqq 					= cursor.getString(cursor.getColumnIndex("CSQQ"));
		districtCode 			= cursor.getString(cursor.getColumnIndex("DISTRICTCODE"));
		districtName 			= cursor.getString(cursor.getColumnIndex("DISTRICTNAME"));
		exchange_address 		= cursor.getString(cursor.getColumnIndex("EXCHANGE_ADDRESS"));
		fax  					= cursor.getString(cursor.getColumnIndex("FAX"));
		flavor  				= cursor.getString(cursor.getColumnIndex("FLAVOR"));
		hold_time_end 			= cursor.getString(cursor.getColumnIndex("HOLD_TIME_END"));
		hold_time_start 		= cursor.getString(cursor.getColumnIndex("HOLD_TIME_START"));
		hoster 					= cursor.getString(cursor.getColumnIndex("HOSTER"));
		intro 				= cursor.getString(cursor.getColumnIndex("INTRO"));
		isSpot  				= cursor.getInt(cursor.getColumnIndex("ISSPOT"));
		lag  					= cursor.getDouble(cursor.getColumnIndex("LAG"));
		lagoff  				= cursor.getDouble(cursor.getColumnIndex("LAGOFF"));
		leisure_facilities 		= cursor.getString(cursor.getColumnIndex("LEISURE_FACILITIES"));
		lev  					= cursor.getInt(cursor.getColumnIndex("LEV"));
		linkTel 				= cursor.getString(cursor.getColumnIndex("LINKTEL"));
		lng  					= cursor.getDouble(cursor.getColumnIndex("LNG"));
		lngoff  				= cursor.getDouble(cursor.getColumnIndex("LNGOFF"));
		material 				= cursor.getString(cursor.getColumnIndex("MATERIAL"));
		meanls_num 				= cursor.getString(cursor.getColumnIndex("MEANLS_NUM"));
		name 					= cursor.getString(cursor.getColumnIndex("NAME"));
		official_website 		= cursor.getString(cursor.getColumnIndex("OFFICIAL_WEBSITE"));
		openTime 				= cursor.getString(cursor.getColumnIndex("OPENTIME"));
		opened 					= cursor.getString(cursor.getColumnIndex("OPENED"));
		parentId 				= cursor.getLong(cursor.getColumnIndex("PARENTID"));
		parking_num 		= cursor.getString(cursor.getColumnIndex("PARKING_NUM"));
		playtime 				= cursor.getString(cursor.getColumnIndex("PLAYTIME"));
		positioning 			= cursor.getString(cursor.getColumnIndex("POSITIONING"));
		price 					= cursor.getString(cursor.getColumnIndex("PRICE"));
		// Only an exact trailing ".0" is removed, so "12.5" stays "12.5" and "30.0" becomes "30".
		if (price != null && price.endsWith(".0")) price = price.substring(0, price.length() - 2);// PRICE 为 REAL，"30" 读出为 "30.0"
		pub 					= cursor.getInt(cursor.getColumnIndex("PUB"));
		recommended_season = cursor.getString(cursor.getColumnIndex("RECOMMENDED_SEASON"));
		room_facilities 		= cursor.getString(cursor.getColumnIndex("ROOM_FACILITIES"));
		rooms 					= cursor.getString(cursor.getColumnIndex("ROOMS"));
		shopping_range 			= cursor.getString(cursor.getColumnIndex("SHOPPING_RANGE"));
		star 					= cursor.getInt(cursor.getColumnIndex("STAR"));
		sycDate 				= cursor.getString(cursor.getColumnIndex("SYCDATE"));
		tags 					= cursor.getString(cursor.getColumnIndex("TAGS"));
		theme 					= cursor.getString(cursor.getColumnIndex("THEME"));
		thumbPic 				= cursor.getString(cursor.getColumnIndex("THUMBPIC"));
		tips 					= cursor.getString(cursor.getColumnIndex("TIPS"));
		trafficGuide 			= cursor.getString(cursor.getColumnIndex("TRAFFICGUIDE"));
		type 					= cursor.getString(cursor.getColumnIndex("TYPE"));
		updateDate 				= cursor.getString(cursor.getColumnIndex("UPDATEDATE"));
		valid 					= cursor.getString(cursor.getColumnIndex("VALID"));
		// Goes through the setter, which just assigns, so this behaves the same as the direct
		// assignments around it.
		this.setIsMust(cursor.getString(cursor.getColumnIndex("ISMUST")));
		this.childHotspotCount  = cursor.getInt(cursor.getColumnIndex("CHILDHOTSPOTCOUNT"));
		// Unlike the JSON constructor, this path never sets distance or imgList.
		this.area 				= cursor.getString(cursor.getColumnIndex("AREA_CODE"));
	}
	
	/**
	 * Maps keys onto the same fields as the cursor constructor, but leaves room_facilities, rooms,
	 * sycDate, updateDate and childHotspotCount unset. Any boxed getter here yields null for a
	 * missing key.
	 */
	public WuxiHotspot(JSONObject json){
		
		address 				= json.getString("address");
		aid						= json.getString("aid");
		audio 					= json.getString("audio");
		booking_website = json.getString("booking_website");
		breakfaset_price = json.getString("breakfaset_price");
		business_facilities = json.getString("business_facilities");
		// The key is "park", not "car_pack", so data for car_pack must arrive under that name.
		car_pack  				= json.getString("park");
		channelCode				= json.getString("channelCode");
		closeTime 				= json.getString("closeTime");
		content 				= json.getString("content");
		cost_explain 			= json.getString("cost_explain");
		credit_card 			= json.getString("credit_card");
		csqq 					= json.getString("csqq");
		districtCode 			= json.getString("districtCode");
		districtName 			= json.getString("districtName");
		exchange_address 		= json.getString("exchange_address");
		fax  					= json.getString("fax");
		flavor  				= json.getString("flavor");
		hold_time_end 			= json.getString("hold_time_end");
		hold_time_start 		= json.getString("hold_time_start");
		hoster 					= json.getString("hoster");
		// May be null if the key is missing, unlike the cursor path where id is always present.
		id  					= json.getLong("id");
		intro 				= json.getString("intro");
		// getInteger keeps null for a missing key, so isSpot can be null after this constructor.
		isSpot = json.getInteger("isSpot");
		
		lag  					= json.getDouble("lag");
		lagoff  				= json.getDouble("lagoff");
		leisure_facilities 		= json.getString("leisure_facilities");
		
		// lev arrives as text so that a missing or blank value can leave lev at 0 instead of
		// failing.
		String levS = json.getString("lev");
		// Only emptiness after trimming is checked: "3" gives 3 and "  " leaves 0, but the
		// untrimmed text is what gets parsed, so " 3" or "3.5" throw NumberFormatException out of
		// the constructor.
		if (levS != null && !levS.trim().equals("")){
			lev  					= Integer.parseInt(levS);
		}
		linkTel 				= json.getString("linkTel");
		lng  					= json.getDouble("lng");
		lngoff  				= json.getDouble("lngoff");
		material 				= json.getString("material");
		meanls_num 				= json.getString("meanls_num");
		name 					= json.getString("name");
		official_website 		= json.getString("official_website");
		opened 					= json.getString("opened");
		openTime 				= json.getString("openTime");
		// Like id, parentId is null here when the key is absent.
		parentId				= json.getLong("parentId");
		parking_num 		= json.getString("parking_num");
		playtime 				= json.getString("playtime");
		positioning 			= json.getString("positioning");
		// Taken as given: no ".0" removal happens on this path, so a JSON price keeps whatever
		// text fastjson returns.
		price 					= json.getString("price");
		// getIntValue returns a primitive, so a missing "pub" becomes 0 and getPub stays safe on
		// objects built here.
		pub 					= json.getIntValue("pub");
		recommended_season = json.getString("recommended_season");
		shopping_range 			= json.getString("shopping_range");
		
		// Same blank-check-then-parse rule as lev: "4" gives 4, an empty or missing value leaves
		// 0, other non-digit text throws.
		String starJ = json.getString("star");
		if (starJ != null && !starJ.trim().equals("")){
			star 					= Integer.parseInt(starJ);
		}
		tags 					= json.getString("tags");
		theme 					= json.getString("theme");
		thumbPic 				= json.getString("thumbPic");
		tips 					= json.getString("tips");
		trafficGuide 			= json.getString("trafficGuide");
		type 					= json.getString("type");
		this.setIsMust(json.getString("isMust"));
		// The key "areaCode" feeds area, matching the cursor column AREA_CODE.
		this.area = json.getString("areaCode");
		valid = json.getString("valid");
	}
	
	/**
	 * Only type is set; every other reference field stays null, pub included, so getPub throws on
	 * such an instance.
	 */
	public WuxiHotspot(String type) {
		super();
		this.type = type;
	}

	public WuxiHotspot(Long id) {
		this.id = id;
	}

	/**
	 * Builds a placeholder with a generated name, so id 7 gives name "无锡旅游7"; other fields stay
	 * unset.
	 */
	public WuxiHotspot(int id) {
		this.id = Long.valueOf(id);
		this.name = "无锡旅游" + id;
	}

	/**
	 * Copies id, name, type, intro and audio, and takes lat/latOff/lon/lonOff into
	 * lag/lagoff/lng/lngoff.
	 */
	public WuxiHotspot(MyHotspot myHotspot) {
		setId(Long.valueOf(myHotspot.getHotspotId()));
		setName(myHotspot.getHotspotName());
		setType(myHotspot.getType());
		// Each coordinate is copied only when its source is non-null, otherwise the field stays
		// null. Only those four fields are filtered; the other values are copied as returned.
		if (myHotspot.getLat() != null)
			setLag(Double.valueOf(myHotspot.getLat()));
		if (myHotspot.getLatOff() != null)
			setLagoff(Double.valueOf(myHotspot.getLatOff()));
		if (myHotspot.getLon() != null)
			setLng(Double.valueOf(myHotspot.getLon()));
		if (myHotspot.getLonOff() != null)
			setLngoff(Double.valueOf(myHotspot.getLonOff()));
		setIntro(myHotspot.getHotspotIntro());
		setAudio(myHotspot.getHotspotAudio());
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getBooking_website() {
		return booking_website;
	}

	public void setBooking_website(String booking_website) {
		this.booking_website = booking_website;
	}

	public String getBreakfaset_price() {
		return breakfaset_price;
	}

	public void setBreakfaset_price(String breakfaset_price) {
		this.breakfaset_price = breakfaset_price;
	}

	public String getBusiness_facilities() {
		return business_facilities;
	}

	public void setBusiness_facilities(String business_facilities) {
		this.business_facilities = business_facilities;
	}

	public String getCar_pack() {
		return car_pack;
	}

	public void setCar_pack(String car_pack) {
		this.car_pack = car_pack;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCost_explain() {
		return cost_explain;
	}

	public void setCost_explain(String cost_explain) {
		this.cost_explain = cost_explain;
	}

	public String getCredit_card() {
		return credit_card;
	}

	public void setCredit_card(String credit_card) {
		this.credit_card = credit_card;
	}

	public String getCsqq() {
		return csqq;
	}

	public void setCsqq(String csqq) {
		this.csqq = csqq;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getExchange_address() {
		return exchange_address;
	}

	public void setExchange_address(String exchange_address) {
		this.exchange_address = exchange_address;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getFlavor() {
		return flavor;
	}

	public void setFlavor(String flavor) {
		this.flavor = flavor;
	}

	public String getHold_time_end() {
		return hold_time_end;
	}

	public void setHold_time_end(String hold_time_end) {
		this.hold_time_end = hold_time_end;
	}

	public String getHold_time_start() {
		return hold_time_start;
	}

	public void setHold_time_start(String hold_time_start) {
		this.hold_time_start = hold_time_start;
	}

	public String getHoster() {
		return hoster;
	}

	public void setHoster(String hoster) {
		this.hoster = hoster;
	}

	/**
	 * Boxed and may be null, depending on the constructor used.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public Integer getIsSpot() {
		return isSpot;
	}

	public void setIsSpot(Integer isSpot) {
		this.isSpot = isSpot;
	}

	/**
	 * May return null after the JSON, String, Long, int or MyHotspot constructors, so callers
	 * doing arithmetic need a null check.
	 */
	public Double getLag() {
		return lag;
	}

	public void setLag(Double lag) {
		this.lag = lag;
	}

	public Double getLagoff() {
		return lagoff;
	}

	public void setLagoff(Double lagoff) {
		this.lagoff = lagoff;
	}

	/**
	 * Overloads setPub(int); a literal null or an Integer argument picks this version, a plain int
	 * picks the other, and both store the value.
	 */
	public void setPub(Integer pub) {
		this.pub = pub;
	}

	public String getLeisure_facilities() {
		return leisure_facilities;
	}

	public void setLeisure_facilities(String leisure_facilities) {
		this.leisure_facilities = leisure_facilities;
	}

	public int getLev() {
		return lev;
	}

	public void setLev(int lev) {
		this.lev = lev;
	}

	public String getLinkTel() {
		return linkTel;
	}

	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public Double getLngoff() {
		return lngoff;
	}

	public void setLngoff(Double lngoff) {
		this.lngoff = lngoff;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getMeanls_num() {
		return meanls_num;
	}

	public void setMeanls_num(String meanls_num) {
		this.meanls_num = meanls_num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOfficial_website() {
		return official_website;
	}

	public void setOfficial_website(String official_website) {
		this.official_website = official_website;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getOpened() {
		return opened;
	}

	public void setOpened(String opened) {
		this.opened = opened;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public String getParking_num() {
		return parking_num;
	}

	public void setParking_num(String parking_num) {
		this.parking_num = parking_num;
	}

	public String getPlaytime() {
		return playtime;
	}

	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}

	public String getPositioning() {
		return positioning;
	}

	public void setPositioning(String positioning) {
		this.positioning = positioning;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Unboxes pub, so it throws NullPointerException when pub is null, as after the String, Long,
	 * int or MyHotspot constructors unless setPub was called.
	 */
	public int getPub() {
		return pub;
	}

	public void setPub(int pub) {
		this.pub = pub;
	}

	public String getRecommended_season() {
		return recommended_season;
	}

	public void setRecommended_season(String recommended_season) {
		this.recommended_season = recommended_season;
	}

	public String getRoom_facilities() {
		return room_facilities;
	}

	public void setRoom_facilities(String room_facilities) {
		this.room_facilities = room_facilities;
	}

	public String getRooms() {
		return rooms;
	}

	public void setRooms(String rooms) {
		this.rooms = rooms;
	}

	public String getShopping_range() {
		return shopping_range;
	}

	public void setShopping_range(String shopping_range) {
		this.shopping_range = shopping_range;
	}

	public int getStar() {
		return star;
	}
	
	/**
	 * Turns star into decimal text and parses it back, so 4 becomes "4" and then 4; it returns 0
	 * only if that parse throws, after printing the stack trace.
	 */
	public int getStarInt(){
		int starI = 0;
		try{
			starI = Integer.parseInt(star+"");
		}catch(Exception e){
			e.printStackTrace();
		}
		return starI;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getSycDate() {
		return sycDate;
	}

	public void setSycDate(String sycDate) {
		this.sycDate = sycDate;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getThumbPic() {
		return thumbPic;
	}

	public void setThumbPic(String thumbPic) {
		this.thumbPic = thumbPic;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getTrafficGuide() {
		return trafficGuide;
	}

	public void setTrafficGuide(String trafficGuide) {
		this.trafficGuide = trafficGuide;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	/**
	 * The only way distance leaves its starting value of 100000; nothing in this class computes
	 * it.
	 */
	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getDistance() {
		return distance;
	}

	public void setImgList(List<Img> imgList) {
		this.imgList = imgList;
	}

	/**
	 * Returns the stored list itself, or null if setImgList was never called.
	 */
	public List<Img> getImgList() {
		return imgList;
	}

	public void setIsMust(String isMust) {
		this.isMust = isMust;
	}

	/**
	 * Kept as raw text from either source, with no conversion to a boolean.
	 */
	public String getIsMust() {
		return isMust;
	}

	public void setChildHotspotCount(int childHotspotCount) {
		this.childHotspotCount = childHotspotCount;
	}

	/**
	 * Nonzero only after the cursor constructor or setChildHotspotCount; objects built from JSON
	 * report 0.
	 */
	public int getChildHotspotCount() {
		return childHotspotCount;
	}

}
