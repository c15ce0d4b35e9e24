/*
 * Asks the server for the current app version record, and converts a longitude and latitude pair
 * through a remote coordinate-conversion service, passing each returned coordinate through
 * AppMothod.decode. Both return null when the request or parsing throws.
 */
package cn.jaldanor.android.wuxi.webapi;

import android.util.Log;

import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.domain.Version;

import com.alibaba.fastjson.JSONObject;

public class VersionDataApi extends JsonDataApi {

	public static Version getAndroidVersion() {
		Version version = null;
		String url = getWuxiUrl("version", "now");
		JsonDataApi dataApi = getInstance();
		dataApi.addParam("type", "1");
		try {
			JSONObject jo = dataApi.postForJsonResult(url)
					.getJSONObject("version");
			version = JSONObject.toJavaObject(jo, Version.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public static String[] getBaiduLocation(String lon, String lat) {
		String[] data = null;
		// The coordinates are placed in the query string as given, and the request still goes
		// through postForJsonResult.
		String url = "http://api.map.baidu.com/ag/coord/convert?from=0&to=4&x="
				+ lon + "&y=" + lat;
		JsonDataApi dataApi = getInstance();
		try {
			JSONObject jo = dataApi.postForJsonResult(url);
			// A two-element array holding decoded x then y is built only when the error field is
			// "0"; any other value leaves data null.
			if (jo.getString("error").equals("0")) {
				data = new String[2];
				data[0] = AppMothod.decode(jo.getString("x"));
				data[1] = AppMothod.decode(jo.getString("y"));
			}
			Log.w("real", data[0].toString() + "," + data[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
}
