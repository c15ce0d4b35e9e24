/*
 * Holds one attraction as placed in a route: it inherits the per-day detail fields of
 * HotspotDayDetail and adds route position (day, order within the day, route and route-spot ids),
 * map coordinates with offsets, type, audio, level, price and a distance. An instance is built
 * from a LineSpot alone, from a LineSpot merged with a HotspotDayDetail, from a HotspotDayDetail
 * alone, or from the current row of a database Cursor, and the no-argument form leaves everything
 * at defaults for setter-based filling. No constructor sets distance.
 */
package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

/**
 * 线路中景点的详情，在景点详情之外带有线路、坐标等信息.
 */
@SuppressWarnings("serial")
public class MyHotspot extends HotspotDayDetail{

	private String dayOrder;
	private String title;
	private int hotOrder;
	/**
	 * Route-spot id taken from LineSpot.getId() or the linespotId column; separate from the
	 * inherited value that setLineSpotId fills from a HotspotDayDetail.
	 */
	private String linespotId;
	/**
	 * Filled only by the single-LineSpot constructor and setIntro; the two-argument and Cursor
	 * constructors leave it null.
	 */
	private String intro;
	private String lineId;
	private String sycDate;
	private String lat;  // 纬度
	private String lon;  //经度
	private String latOff;  // 纬度偏移
	private String lonOff;  //经度偏移
	private String type;
	/**
	 * Stays 0.0 until setDistance is called, since no constructor assigns it.
	 */
	private double distance;//距离相差
	
	private String hotspotAudio;//景点简介的音频
	
	private String hotspotLev;
	
	private String price;
	
	
	/** 
	* @Description: 把线路中的第几天的第几个景点转化为详情
	* @param lineSpot
	*/
	public MyHotspot(LineSpot lineSpot){
		// A null LineSpot is not an error; every field simply keeps its default.
		if(lineSpot != null){
			setDayOrder(lineSpot.getDayOrder());
			setHotOrder(lineSpot.getHotOrder());
			setTitle(lineSpot.getTilte());
			setIntro(lineSpot.getIntro());
			setLineId(lineSpot.getLineId());//还是得设置线路ID
			setSycDate(lineSpot.getSycDate());
			setLinespotId(lineSpot.getId());
		}
	}
    /** 
	* @Description: 设置线路详情中每天的景点信息和非详情数据 
	* @param lineSpot
	* @param dayDetail
	*/
	public MyHotspot(LineSpot lineSpot,HotspotDayDetail dayDetail){
		if(lineSpot != null){
			setDayOrder(lineSpot.getDayOrder());
			setHotOrder(lineSpot.getHotOrder());
			setTitle(lineSpot.getTilte());
			setLineId(lineSpot.getLineId());//还是得设置线路ID
			setSycDate(lineSpot.getSycDate());
			setLinespotId(lineSpot.getId());
		}
		// The day-detail part is copied independently of the LineSpot part, so either argument may
		// be null; with both null the result matches the no-argument constructor.
		if(dayDetail != null){
			setHotspotId(dayDetail.getHotspotId());
			setHotspotThumbImg(dayDetail.getHotspotThumbImg());
			setHotspotDaylineId(dayDetail.getHotspotDaylineId());
			setHotspotIntro(dayDetail.getHotspotIntro());
			setHotspotName(dayDetail.getHotspotName());
			// A null lineSpotId in the source is skipped rather than copied, leaving whatever
			// value the superclass construction gave.
			if(dayDetail.getLineSpotId() != null){
				setLineSpotId(dayDetail.getLineSpotId());
			}
			setOrderId(dayDetail.getOrderId());
			setId(dayDetail.getId());
			setEndTime(dayDetail.getEndTime());
			setStartTime(dayDetail.getStartTime());
		}
	}
	
	/** 
	* @Description: 把热点标记信息转化为详情
	* @param dayDetail
	*/
	public MyHotspot(HotspotDayDetail dayDetail){
		// A MyHotspot passed here selects this overload, being a HotspotDayDetail, and only the
		// inherited fields below are copied; route position, coordinates, type, audio and price
		// are not carried over.
		if(dayDetail != null){
			setHotspotId(dayDetail.getHotspotId());
			setHotspotThumbImg(dayDetail.getHotspotThumbImg());
			setHotspotDaylineId(dayDetail.getHotspotDaylineId());
			setHotspotIntro(dayDetail.getHotspotIntro());
			setHotspotName(dayDetail.getHotspotName());
			if(dayDetail.getLineSpotId() != null){
				setLineSpotId(dayDetail.getLineSpotId());
			}
			setOrderId(dayDetail.getOrderId());
			setId(dayDetail.getId());
			setEndTime(dayDetail.getEndTime());
			setStartTime(dayDetail.getStartTime());
		}
	}

