/*
 * Submits user feedback in two ways: one posts the fields as ordinary parameters with the picture
 * as a string and returns the server's new id, the other sends the same fields plus a file as a
 * multipart form through SocketHttpRequester. Both set phoneType to "1" and return null or false
 * when an exception is caught.
 */
package cn.jaldanor.android.wuxi.webapi;

import cn.jaldanor.android.wuxi.common.FormFile;
import cn.jaldanor.android.wuxi.common.SocketHttpRequester;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SuggestDataApi extends JsonDataApi {
	public static Long saveSug(String content, String type, String version,
			String phone, Long hotspotId, String pic) {
		Long id = null;
		String url = getWuxiUrl("sug", "save");
		JsonDataApi dataApi = getInstance();
		dataApi.addParam("content", content);
		dataApi.addParam("type", type);
		dataApi.addParam("version", version);
		dataApi.addParam("phone", phone);
		// String concatenation turns a null hotspotId into the text "null" rather than leaving the
		// field out.
		dataApi.addParam("hotspotId", hotspotId + "");
		dataApi.addParam("pic", pic);
		dataApi.addParam("phoneType", "1");
		try {
			JSONObject jsonObject = dataApi.postForJsonResult(url);
			id = jsonObject.getLong("id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	public static boolean uploadSuggest(File file, String content, String type,
			String version, String phone, Long hotspotId) {
		boolean b = false;
		// The file goes under the form field name pic with a generic binary content type, matching
		// the pic parameter of saveSug.
		FormFile formfile = new FormFile(file.getName(), file, "pic",
				"application/octet-stream");
		Map<String, String> imgMap = new HashMap<String, String>();
		imgMap.put("content", content);
		imgMap.put("type", type);
		imgMap.put("version", version);
		imgMap.put("phone", phone);
		imgMap.put("hotspotId", hotspotId + "");
		imgMap.put("phoneType", "1");
		try {
			b = SocketHttpRequester.post("http://api.tourguide.example/api/sug!save.action", imgMap, formfile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

}
