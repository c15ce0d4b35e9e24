/*
 * Fetches module lists from the parameters endpoint and parses each entry of the reply's list
 * array into a HotspotModule. getModuleList filters by a module code. getHostModuleList sends the
 * sync date stored for a fixed object id and this URL, and stores the new sycDate after each
 * non-null reply. Both methods print and swallow exceptions instead of throwing.
 */
package cn.jaldanor.android.wuxi.webapi;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.HotspotModule;
import cn.jaldanor.android.wuxi.domain.UpdateConnect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ModuleDataApi extends JsonDataApi {
	private static final String ACTION_NAME = "parameters";

	/**
	 * <p>
	 * Description: 根据模块code获取模块列表
	 * </p>
	 * 
	 * @param code 模块code
	 */
	public List<HotspotModule> getModuleList(String code) {
		// Null comes back when the reply is null, has no list or an empty one, or any step throws.
		ArrayList<HotspotModule> list = null;
		String url = getWuxiUrl(ACTION_NAME, "list");
		JsonDataApi dataApi = getInstance();
		dataApi.addParam("module", code);
		try {
			JSONObject jo = dataApi.postForJsonResult(url);
			if (jo != null) {
				JSONArray jArray = jo.getJSONArray("list");
				if (jArray != null && jArray.size() > 0) {
					list = new ArrayList<HotspotModule>();
					for (int i = 0; i < jArray.size(); i++) {
						JSONObject json = jArray.getJSONObject(i);
						HotspotModule modules = new HotspotModule(json);
						list.add(modules);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * <p>
	 * Description: 获取热点模块列表
	 * </p>
	 */
	public List<HotspotModule> getHostModuleList() {
		JsonDataApi dataApi = getInstance();
		List<HotspotModule> chList = null;
		String url = getWuxiUrl(ACTION_NAME, "list");
		UpdateConnect updateConnect = null;
		updateConnect = new UpdateConnect();
		// This fixed object id and the URL key the sync record for this list.
		updateConnect.setObjId(2234L);
		updateConnect.setConnectUrl(url);
		try {
			UpdateConnect reUpdateConnect = DaoFactory.getUpdateConnectDao().selectTable(updateConnect);
			if (reUpdateConnect != null) {
				updateConnect = reUpdateConnect;
				// Any stored row sends its date, blank or null included.
				dataApi.addParam("sycDate", updateConnect.getUpdateDate());
			}
			JSONObject jObject = dataApi.postForJsonResult(url);
			if (jObject != null) {
			chList = new ArrayList<HotspotModule>();
				JSONArray jArray = jObject.getJSONArray("list");
				for (int i = 0; i < jArray.size(); i++) {
					JSONObject json = jArray.getJSONObject(i);
					HotspotModule modules = new HotspotModule(json);
					chList.add(modules);
				}
				// The date is saved after every non-null reply, including one with an empty list.
				updateConnect.setUpdateDate(jObject.getString("sycDate"));
				DaoFactory.getUpdateConnectDao().saveOrUpdate(updateConnect);
			}
		} catch (DBException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return chList;
	}

}
