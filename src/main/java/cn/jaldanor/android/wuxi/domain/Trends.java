package cn.jaldanor.android.wuxi.domain;

import com.alibaba.fastjson.JSONObject;

/**
 * 动态资讯
 */
public class Trends {
	private Long id;
	private String title;
	private String content;
	private String createDate;

	public Trends(JSONObject jObject) {
		this.id = jObject.getLong("id");
		this.title = jObject.getString("title");
		this.content = jObject.getString("content");
		this.createDate = jObject.getString("createDate");
	}
	public Long getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getCreateDate() {
		return createDate;
	}
}
