/*
 * Builds a JSON request listing each cell tower's id, area code, country code, network code and
 * radio type, POSTs it to a network location service, and copies latitude, longitude and accuracy
 * from the reply's location object into a fresh network-provider Location. Any failure, from
 * sending the request to parsing the reply, is printed and swallowed, so callers always get a
 * Location and must judge success from its coordinates.
 */
package cn.jaldanor.android.wuxi.webapi;

import android.location.Location;
import android.location.LocationManager;

import cn.jaldanor.android.wuxi.domain.CellIDInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Position from the cell towers the phone sees, asked of a network location service.
 */
public class NetworkLocationDataApi {

	private static final String LOCATION_URL = "http://www.google.com/loc/json";

	/**
	 * Always returns a Location; its latitude and longitude are set only when the service found the
	 * towers.
	 */
	public static Location callGear(ArrayList<CellIDInfo> cellIds) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		try {
			JSONObject request = new JSONObject();
			request.put("version", "1.1.0");
			// Asks only for coordinates, not for a street address.
			request.put("request_address", false);
			JSONArray towers = new JSONArray();
			for (CellIDInfo info : cellIds) {
				JSONObject tower = new JSONObject();
				tower.put("cell_id", info.cellId);
				tower.put("location_area_code", info.locationAreaCode);
				tower.put("mobile_country_code", info.mobileCountryCode);
				tower.put("mobile_network_code", info.mobileNetworkCode);
				tower.put("radio_type", info.radioType);
				towers.add(tower);
			}
			request.put("cell_towers", towers);
			HttpPost post = new HttpPost(LOCATION_URL);
			post.setEntity(new StringEntity(request.toJSONString(), "UTF-8"));
			JSONObject reply = JSON.parseObject(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity()));
			// A null reply or one without a location object leaves the Location untouched, with
			// latitude and longitude still at 0.
			JSONObject found = reply == null ? null : reply.getJSONObject("location");
			if (found != null) {
				location.setLatitude(found.getDoubleValue("latitude"));
				location.setLongitude(found.getDoubleValue("longitude"));
				location.setAccuracy(found.getFloatValue("accuracy"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return location;
	}
}
