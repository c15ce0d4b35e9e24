package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @类名: Line
 * @描述: 线路
 */
public class Line implements Serializable{
	
	/**
	 * Changing this value breaks deserialization of Line objects that were serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	private String attention;// 注意事项
	private String days;// 周期
	private String districtId;
	private String districtName;//区域名称
	private String endMonth;//月份
	private List<HotspotDayDetail> hotspotDayDetails;
	private List<LineSpot> hotspotDaylineList;
	/**
	 * The int id is set only from the database cursor. The JSON constructor stores the server "id"
	 * in serverId instead and leaves this field 0.
	 */
	private int id;
	private String ids;
	private int imagCount;//图片数量
	private String intro;//介绍
	private int isPublish;//是否上架
	private String lineDes;//线路描述
	private String lineName;//线路名称
	private String linePrice;
	private int lineType;//线路类别
	private String serverId;
	private String signupTel;
	private String staMonth;
	private int star;//星级
	private String sycDate;
	/**
	 * @return the hotspotDaylineList
	 */
	public List<LineSpot> getHotspotDaylineList() {
		return hotspotDaylineList;
	}

	/**
	 * @param hotspotDaylineList the hotspotDaylineList to set
	 */
	public void setHotspotDaylineList(List<LineSpot> hotspotDaylineList) {
		this.hotspotDaylineList = hotspotDaylineList;
	}

	/**
	 * Nothing in either constructor sets this nested Line, so it is null until setTravelLine is
	 * called.
	 */
	private Line travelLine;
	
	/**
	 * @return the hotspotDayDetails
	 */
	public List<HotspotDayDetail> getHotspotDayDetails() {
		return hotspotDayDetails;
	}

	/**
	 * @param hotspotDayDetails the hotspotDayDetails to set
	 */
	public void setHotspotDayDetails(List<HotspotDayDetail> hotspotDayDetails) {
		this.hotspotDayDetails = hotspotDayDetails;
	}

	/**
	 * @return the travelLine
	 */
	public Line getTravelLine() {
		return travelLine;
	}

	/**
	 * @param travelLine the travelLine to set
	 */
	public void setTravelLine(Line travelLine) {
		this.travelLine = travelLine;
	}

	private String travelService;
	private int type;
	private int valid;
	public Line(){
		
	}
	
	/**
	 * Builds a Line from server JSON. The id, lineType and both lists are not set here, so they
	 * stay 0 or null.
	 */
	public Line(JSONObject object){
		setAttention(object.getString("attention"));
		setDays(object.getString("days"));
		setDistrictId(object.getString("districtId"));
		setDistrictName(object.getString("districtName"));
		setEndMonth(object.getString("endMonth"));
		// The server "id" is kept as a string in serverId, separate from the local integer id.
		setServerId(object.getString("id"));
		setIds(object.getString("ids"));
		// The JSON key is "imgCount" while the field is imagCount; a missing key reads as 0.
		setImagCount(object.getIntValue("imgCount"));
		setIntro(object.getString("intro"));
		setIsPublish(object.getIntValue("isPublish"));
		setLineDes(object.getString("lineDes"));
		setLineName(object.getString("lineName"));
		setSignupTel(object.getString("signupTel"));
		setStaMonth(object.getString("staMonth"));
		setStar(object.getIntValue("star"));
		setSycDate(object.getString("sycDate"));
		setTravelService(object.getString("travelService"));
		setType(object.getIntValue("type"));
		setValid(object.getIntValue("valid"));
		// Only the JSON form reads linePrice, because the cursor constructor has no price column.
		setLinePrice(object.getString("linePrice"));
	}
	
	/**
	 * 
	 * @方法名: Line
	 * @描述: 从Cursor新建一个线路
	 * @param cursor
	 */
	public Line(Cursor cursor) {
		// Builds a Line from the current cursor row. getColumnIndex returns -1 for a missing
		// column, and reading index -1 throws, so every column named here must be in the query.
		setId(cursor.getInt(cursor.getColumnIndex("ID")));
		setAttention(cursor.getString(cursor.getColumnIndex("ATTENTION")));
		setDays(cursor.getString(cursor.getColumnIndex("DAYS")));
		setDistrictId(cursor.getString(cursor.getColumnIndex("DISTRICTID")));
		setDistrictName(cursor.getString(cursor.getColumnIndex("DISTRICTNAME")));
		setEndMonth(cursor.getString(cursor.getColumnIndex("ENDMONTH")));
		setServerId(cursor.getString(cursor.getColumnIndex("SERVERID")));
		setIds(cursor.getString(cursor.getColumnIndex("IDS")));
		setImagCount(cursor.getInt(cursor.getColumnIndex("IMGCOUNT")));
		setIntro(cursor.getString(cursor.getColumnIndex("INTRO")));
		setIsPublish(cursor.getInt(cursor.getColumnIndex("ISPUBLISH")));
		setLineDes(cursor.getString(cursor.getColumnIndex("LINEDES")));
		setLineName(cursor.getString(cursor.getColumnIndex("LINENAME")));
		setSignupTel(cursor.getString(cursor.getColumnIndex("SIGNUPTEL")));
		setStaMonth(cursor.getString(cursor.getColumnIndex("STAMONTH")));
		setStar(cursor.getInt(cursor.getColumnIndex("STAR")));
		setSycDate(cursor.getString(cursor.getColumnIndex("SYCDATE")));
		setTravelService(cursor.getString(cursor.getColumnIndex("TRAVELSERVICE")));
		setType(cursor.getInt(cursor.getColumnIndex("TYPE")));
		setValid(cursor.getInt(cursor.getColumnIndex("VALID")));
		// lineType is read only from the cursor; the JSON constructor never sets it.
		setLineType(cursor.getInt(cursor.getColumnIndex("LINETYPE")));
	}

