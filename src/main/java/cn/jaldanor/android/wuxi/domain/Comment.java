/*
 * Holds a hotspot comment parsed from a fastjson object: ids, hotspot name, author, photo, text,
 * date and rating.
 */
package cn.jaldanor.android.wuxi.domain;

import com.alibaba.fastjson.JSONObject;

/**
 * 景点评论
 */
public class Comment {
	private Long id;
	private Long hotspotId;
	private String hotspotName;
	/**
	 * Stored as a String, while id and hotspotId are Long.
	 */
	private String memberId;
	private String name;
	private String memberPhoto;
	private String content;
	private String createDate;
	private Integer evaLevel;

	public Comment(JSONObject jObject) {
		this.id = jObject.getLong("id");
		this.hotspotId = jObject.getLong("hotspotId");
		this.hotspotName = jObject.getString("hotspotName");
		this.memberId = jObject.getString("memberId");
		this.name = jObject.getString("name");
		this.memberPhoto = jObject.getString("memberPhoto");
		this.content = jObject.getString("content");
		this.createDate = jObject.getString("createDate");
		this.evaLevel = jObject.getInteger("evaLevel");
	}
	public Long getId() {
		return id;
	}
	public Long getHotspotId() {
		return hotspotId;
	}
	public String getHotspotName() {
		return hotspotName;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getName() {
		return name;
	}
	public String getMemberPhoto() {
		return memberPhoto;
	}
	public String getContent() {
		return content;
	}
	public String getCreateDate() {
		return createDate;
	}
	public Integer getEvaLevel() {
		return evaLevel;
	}
	/**
	 * Returns the same evaLevel value as getEvaLevel.
	 */
	public Integer getLevel() {
		return evaLevel;
	}
}
