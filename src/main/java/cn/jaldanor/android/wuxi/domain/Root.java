/*
 * Wraps a reply's result flag and message, read from the keys result and msg; either is null when
 * its key is absent.
 */
package cn.jaldanor.android.wuxi.domain;

import com.alibaba.fastjson.JSONObject;

/**
 * 接口返回的 root 对象（结果和提示）
 */
public class Root {
	private Boolean result;
	private String msg;

	public Root(JSONObject jObject) {
		this.result = jObject.getBoolean("result");
		this.msg = jObject.getString("msg");
	}
}
