package cn.jaldanor.android.wuxi.webapi;

import cn.jaldanor.android.wuxi.domain.WeatherInfo;
import cn.jaldanor.android.wuxi.domain.WuxiWeather;

import com.alibaba.fastjson.JSONObject;

/**
 * Wuxi's weather from the weather service.
 */
public class WeatherDataApi extends JsonDataApi {

	private static final String WEATHER_ROOT = "http://api.weather-service.example/api/";

	/**
	 * Six days, today first (temp1, weather1, img1 ...); null on failure.
	 */
	public static WeatherInfo getNewWeather() {
		try {
			// A null or empty body makes jo null. The resulting NullPointerException is caught and
			// null is returned, the same as for a network error.
			JSONObject jo = getInstance().postForJsonResult(WEATHER_ROOT + "weather!now.action");
			return JSONObject.toJavaObject(jo.getJSONObject("weatherinfo"), WeatherInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Eight numbered days (temp_day_1, icon_day_1 ...); null on failure.
	 */
	public static WuxiWeather getWuxiWeather() {
		try {
			JSONObject jo = getInstance().postForJsonResult(WEATHER_ROOT + "weather!forecast.action");
			// This is handled the same way, but the object sits under "weather", not
			// "weatherinfo".
			return JSONObject.toJavaObject(jo.getJSONObject("weather"), WuxiWeather.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
