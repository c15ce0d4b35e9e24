/*
 * Sends one user feedback entry (email, optional type, version and content) to the feedback add
 * action and wraps the reply's root object in a Root.
 */
package cn.jaldanor.android.wuxi.webapi;

import cn.jaldanor.android.wuxi.domain.Feedback;
import cn.jaldanor.android.wuxi.domain.Root;

import com.alibaba.fastjson.JSONObject;

/**
 * 用户意见反馈接口
 *
 */
public class FeedbackDataApi extends JsonDataApi {

	private final static String ACTION_NAME = "feedback";
	Root rootR = null;

	/**
	 * 增加一条用户反馈数据
	 */
	public Root Add(Feedback f) {
		JsonDataApi jda = JsonDataApi.getInstance();
		jda.addParam("email", f.getEmail());
		// The type parameter is sent only when set; otherwise String.valueOf would send the text
		// null.
		if (f.getType() != null)
			jda.addParam("type", String.valueOf(f.getType()));
		jda.addParam("version", f.getVersion());
		jda.addParam("content", f.getContent());

		try {
			JSONObject root = null;
			root = jda.postForJsonResult(getWuxiUrl(ACTION_NAME, "add"))
					.getJSONObject("root");

			rootR = new Root(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootR;
	}
}
