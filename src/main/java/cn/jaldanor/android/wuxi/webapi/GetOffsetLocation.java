/*
 * Asks the server's geo action to convert a position and returns a new Location holding the
 * converted coordinates. It falls back to the input Location whenever the reply lacks a geoLatLng
 * object or any step throws.
 */
package cn.jaldanor.android.wuxi.webapi;

import android.location.Location;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class GetOffsetLocation extends JsonDataApi  {
	private final static String ACTION_NAME = "geo";
	public Location getLocationOffset(Location location){
		Log.w("offectLocation",new  StringBuilder(String.valueOf( location.getLongitude())).append( location.getLatitude()).toString());
		// Only latitude and longitude are copied onto the result; it carries no time or accuracy
		// from the input.
		Location location2 = new Location("");
		JsonDataApi jsonDataApi = JsonDataApi.getInstance();
		JSONObject rootJSONObject = null;
		jsonDataApi.addParam("latitude",new  StringBuilder(String.valueOf( location.getLatitude())).toString());
		jsonDataApi.addParam("longitude", new  StringBuilder(String.valueOf( location.getLongitude())).toString());
        try {
			rootJSONObject = jsonDataApi.postForJsonResult(getWuxiUrl(ACTION_NAME, "fromEarthToMars"));
			JSONObject jObject = rootJSONObject.getJSONObject("geoLatLng");
			if(jObject == null ){
				return location;
			}
			// The server sends both coordinates as strings, so they are parsed here. A non-numeric
			// value throws, and the catch then returns the unconverted input.
			location2.setLongitude(Double.parseDouble( jObject.getString("longitude")));
			location2.setLatitude(Double.parseDouble(jObject.getString("latitude")));
        } catch (Exception e) { 
            e.printStackTrace();
    		return location;
		}
        Log.w("offectLocation",new  StringBuilder(String.valueOf( location2.getLongitude())).append( location2.getLatitude()).toString());
		return location2;
	}
}
