/*
 * Holds one image record as a Serializable bean: three size variants (bigImg, midImg, smaImg), a
 * title, a description and an icon, plus the objType/objId pair naming the object the image
 * belongs to. Instances start empty, from an objType/objId pair alone, or from a fastjson
 * JSONObject, and every other field is filled through setters. The JSON keys differ from the field
 * names in two places: "des" feeds describe and "ico" feeds icon.
 */
package cn.jaldanor.android.wuxi.domain;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class Img implements Serializable{
	/**
	 * The four constants are distinct, 1 through 4, so each can be told apart when stored in
	 * objType.
	 */
	public static final int IMG_CHANNEL_OBJ_TYPE = 4;
	public static final int IMG_BEAUTY_OBJ_TYPE = 1;
	public static final int IMG_HOTSPOT_OBJ_TYPE = 2;
	public static final int IMG_DISTRICT_OBJ_TYPE = 3;
	/**
	 * Fixed so that instances serialized earlier stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 10000L;
	private Integer imgOrderId;
	private String bigImg;
	private String describe;
	private Long id;
	private String midImg;
	private String name;
	private String smaImg;
	private String src;
	//标题
	private String title;
	private Integer type;
	private String updateDate;
	private String icon;
	private int valid;
	
	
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
	 * No constructor fills this; only its setter sets it.
	 */
	private Long img_hotspotId;
		private Long objId;
		private Integer objType;
	
	
	public Img(){}
	
	/**
	 * Builds a bare reference to an owning object; all image, title and id fields stay null.
	 */
	public Img(Integer objType,Long objId){
		this.objId = objId;
		this.objType = objType;
	}
	
	/**
	 * Reads the image sizes, title, id and icon, but leaves objType and objId null, unlike the
	 * two-argument JSON form below.
	 */
	public Img(JSONObject imgJson){
		setBigImg(imgJson.getString("bigImg"));
		setMidImg(imgJson.getString("midImg"));
		setSmaImg(imgJson.getString("smaImg"));
		setDescribe(imgJson.getString("des"));
		setTitle(imgJson.getString("title"));
		setId(imgJson.getLong("id"));
		setIcon(imgJson.getString("ico"));
	}
	
	/**
	 * Reads the same keys as the one-argument form plus "objType" and "objId", so the result also
	 * records which object owns the image.
	 */
	public Img(JSONObject imgJson,int Type){
		setBigImg(imgJson.getString("bigImg"));
		setMidImg(imgJson.getString("midImg"));
		setSmaImg(imgJson.getString("smaImg"));
		setDescribe(imgJson.getString("des"));
		setTitle(imgJson.getString("title"));
		setId(imgJson.getLong("id"));
		setObjType(imgJson.getInteger("objType"));
		setObjId(imgJson.getLong("objId"));
		setIcon(imgJson.getString("ico"));
	}
	
	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}
	public String getBigImg() {
		return bigImg;
	}
	public void setMidImg(String midImg) {
		this.midImg = midImg;
	}
	public String getMidImg() {
		return midImg;
	}
	public void setSmaImg(String smaImg) {
		this.smaImg = smaImg;
	}
	public String getSmaImg() {
		return smaImg;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Integer getType() {
		return type;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public Integer getObjType() {
		return objType;
	}

	public void setObjType(Integer objType) {
		this.objType = objType;
	}

	public Long getObjId() {
		return objId;
	}

	public void setObjId(Long objId) {
		this.objId = objId;
	}

	public void setImg_hotspotId(Long img_hotspotId) {
		this.img_hotspotId = img_hotspotId;
	}

	public Long getImg_hotspotId() {
		return img_hotspotId;
	}

	public void setImgOrderId(Integer imgOrderId) {
		this.imgOrderId = imgOrderId;
	}

	public Integer getImgOrderId() {
		return imgOrderId;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getSrc() {
		return src;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	
	
}
