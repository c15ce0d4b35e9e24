/*
 * Fetches microblog statuses as JSON and turns each entry of a "list" array into a Status. Both
 * methods take a JsonDataApi from getInstance, add their parameters, post to a weibo_status action
 * URL and collect the entries. Any exception is caught, so the result is a possibly empty list and
 * never null.
 */
package cn.jaldanor.android.wuxi.webapi;

import android.util.Log;

import cn.jaldanor.android.wuxi.domain.Status;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WeiboDataApi extends JsonDataApi{
	
	/**
	 * Type codes 1 to 3; these fields are static but not final.
	 */
	public static int WEIBOTYPE_SINA = 1;
	public static int WEIBOTYPE_TENXUN =2;
	public static int WEIBOTYPE_EASYNET = 3;
	/**
	 * 分页获得messageList
	 * 不限定行政区
	 */
	public List<Status> getWeiboStatus(int currentPage) {
		List<Status> sList = new ArrayList<Status>();
		Status status = null;
		try {
			JsonDataApi jsonDataApi = getInstance();
			// A page of 0 or below sends no currentPage parameter at all.
			if (currentPage > 0) {
				jsonDataApi.addParam("currentPage", String.valueOf(currentPage));
			}
			JSONObject jObject = jsonDataApi.postForJsonResult(getWuxiUrl("weibo_status", "newStatus"));
			Log.i("WeiboDataApi"+"WeiboDataApi", jObject.toJSONString());
			if (jObject != null) {
				JSONArray jArray = jObject.getJSONArray("list");
				if (jArray != null && jArray.size() > 0) {
					// Each entry is cast to JSONObject; a non-object entry throws, and the catch
					// then returns the Status objects added before it.
					for (Object object : jArray) {
						JSONObject hObject = (JSONObject) object;
						status = new Status(hObject);
						sList.add(status);
					}
					return sList;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sList;
	}
	
	/**
	 * 获得通路微博的所有数据
	 */
	public List<Status> getWeiboStatusAll(String districtId) {
		List<Status> sList = new ArrayList<Status>();
		Status status = null;
		try {
			JsonDataApi jsonDataApi = getInstance();			
			jsonDataApi.addParam("districtId", districtId);
			
			JSONObject jObject = jsonDataApi.postForJsonResult(getWuxiUrl("weibo_status", "tongluWeibo"));
			Log.i("WeiboDataApi"+"WeiboDataApi", jObject.toJSONString());
			jObject = jObject.getJSONObject("root");
			if (jObject != null) {
				JSONArray jArray = jObject.getJSONArray("list");
				if (jArray != null && jArray.size() > 0) {
					for (Object object : jArray) {
						JSONObject hObject = (JSONObject) object;
						status = new Status(hObject);
						sList.add(status);
					}
					return sList;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sList;
	}

	
}
