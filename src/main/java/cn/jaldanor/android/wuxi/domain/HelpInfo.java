/*
 * Holds a help category's id and name read from JSON; only the id has a getter.
 */
package cn.jaldanor.android.wuxi.domain;

import com.alibaba.fastjson.JSONObject;

/**
 * 求助信息类别
 */
public class HelpInfo {
	private Long id;
	private String name;

	public HelpInfo(JSONObject jObject) {
		this.id = jObject.getLong("id");
		this.name = jObject.getString("name");
	}
	public Long getId() {
		return id;
	}
}