	/**
	 * @return the lineType
	 */
	public int getLineType() {
		return lineType;
	}

	/**
	 * @param lineType the lineType to set
	 */
	public void setLineType(int lineType) {
		this.lineType = lineType;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the attention
	 */
	public String getAttention() {
		return attention;
	}
	/**
	 * @param attention the attention to set
	 */
	public void setAttention(String attention) {
		this.attention = attention;
	}
	/**
	 * @return the days
	 */
	public String getDays() {
		return days;
	}
	/**
	 * @param days the days to set
	 */
	public void setDays(String days) {
		this.days = days;
	}
	/**
	 * @return the districtId
	 */
	public String getDistrictId() {
		return districtId;
	}
	/**
	 * @param districtId the districtId to set
	 */
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}
	/**
	 * @return the districtName
	 */
	public String getDistrictName() {
		return districtName;
	}
	/**
	 * @param districtName the districtName to set
	 */
	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
	/**
	 * @return the endMonth
	 */
	public String getEndMonth() {
		return endMonth;
	}
	/**
	 * @param endMonth the endMonth to set
	 */
	public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}
	/**
	 * @return the serverId
	 */
	public String getServerId() {
		return serverId;
	}
	/**
	 * @param serverId the serverId to set
	 */
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	/**
	 * @return the ids
	 */
	public String getIds() {
		return ids;
	}
	/**
	 * @param ids the ids to set
	 */
	public void setIds(String ids) {
		this.ids = ids;
	}
	/**
	 * @return the imagCount
	 */
	public int getImagCount() {
		return imagCount;
	}
	/**
	 * @param imagCount the imagCount to set
	 */
	public void setImagCount(int imagCount) {
		this.imagCount = imagCount;
	}
	/**
	 * @return the intro
	 */
	public String getIntro() {
		return intro;
	}
	/**
	 * @param intro the intro to set
	 */
	public void setIntro(String intro) {
		this.intro = intro;
	}
	/**
	 * @return the isPublish
	 */
	public int getIsPublish() {
		return isPublish;
	}
	/**
	 * @param isPublish the isPublish to set
	 */
	public void setIsPublish(int isPublish) {
		this.isPublish = isPublish;
	}
	/**
	 * @return the lineDes
	 */
	public String getLineDes() {
		return lineDes;
	}
	/**
	 * @param lineDes the lineDes to set
	 */
	public void setLineDes(String lineDes) {
		this.lineDes = lineDes;
	}
	/**
	 * @return the lineName
	 */
	public String getLineName() {
		return lineName;
	}
	/**
	 * @param lineName the lineName to set
	 */
	public void setLineName(String lineName) {
		this.lineName = lineName;
	}
	/**
	 * @return the signupTel
	 */
	public String getSignupTel() {
		return signupTel;
	}
	/**
	 * @param signupTel the signupTel to set
	 */
	public void setSignupTel(String signupTel) {
		this.signupTel = signupTel;
	}
	/**
	 * @return the staMonth
	 */
	public String getStaMonth() {
		return staMonth;
	}
	/**
	 * @param staMonth the staMonth to set
	 */
	public void setStaMonth(String staMonth) {
		this.staMonth = staMonth;
	}
	/**
	 * @return the star
	 */
	public int getStar() {
		return star;
	}
	/**
	 * @param star the star to set
	 */
	public void setStar(int star) {
		this.star = star;
	}
	/**
	 * @return the sycDate
	 */
	public String getSycDate() {
		return sycDate;
	}
	/**
	 * @param sycDate the sycDate to set
	 */
	public void setSycDate(String sycDate) {
		this.sycDate = sycDate;
	}
	/**
	 * @return the travelService
	 */
	public String getTravelService() {
		return travelService;
	}
	/**
	 * @param travelService the travelService to set
	 */
	public void setTravelService(String travelService) {
		this.travelService = travelService;
	}
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * @return the valid
	 */
	public int getValid() {
		return valid;
	}
	/**
	 * @param valid the valid to set
	 */
	public void setValid(int valid) {
		this.valid = valid;
	}

	/**
	 * @param linePrice the linePrice to set
	 */
	public void setLinePrice(String linePrice) {
		this.linePrice = linePrice;
	}

	/**
	 * @return the linePrice
	 */
	public String getLinePrice() {
		return linePrice;
	}
	
	/**
	 * 
	 * @方法名: toJsonString
	 * @描述: 设置线路景点列表后将线路转为JSON字符串
	 * @param hotspotDaylineList
	 * @return
	 */
	public String toJsonString(List<LineSpot> hotspotDaylineList){
		setHotspotDaylineList(hotspotDaylineList);
		return JSON.toJSONString(this);
	}
}
