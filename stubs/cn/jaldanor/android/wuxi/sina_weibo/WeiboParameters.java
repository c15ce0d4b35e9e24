/*
 * Stand-in for the Sina weibo SDK's WeiboParameters: a call's named values.
 */
package cn.jaldanor.android.wuxi.sina_weibo;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public void add(String key, String value) {
		values.put(key, value);
	}

	String getValue(String key) {
		return values.get(key);
	}
}
