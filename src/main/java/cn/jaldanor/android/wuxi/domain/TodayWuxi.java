/*
 * Serializable content entry with title, summary, media paths and ranking numbers. It can be
 * created empty and filled by setters, parsed from a fastjson JSONObject, or copied from the
 * current row of an Android Cursor. The JSON and cursor constructors read the same content fields
 * under different key spellings, and only the cursor path reads the create and update user IDs.
 */
package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class TodayWuxi implements Serializable{
	private static final long serialVersionUID = 1L;
	private Long id;
	private String updateDate;
	private String createDate;
	private Long createUserID;
	private Long updateUserID;
	private String valid;
	private String module;
	private String title;
	private String pub;
	private String postBy;
	private String star;
	private String timeStr;
	private String imagePath;
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	public String getPub() {
		return pub;
	}
	public void setPub(String pub) {
		this.pub = pub;
	}
	private String videoPath;
	private String summary;
	/**
	 * Primitive ints, so they hold 0 on an object built by the no-arg constructor and can never be
	 * null.
	 */
	private int ordernum;
	private int recommmend;
	private int hot;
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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPostBy() {
		return postBy;
	}
	public void setPostBy(String postBy) {
		this.postBy = postBy;
	}
	public String getStar() {
		return star;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public String getTimeStr() {
		return timeStr;
	}
	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getVideoPath() {
		return videoPath;
	}
	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public int getOrdernum() {
		return ordernum;
	}
	public void setOrdernum(int ordernum) {
		this.ordernum = ordernum;
	}
	public int getRecommmend() {
		return recommmend;
	}
	public void setRecommmend(int recommmend) {
		this.recommmend = recommmend;
	}
	public int getHot() {
		return hot;
	}
	public void setHot(int hot) {
		this.hot = hot;
	}
	public String getModule() {
		return module;
	}
	public void setModule(String module) {
		this.module = module;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getId() {
		return id;
	}
	/**
	 * Leaves object fields null and the three ints at 0, so the entry can be filled through
	 * setters.
	 */
	public TodayWuxi(){}
	/**
	 * createUserID and updateUserID are not read here and stay null. Any missing string or id key
	 * leaves its field null.
	 */
	public TodayWuxi(JSONObject jObject){
		this.id=jObject.getLong("id");
		this.createDate=jObject.getString("createDate");
		this.module=jObject.getString("module");
		this.updateDate=jObject.getString("updateDate");
		this.title=jObject.getString("title");
		this.valid=jObject.getString("valid");
		this.pub=jObject.getString("pub");
		// The keys from postby to videopath are lower case, while the fields use camel case.
		this.postBy=jObject.getString("postby");
		this.star=jObject.getString("star");
		this.timeStr=jObject.getString("timestr");
		this.imagePath=jObject.getString("imagepath");
		this.videoPath=jObject.getString("videopath");
		this.summary=jObject.getString("summary");
		// getInteger returns an Integer that is unboxed into an int field, so a missing or null
		// ordernum, recommend or hot value throws NullPointerException. All three keys must be
		// present with values.
		this.ordernum=jObject.getInteger("ordernum");
		// The JSON key recommend fills the field recommmend.
		this.recommmend=jObject.getInteger("recommend");
		this.hot=jObject.getInteger("hot");
	}
	/**
	 * Copies the row the cursor currently points at, so the caller must position the cursor first.
	 * It also reads CREATE_USER_ID and UPDATE_USER_ID, which the JSON path skips.
	 */
	public TodayWuxi(Cursor cursor) {  
        this.id = cursor.getLong(cursor.getColumnIndex("ID"));  
        this.updateDate = cursor.getString(cursor.getColumnIndex("UPDATEDATE"));
        this.createDate = cursor.getString(cursor.getColumnIndex("CREATEDATE"));
        // getLong returns a primitive, so both user IDs are non-null on an entry built here.
        this.createUserID=cursor.getLong(cursor.getColumnIndex("CREATE_USER_ID")); 
        this.updateUserID=cursor.getLong(cursor.getColumnIndex("UPDATE_USER_ID")); 
        this.valid=cursor.getString(cursor.getColumnIndex("VALID")); 
        this.module=cursor.getString(cursor.getColumnIndex("MODULE"));
        this.title=cursor.getString(cursor.getColumnIndex("TITLE"));  
        this.pub=cursor.getString(cursor.getColumnIndex("PUB"));  
        this.postBy=cursor.getString(cursor.getColumnIndex("POSTBY"));  
        this.star=cursor.getString(cursor.getColumnIndex("STAR")); 
        this.timeStr=cursor.getString(cursor.getColumnIndex("TIMESTR")); 
        this.imagePath=cursor.getString(cursor.getColumnIndex("IMAGEPATH")); 
        this.videoPath=cursor.getString(cursor.getColumnIndex("VIDEOPATH")); 
        this.summary=cursor.getString(cursor.getColumnIndex("SUMMARY")); 
        this.ordernum=cursor.getInt(cursor.getColumnIndex("ORDERNUM")); 
        // The column RECOMMEND fills recommmend, with the same spelling as the JSON key.
        this.recommmend=cursor.getInt(cursor.getColumnIndex("RECOMMEND")); 
        this.hot = cursor.getInt(cursor.getColumnIndex("HOT"));  
    }
}
