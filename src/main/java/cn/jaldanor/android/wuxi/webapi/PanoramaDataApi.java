/*
 * Fetches the panoramas for one hotspot from the server and maps each JSON entry onto a Panorama
 * bean through fastjson's reflective toJavaObject conversion.
 */
package cn.jaldanor.android.wuxi.webapi;

import cn.jaldanor.android.wuxi.domain.Panorama;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PanoramaDataApi extends JsonDataApi {
	
	public List<Panorama> getPanoramaList(String hotspotId) {
		// Stays null when the response or its list array is absent, or when any exception is
		// caught; an empty array yields an empty list, so callers must tell null apart from empty.
		List<Panorama> pList = null;
		
		JsonDataApi jsonDataApi = getInstance();
		jsonDataApi.addParam("hotspotId", hotspotId);
		
		JSONObject jObject;
		try {
			jObject = jsonDataApi.postForJsonResult(getWuxiUrl("panorama", "list"));
			if (jObject != null) {
				JSONArray jArray = jObject.getJSONArray("list");
				if (jArray != null) {
					pList = new ArrayList<Panorama>();
					for(int i=0;i<jArray.size();i++) {
						JSONObject jObject1 = jArray.getJSONObject(i);
						pList.add(JSONObject.toJavaObject(jObject1, Panorama.class));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pList;
	}
	
}
