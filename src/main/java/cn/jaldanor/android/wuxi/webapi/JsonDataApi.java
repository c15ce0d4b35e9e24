package cn.jaldanor.android.wuxi.webapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Base of the webapi classes: a WebDataApi whose POST replies are read as JSON objects.
 */
public class JsonDataApi extends WebDataApi {

	/**
	 * A new instance on each call: params accumulate on an instance, and the syncs run on parallel
	 * threads.
	 */
	public static JsonDataApi getInstance() {
		return new JsonDataApi();
	}

	/**
	 * POSTs the params added so far to url and parses the reply; null when there is no or an empty
	 * body.
	 */
	public JSONObject postForJsonResult(String url) throws Exception {
		String body = postRequest(url);
		if (body == null || body.trim().length() == 0)
			return null;
		// Malformed JSON throws here instead of returning null.
		return JSON.parseObject(body);
	}
}