	/**
	* 从数据库游标的当前行读取景点详情
	**/
	public MyHotspot(Cursor cursor) {
		// Expects the cursor to sit on a row containing every column named below; getColumnIndex
		// returns -1 for an absent name, and reading that index fails.
		dayOrder = cursor.getString(cursor.getColumnIndex("dayOrder"));
		hotOrder = cursor.getInt(cursor.getColumnIndex("hotOrder"));
		linespotId = cursor.getString(cursor.getColumnIndex("linespotId"));
		title = cursor.getString(cursor.getColumnIndex("title"));
		lineId = cursor.getString(cursor.getColumnIndex("lineID"));
		setHotspotId(cursor.getString(cursor.getColumnIndex("hotspotId")));
		// The intro column goes to the inherited hotspot intro, not to the intro field.
		setHotspotIntro(cursor.getString(cursor.getColumnIndex("intro")));
		setHotspotName(cursor.getString(cursor.getColumnIndex("name")));
		setHotspotThumbImg(cursor.getString(cursor.getColumnIndex("img")));
		setLat(cursor.getString(cursor.getColumnIndex("lat")));
		setLon(cursor.getString(cursor.getColumnIndex("lon")));
		setPrice(cursor.getString(cursor.getColumnIndex("price")));
		setOrderId(cursor.getString(cursor.getColumnIndex("orderId")));
		// The detailId column becomes the inherited id, while linespotId keeps the route-spot id.
		setId(cursor.getString(cursor.getColumnIndex("detailId")));
		
		setLatOff(cursor.getString(cursor.getColumnIndex("latOff")));
		setLonOff(cursor.getString(cursor.getColumnIndex("lonOff")));
		setType(cursor.getString(cursor.getColumnIndex("type")));
		setHotspotAudio(cursor.getString(cursor.getColumnIndex("audio")));
		setHotspotLev(cursor.getString(cursor.getColumnIndex("hotspotLev")));
		
		setEndTime(cursor.getString(cursor.getColumnIndex("endTime")));
		setStartTime(cursor.getString(cursor.getColumnIndex("startTime")));
		
	}
	/**
	* 空初始化
	*/
	public MyHotspot() {

	}
	
	
	public String getDayOrder() {
		return dayOrder;
	}
	public void setDayOrder(String dayOrder) {
		this.dayOrder = dayOrder;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getHotOrder() {
		return hotOrder;
	}
	public void setHotOrder(int hotOrder) {
		this.hotOrder = hotOrder;
	}
	public String getLinespotId() {
		return linespotId;
	}
	public void setLinespotId(String linespotId) {
		this.linespotId = linespotId;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getHotspotLev() {
		return hotspotLev;
	}
	public void setHotspotLev(String hotspotLev) {
		this.hotspotLev = hotspotLev;
	}
	public String getLineId() {
		return lineId;
	}
	public void setLineId(String lineId) {
		this.lineId = lineId;
	}
	public String getSycDate() {
		return sycDate;
	}
	public void setSycDate(String sycDate) {
		this.sycDate = sycDate;
	}
	/**
	 * @return the lat
	 */
	public String getLat() {
		return lat;
	}
	/**
	 * @param lat the lat to set
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}
	/**
	 * @return the lon
	 */
	public String getLon() {
		return lon;
	}
	/**
	 * @param lon the lon to set
	 */
	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLatOff() {
		return latOff;
	}
	public void setLatOff(String latOff) {
		this.latOff = latOff;
	}
	public String getLonOff() {
		return lonOff;
	}
	public void setLonOff(String lonOff) {
		this.lonOff = lonOff;
	}
	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}
	/**
	 * @param price the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}
	/**
	 * @return the distance
	 */
	public double getDistance() {
		return distance;
	}
	/**
	 * @param distance the distance to set
	 */
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getType() {
		return type;
	}
	public String getHotspotAudio() {
		return hotspotAudio;
	}
	public void setHotspotAudio(String hotspotAudio) {
		this.hotspotAudio = hotspotAudio;
	}
}
