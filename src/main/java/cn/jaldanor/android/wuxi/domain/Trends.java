/*
 * Holds one news item's id, title, content and creation date from a JSON object; each is null when
 * its key is missing.
 */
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
}
