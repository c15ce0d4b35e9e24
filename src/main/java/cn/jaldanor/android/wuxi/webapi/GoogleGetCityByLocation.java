/*
 * Provides two static geocoding helpers built on the JsonDataApi post call. One sends a
 * latitude,longitude pair and returns the raw reply JSON; the other looks up an address and turns
 * the first match's coordinates into a Location. Both print and swallow exceptions and return null
 * on failure.
 */
package cn.jaldanor.android.wuxi.webapi;

import android.location.Location;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class GoogleGetCityByLocation extends JsonDataApi {
	public static final String googleaddress = "http://maps.google.com/maps/geo?output=json&key=YOUR_GOOGLE_MAPS_API_KEY&q=";
	private static final String GOOGLEAPIURL="http://maps.google.com/maps/api/geocode/json";
	private static final String LANGUAGE="zh-CN";
	public static JSONObject getCityByLocation(Location r_location) {
		String url = null;
		JSONObject m_jsonObject = null;	
		JsonDataApi jsonDataApi = JsonDataApi.getInstance();
		StringBuffer location=new StringBuffer();
		location.append(r_location.getLatitude()).append(",").append(r_location.getLongitude());
		// For latitude 31.5 and longitude 120.3, the query becomes
		// ?latlng=31.5,120.3&language=zh-CN&sensor=true, which asks for results in Simplified
		// Chinese.
		url=GOOGLEAPIURL+"?latlng="+location.toString()+"&language="+LANGUAGE+"&sensor=true";
		try {
			m_jsonObject = jsonDataApi.postForJsonResult(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return m_jsonObject;
	}

	public static Location getLocationByCityName(String address) {
		Location location = null;
		StringBuffer jsonUrl = new StringBuffer();
		jsonUrl.append(googleaddress).append(address);
		Log.w("Url", jsonUrl.toString());
		JSONArray jsonArray = null;
		JsonDataApi jsonDataApi = JsonDataApi.getInstance();
		Double lat = null;
		Double lng = null;

		try {
			jsonArray = jsonDataApi.postForJsonResult(jsonUrl.toString())
					.getJSONArray("Placemark").getJSONObject(0)
					.getJSONObject("Point").getJSONArray("coordinates");
			// The coordinates array lists longitude first and latitude second, hence index 1 for
			// lat and index 0 for lng. A missing key or an empty Placemark array throws and leaves
			// location null.
			lat = jsonArray.getDouble(1);
			lng = jsonArray.getDouble(0);
			Log.w("lat-lon", lat + "---" + lng);
			location = new Location("");
			location.setLatitude(lat);
			location.setLongitude(lng);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return location;
	}
	public static void main(String[] args) {
	    System.out.print("5555");
	}
}
