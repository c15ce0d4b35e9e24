/*
 * Holds a member album's id, owner member id and title. They are read from a fastjson object by
 * the keys "id", "memberId" and "title".
 */
package cn.jaldanor.android.wuxi.domain;

import com.alibaba.fastjson.JSONObject;

/**
 * 会员相册
 */
public class Album {
	private Long id;
	private Long memberId;
	private String title;

	public Album(JSONObject jObject) {
		this.id = jObject.getLong("id");
		this.memberId = jObject.getLong("memberId");
		this.title = jObject.getString("title");
	}
	public Long getId() {
		return id;
	}
	public Long getMemberId() {
		return memberId;
	}
	public String getTitle() {
		return title;
	}
}
