/*
 * Serializable message record with title, content, city, picture, recommendation, read and push
 * flags, an end time and a validity flag. The fastjson constructor fills only title, content, id,
 * update date, push flag, end time and validity, while the positional constructor fills the
 * descriptive fields but none of the flags; the rest comes through setters.
 */
package cn.jaldanor.android.wuxi.domain;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SpecMes implements Serializable {

	/**
	 * Fixed serialization id; keep it unchanged so earlier serialized messages still load.
	 */
	private static final long serialVersionUID = 43L;
	private Long id;
	private String title;
	private String content;
	private Long city_id;
	private String city_name;
	private String update_date;
	private String intro;
	private String pic;
	private Integer recome;
	/**
	 * Neither constructor sets it; only setIsRead changes it.
	 */
	private int isRead =0;// 默认未读
	private int isPush;
	private String endTime;
	/**
	 * Filled only through setMid.
	 */
	private Long mid;
	
	private int isValid;//0是过期 1没过期
	
	/**
	* 初始化
	*/
	public SpecMes() {
		super();
	}

	public SpecMes(JSONObject jObject){
		this.title = jObject.getString("title");
		this.content = jObject.getString("content");
		// getLong yields null for an absent key, leaving id null.
		this.id = jObject.getLong("id");
		this.update_date = jObject.getString("updateDate");
		// getIntValue returns 0 for a missing key, so a payload without isPush gives 0, and one
		// without valid gives isValid 0, which marks the message expired.
		this.isPush = jObject.getIntValue("isPush");
		this.endTime = jObject.getString("endTime");
		setIsValid(jObject.getIntValue("valid"));
	}
	
	
	/**
	 * The date argument is stored as update_date; isPush, endTime, isValid and mid keep their
	 * defaults.
	 */
	public SpecMes(Long id, String title, String content, Long city_id, String city_name, String date,
			String intro, String pic, Integer recome) {
		super();
		this.id = id;
		this.title = title;
		this.content = content;
		this.city_id = city_id;
		this.city_name = city_name;
		this.update_date = date;
		this.intro = intro;
		this.pic = pic;
		this.recome = recome;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public int getIsPush() {
		return isPush;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Long getCity_id() {
		return city_id;
	}
	public void setCity_id(Long city_id) {
		this.city_id = city_id;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public void setUpdate_date(String date) {
		this.update_date = date;
	}
	public String getUpdate_date() {
		return update_date;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getIntro() {
		return intro;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getPic() {
		return pic;
	}
	public void setRecome(Integer recome) {
		this.recome = recome;
	}
	public Integer getRecome() {
		return recome;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public int getIsRead() {
		return isRead;
	}

	public Long getMid() {
		return mid;
	}

	public void setMid(Long mid) {
		this.mid = mid;
	}

	public int getIsValid() {
		return isValid;
	}

	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}

}
