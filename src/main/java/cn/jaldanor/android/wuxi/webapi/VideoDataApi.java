/*
 * Fetches public videos, either all of them or those of one hotspot, from the same endpoint; the
 * hotspot variant differs only by adding a hotspotId parameter. Unlike most calls in this package,
 * exceptions propagate to the caller, and the result is null when the list is missing or empty.
 */
package cn.jaldanor.android.wuxi.webapi;

import cn.jaldanor.android.wuxi.domain.Video;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VideoDataApi extends JsonDataApi{

	public static List<Video> getList() throws Exception{
		List<Video> list = null;
		String url = getWuxiUrl("video", "publicVideoList");
		JsonDataApi dataApi = getInstance();
		JSONObject json = dataApi.postForJsonResult(url);
		JSONArray array = json.getJSONArray("list");
		if(array != null && array.size() > 0){
			list = new ArrayList<Video>();
			for (Object object : array){
				// Each array element is cast to JSONObject, so an entry that is not an object
				// raises ClassCastException to the caller.
				Video video = new Video((JSONObject)object);
				list.add(video);
			}
		}
		return list;
	}


	public static List<Video> getListByHotspotId(String hotspotId) throws Exception{
		List<Video> list = null;
		String url = getWuxiUrl("video", "publicVideoList");
		JsonDataApi dataApi = getInstance();
		dataApi.addParam("hotspotId",hotspotId);
		JSONObject json = dataApi.postForJsonResult(url);
		JSONArray array = json.getJSONArray("list");
		if(array != null && array.size() > 0){
			list = new ArrayList<Video>();
			for (Object object : array){
				Video video = new Video((JSONObject)object);
				list.add(video);
			}
		}
		return list;
	}
	
}
