/*
 * Reads news entries: one call lists all of them, the other fetches a single entry by id from a
 * nested root then trends object. Both build Trends through its JSON constructor and print, rather
 * than rethrow, exceptions.
 */
package cn.jaldanor.android.wuxi.webapi;

import cn.jaldanor.android.wuxi.domain.Trends;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TrendsDataApi extends JsonDataApi {

	private static final String ACTION_NAME = "news";

	/*
	 * 返回动态列表
	 */
	public List<Trends> getListByDistrictId() {
		// The list starts empty, so this method never returns null; a failure or empty response
		// yields an empty list, and a conversion that throws midway leaves a partial one.
		List<Trends> list = new ArrayList<Trends>();
		JsonDataApi dataApi = JsonDataApi.getInstance();
		String url = JsonDataApi.getWuxiUrl(ACTION_NAME, "list");

		try {
			JSONObject jo = dataApi.postForJsonResult(url);
			if (jo != null) {
				JSONArray jArray = jo.getJSONArray("list");
				if (jArray != null && jArray.size() > 0) {
					for (int i = 0; i < jArray.size(); i++) {
						JSONObject item = jArray.getJSONObject(i);
						Trends trends = new Trends(item);
						list.add(trends);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 根据ID获取详细信息
	 */
	public Trends getTrendsById(String id) {
		Trends trends = null;
		JsonDataApi dataApi = JsonDataApi.getInstance();
		String url = JsonDataApi.getWuxiUrl(ACTION_NAME, "viewTrends");
		dataApi.addParam("trendId", id);
		try {
			JSONObject jo = dataApi.postForJsonResult(url);
			if (jo != null) {
				// Each level of root then trends is checked, so a missing level returns null
				// instead of throwing.
				JSONObject root = jo.getJSONObject("root");
				if (root != null) {
					JSONObject trend = root.getJSONObject("trends");
					if (trend != null) {
						trends = new Trends(trend);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return trends;
	}
	
	
	
	
	

}
