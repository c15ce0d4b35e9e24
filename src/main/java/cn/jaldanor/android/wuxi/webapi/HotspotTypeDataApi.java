/*
 * Fetches hotspot type lists from the server and maps each JSON element to a HotspotType. One
 * method uses the hotspot_type list action; the other uses the travel hotspotTypeList action and
 * reads its root array.
 */
package cn.jaldanor.android.wuxi.webapi;

import cn.jaldanor.android.wuxi.domain.HotspotType;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游信息类型
 */
public class HotspotTypeDataApi extends JsonDataApi{
	
	public List<HotspotType> hotspotTypeAllList(){
		// The list is created up front, so this method never returns null: an error gives an empty
		// list or the types read before the failure.
		List<HotspotType> hotspotTypes = new ArrayList<HotspotType>();
		JsonDataApi jsonDataApi = JsonDataApi.getInstance();
		String urlString = JsonDataApi.getWuxiUrl( "hotspot_type", "list");
		try{
			JSONObject rootObject = jsonDataApi.postForJsonResult(urlString);
			JSONArray array	= rootObject.getJSONArray("list");
			for(int i = 0;i<array.size();i++){
				JSONObject  object= array.getJSONObject(i);
				HotspotType hotspotType = new HotspotType(object);
				hotspotTypes.add(hotspotType);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return hotspotTypes;
	}

	/**
	 * 旅游分类列表
	 * @param districtId：区域ID
	 */
	public List<HotspotType> getHotspotTypeList(Long districtId) {
		List<HotspotType> hotspotTypeList = null;
		JsonDataApi jsonDataApi = getInstance();
		try {
			JSONArray jArray = jsonDataApi.postForJsonResult(
					getWuxiUrl("travel", "hotspotTypeList")).getJSONArray("root");
			// Here null is returned for a missing or empty array or a failed post, unlike in
			// hotspotTypeAllList.
			if (jArray != null && jArray.size() > 0) {
				hotspotTypeList = new ArrayList<HotspotType>();
				for (int i = 0; i < jArray.size(); i++) {
					hotspotTypeList.add(new HotspotType(jArray.getJSONObject(i)));
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hotspotTypeList;
	}
}
