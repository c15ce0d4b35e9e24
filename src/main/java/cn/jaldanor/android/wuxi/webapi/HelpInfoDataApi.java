/*
 * Two static fetchers post to a server action, read its list array and map each element to a
 * domain object: HelpInfo for the help typeList action and Question for the question list action.
 */
package cn.jaldanor.android.wuxi.webapi;

import cn.jaldanor.android.wuxi.domain.HelpInfo;
import cn.jaldanor.android.wuxi.domain.Question;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户端接口,得到业务流程
 * 
 *
 */
public class HelpInfoDataApi extends  JsonDataApi{

	/**
	 * 业务流程
	 */
	public static List<HelpInfo> getList()  {
		List<HelpInfo> helpInfoList  = null;
		String url = getWuxiUrl("help", "typeList");
		JsonDataApi api = JsonDataApi.getInstance();
		try {
			JSONArray jsons =   api.postForJsonResult(url)
					.getJSONArray("list");
			// The list is created only when the array has elements, so callers get null for a
			// missing or empty array and for a failed post. A failure partway through the loop
			// returns the elements mapped so far.
			if (jsons != null && jsons.size() > 0) {
				helpInfoList = new ArrayList<HelpInfo>();
				for (Object object : jsons) {
					HelpInfo helpInfo = new HelpInfo((JSONObject) object);
					helpInfoList.add(helpInfo);
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return helpInfoList;
	}
	public static List<Question> getQuesList()  {
		List<Question> quesList  = null;
		String url = getWuxiUrl("question", "list");
		JsonDataApi api = JsonDataApi.getInstance();
		try {
			JSONArray jsons =   api.postForJsonResult(url)
					.getJSONArray("list");
			if (jsons != null && jsons.size() > 0) {
				quesList = new ArrayList<Question>();
				for (Object object : jsons) {
					Question ques = new Question((JSONObject) object);
					quesList.add(ques);
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return quesList;
	}
}
