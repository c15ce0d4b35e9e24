/*
 * Wraps the sign-in endpoints. The int-returning calls each post hotspot and member ids, read one
 * int field from the reply and fall back to -1 when an exception is caught. The list calls instead
 * put memberId and onlineKey into the query string, check the reply's online flag, and only then
 * turn the list array into Fav items.
 */
package cn.jaldanor.android.wuxi.webapi;

import android.util.Log;

import cn.jaldanor.android.wuxi.domain.Fav;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigninDataApi extends JsonDataApi {

	// 查看打卡状态
	public int getStatus(String hotspotId, String memberId) {
		// -1 is returned only when the request or parsing throws; a missing status field gives 0
		// through fastjson's getIntValue, which callers see as a different value.
		int status = -1;
		String url = getWuxiUrl("signin", "status");
		Log.v("getStatus", "" +url+"<<<<<JsonURL");

		JsonDataApi jsonDataApi = getInstance();
		jsonDataApi.addParam("hotspotId", hotspotId);
		jsonDataApi.addParam("memberId", memberId);
		try {
			JSONObject jsonObject = jsonDataApi.postForJsonResult(url);
			status = jsonObject.getIntValue("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}
	
	// 景区打卡
	public int signinAdd(String hotspotId, String memberId) {
		int status = -1;
		String url = getWuxiUrl("signin", "add");
		JsonDataApi jsonDataApi = getInstance();
		jsonDataApi.addParam("hotspotId", hotspotId);
		jsonDataApi.addParam("memberId", memberId);
		try {
			JSONObject jsonObject = jsonDataApi.postForJsonResult(url);
			status = jsonObject.getIntValue("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}
	// 获取景区打卡数量
	public int getSignCount(String hotspotId){
		int status = -1;
		String url = getWuxiUrl("signin", "hotspotSignCount");
		JsonDataApi jsonDataApi = getInstance();
		jsonDataApi.addParam("hotspotId", hotspotId);
		try {
			JSONObject jsonObject = jsonDataApi.postForJsonResult(url);
			// Although named status, this holds the sign-in count; -1 still marks a failed
			// request.
			status = jsonObject.getIntValue("count");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	public static List<Fav> getSignins(String mid,String key) {
		List<Fav> list = null;
		String url = getWuxiUrl("signin", "list");
		JsonDataApi dataApi = getInstance();
		// Parameters go into the URL query string as given rather than through addParam.
		StringBuilder str = new StringBuilder();
		str.append(url + "?");
		str.append("memberId=" + mid);
		str.append("&onlineKey=" + key);
		try {
			JSONObject jo = dataApi.postForJsonResult(str.toString());
			String resultKey = jo.getString("online");
			// An online value of "0" ends the call with null, the same result as a failure or an
			// empty list; getSigninsMap reports that case separately.
			if(resultKey != null && resultKey.equals("0"))
				return list;
			
			JSONArray jArray = jo.getJSONArray("list");
			if (jArray != null && jArray.size() > 0) {
				list = new ArrayList<Fav>();
				for (Object object : jArray) {
					Fav fav = new Fav((JSONObject) object);
					list.add(fav);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static Map<String,Object> getSigninsMap(String mid,String key) {
		Map<String,Object> map = new HashMap<String, Object>();
		String url = getWuxiUrl("signin", "list");
		JsonDataApi dataApi = getInstance();
		StringBuilder str = new StringBuilder();
		str.append(url + "?");
		str.append("memberId=" + mid);
		str.append("&onlineKey=" + key);
		try {
			JSONObject jo = dataApi.postForJsonResult(str.toString());
			String resultKey = jo.getString("online");
			// Once the response is read the map gets an online entry: false here returns before
			// the list is read, true continues. A list entry is added only when the array has
			// elements, so an empty or missing array leaves just online, and an exception before
			// this point leaves the map empty.
			if(resultKey != null && resultKey.equals("0")){
				map.put("online", false);
				return map;
			}
			else{
				map.put("online", true);
			}
			
			JSONArray jArray = jo.getJSONArray("list");
			if (jArray != null && jArray.size() > 0) {
				List<Fav> list = new ArrayList<Fav>();
				for (Object object : jArray) {
					Fav fav = new Fav((JSONObject) object);
					list.add(fav);
				}
				map.put("list", list);
				return map;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

}
