/*
 * Provides video lists for the wx_video action, either filtered by module or through an
 * incremental sync that remembers the server's last sycDate in a locally stored UpdateConnect
 * record. The sync reads the record, posts its date, converts each list entry into TodayWuxi, and
 * writes back the new date only after all entries convert. Caught exceptions are printed and the
 * method returns the list built so far, or null.
 */
package cn.jaldanor.android.wuxi.webapi;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.TodayWuxi;
import cn.jaldanor.android.wuxi.domain.UpdateConnect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TodayWuxiApi extends JsonDataApi {

	private static final String ACTION_NAME = "wx_video";

	/*
	 * 根据模块返回今日无锡视频列表
	 */
	public List<TodayWuxi> getModuleList(String module) {
		ArrayList<TodayWuxi> list = null;
		String url = getWuxiUrl(ACTION_NAME, "list");
		JsonDataApi dataApi = getInstance();
		dataApi.addParam("module", module);
		try {
			JSONObject jo = dataApi.postForJsonResult(url);
			if (jo != null) {
				JSONArray jArray = jo.getJSONArray("list");
				// An empty list array gives null, not an empty list.
				if (jArray != null && jArray.size() > 0) {
					list = new ArrayList<TodayWuxi>();
					for (int i = 0; i < jArray.size(); i++) {
						JSONObject item = jArray.getJSONObject(i);
						TodayWuxi modules = new TodayWuxi(item);
						list.add(modules);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 今日无锡栏目 数据请求
	public List<TodayWuxi> getTodayWuxiList() {
		JsonDataApi jsonDataApi = getInstance();
		List<TodayWuxi> chList = null;
		
		String url = getWuxiUrl(ACTION_NAME, "list");
		
		UpdateConnect updateConnect = new UpdateConnect();
		// The same fixed id is set in RoundWuxiApi's sync; the two key objects differ only in the
		// URL set next.
		updateConnect.setObjId(1234L);
		updateConnect.setConnectUrl(url);
	
		try {
			UpdateConnect reUpdateConnect = DaoFactory.getUpdateConnectDao().selectTable(updateConnect);
			if(reUpdateConnect!=null){
				jsonDataApi.addParam("sycDate", reUpdateConnect.getUpdateDate());
			}else{
				reUpdateConnect = updateConnect;
			}
			
			JSONObject jObject = jsonDataApi.postForJsonResult(url);
			if (jObject != null) {
				chList = new ArrayList<TodayWuxi>();
				JSONArray jArray = jObject.getJSONArray("list");
				for(int i = 0;i < jArray.size();i++) {
					TodayWuxi modules = new TodayWuxi(jArray.getJSONObject(i));
					chList.add(modules);
				}
				// Saving after the loop means a failed conversion keeps the previous date, so the
				// next call retries the same range.
				reUpdateConnect.setUpdateDate(jObject.getString("sycDate"));
				DaoFactory.getUpdateConnectDao().saveOrUpdate(reUpdateConnect);
			}
		} catch (DBException e) {
			e.printStackTrace();
			return chList;
		}catch (Exception e) {
			e.printStackTrace();
			return chList;
		}
		
		return chList;
	}

}
