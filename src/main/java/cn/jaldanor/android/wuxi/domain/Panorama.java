/*
 * Serializable data holder for one panorama belonging to an attraction: a source image plus six
 * face images, audit dates, a validity flag, a sync date and two names. It carries no logic, and
 * in the shown code its fields are filled only through the plain setters.
 */
package cn.jaldanor.android.wuxi.domain;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class Panorama implements Serializable{
	/**
	 * Fixed serialization id; changing it makes previously serialized instances unreadable by this
	 * class.
	 */
	private static final long serialVersionUID = 4697070712340814902L;
	private Long id;
	/**
	 * Boxed Long, so an unset hotspot id reads as null rather than 0.
	 */
	private Long hotspotId;//景点id 
	private String srcImg;// 源图片
	private String topImg;// 上
	private String bottomImg;// 下
	private String frontImg;// 前
	private String backImg;// 后
	private String leftImg;// 左
	private String rightImg;// 右
	
	private String createDate;	
	private String updateDate;
	/**
	 * Plain int with no range check; a new instance starts at 0, which this flag counts as
	 * invalid.
	 */
	private int valid;// 0无效 1有效
	private String sycDate;
	private String hotspotName;
	private String name;
	
	public Panorama(JSONObject jObject){
		
	}
	public Panorama(){
		
	}
	public String getBackImg() {
		return backImg;
	}
	public void setBackImg(String backImg) {
		this.backImg = backImg;
	}
	public String getBottomImg() {
		return bottomImg;
	}
	public void setBottomImg(String bottomImg) {
		this.bottomImg = bottomImg;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getFrontImg() {
		return frontImg;
	}
	public void setFrontImg(String frontImg) {
		this.frontImg = frontImg;
	}
	public Long getHotspotId() {
		return hotspotId;
	}
	public void setHotspotId(Long hotspotId) {
		this.hotspotId = hotspotId;
	}
	public String getHotspotName() {
		return hotspotName;
	}
	public void setHotspotName(String hotspotName) {
		this.hotspotName = hotspotName;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getLeftImg() {
		return leftImg;
	}
	public void setLeftImg(String leftImg) {
		this.leftImg = leftImg;
	}
	public String getSrcImg() {
		return srcImg;
	}
	public void setSrcImg(String srcImg) {
		this.srcImg = srcImg;
	}
	public String getSycDate() {
		return sycDate;
	}
	public void setSycDate(String sycDate) {
		this.sycDate = sycDate;
	}
	public String getTopImg() {
		return topImg;
	}
	public void setTopImg(String topImg) {
		this.topImg = topImg;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public int getValid() {
		return valid;
	}
	public void setValid(int valid) {
		this.valid = valid;
	}
	public void setRightImg(String rightImg) {
		this.rightImg = rightImg;
	}
	public String getRightImg() {
		return rightImg;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
