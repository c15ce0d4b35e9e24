/*
 * Loads RoundWuxi items from the info list endpoint, either filtered by a module parameter or
 * through an incremental sync. The sync reads a stored UpdateConnect record through DaoFactory,
 * posts its date as sycDate, builds the items from the list array, then saves the date the server
 * returns. Both methods print caught exceptions and return whatever list exists at that point,
 * often null.
 */
package cn.jaldanor.android.wuxi.webapi;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.RoundWuxi;
import cn.jaldanor.android.wuxi.domain.UpdateConnect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RoundWuxiApi extends JsonDataApi{

	private static final String ACTION_NAME = "info";
	
	
	
	/* 根据模块查询列表 */
	public List<RoundWuxi> getModuleList(String module) {
		ArrayList<RoundWuxi>  list = null;
		String url = getWuxiUrl(ACTION_NAME, "List");
		JsonDataApi dataApi = getInstance();
		dataApi.addParam("module", module);
		try {
			JSONObject jo = dataApi.postForJsonResult(url);
			if (jo != null) {
				JSONArray jArray = jo.getJSONArray("list");
				// An empty array is treated like a missing one, so the result is null rather than
				// an empty list.
				if (jArray != null && jArray.size() > 0) {
					list = new ArrayList<RoundWuxi>();
					for (int i = 0; i < jArray.size(); i++) {
						JSONObject item = jArray.getJSONObject(i);
						RoundWuxi modules = new RoundWuxi(item);
						list.add(modules);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	    
	    
	    public List<RoundWuxi> getRoundWuxiList() {
	    	JsonDataApi jsonDataApi = getInstance();
			List<RoundWuxi> chList = null;
			
			String url = getWuxiUrl(ACTION_NAME, "List");
			
			// The key object pairs a fixed object id with the URL; selectTable returns any earlier
			// record matching it.
			UpdateConnect updateConnect = new UpdateConnect();
			updateConnect.setObjId(1234L);
			updateConnect.setConnectUrl(url);
		
			try {
				UpdateConnect reUpdateConnect = DaoFactory.getUpdateConnectDao().selectTable(updateConnect);
				if(reUpdateConnect!=null){
					jsonDataApi.addParam("sycDate", reUpdateConnect.getUpdateDate());
				}else{
					// On the first sync no sycDate is sent, and this fresh key object becomes the
					// record saved after the response.
					reUpdateConnect = updateConnect;
				}
				
				JSONObject jObject = jsonDataApi.postForJsonResult(url);
				if (jObject != null) {
					chList = new ArrayList<RoundWuxi>();
					JSONArray jArray = jObject.getJSONArray("list");
					for(int i = 0;i < jArray.size();i++) {
						RoundWuxi modules = new RoundWuxi(jArray.getJSONObject(i));
						chList.add(modules);
					}
					// The date is stored only after every item is built; if building throws, the
					// old date stays and the next call asks for the same range again.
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
