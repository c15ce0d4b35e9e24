// Part of the server stand-in (StandInServer): coordinates and weather, computed from the request. WGS-84 to
// GCJ-02 ("earth to mars") and on to BD-09 for the Baidu converter, the reverse geocoder (the city nearest to
// the point, Wuxi inside its bounds), and a forecast for Wuxi built from the season and the date.
package cn.jaldanor.android.wuxi.standin;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Locale;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Geo {

	static final double WUXI_LAT = 31.4912, WUXI_LNG = 120.3119;

	/** {latitude, longitude} on the GCJ-02 grid for a WGS-84 point; points outside China stay as they are. */
	static double[] earthToMars(double lat, double lng) {
		if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271)
			return new double[] { lat, lng };
		double a = 6378245.0, ee = 0.00669342162296594323;
		double x = lng - 105.0, y = lat - 35.0;
		double wave = 20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI);
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
				+ (wave + 20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)
						+ 160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
				+ (wave + 20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)
						+ 150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		double rad = lat / 180.0 * Math.PI;
		double magic = 1 - ee * Math.sin(rad) * Math.sin(rad);
		dLat = dLat * 180.0 / ((a * (1 - ee)) / (magic * Math.sqrt(magic)) * Math.PI);
		dLng = dLng * 180.0 / (a / Math.sqrt(magic) * Math.cos(rad) * Math.PI);
		return new double[] { lat + dLat, lng + dLng };
	}

	/** geo!fromEarthToMars: latitude, longitude → geoLatLng. */
	static Object fromEarthToMars(StandInServer.Req r) {
		double[] m = earthToMars(Double.parseDouble(r.get("latitude")), Double.parseDouble(r.get("longitude")));
		return new JSONObject().fluentPut("geoLatLng",
				new JSONObject().fluentPut("latitude", "" + m[0]).fluentPut("longitude", "" + m[1]));
	}

	/** The Baidu converter, from=0 (WGS-84) to=4 (BD-09): x (lng) and y (lat) come back base64 encoded. */
	static Object baiduConvert(StandInServer.Req r) {
		double[] g = earthToMars(Double.parseDouble(r.get("y")), Double.parseDouble(r.get("x")));
		// The from and to parameters are not read, so every request is converted as WGS-84 to
		// BD-09, whereas the Baidu converter follows the from and to it is sent.
		double z = Math.sqrt(g[1] * g[1] + g[0] * g[0]) + 0.00002 * Math.sin(g[0] * Math.PI * 3000.0 / 180.0);
		double t = Math.atan2(g[0], g[1]) + 0.000003 * Math.cos(g[1] * Math.PI * 3000.0 / 180.0);
		return new JSONObject().fluentPut("error", "0").fluentPut("x", base64(z * Math.cos(t) + 0.0065))
				.fluentPut("y", base64(z * Math.sin(t) + 0.006));
	}

	private static String base64(double d) {
		return Base64.getEncoder().encodeToString(String.valueOf(d).getBytes(StandardCharsets.UTF_8));
	}

	private static final Object[][] CITIES = { { "无锡市", "江苏省", 31.4912, 120.3119 },
			{ "苏州市", "江苏省", 31.2990, 120.5853 }, { "常州市", "江苏省", 31.8107, 119.9741 },
			{ "南京市", "江苏省", 32.0603, 118.7969 }, { "上海市", "上海市", 31.2304, 121.4737 },
			{ "杭州市", "浙江省", 30.2741, 120.1551 }, { "北京市", "北京市", 39.9042, 116.4074 },
			{ "广州市", "广东省", 23.1291, 113.2644 } };

	/** Reverse geocoder (maps/api/geocode/json?latlng=LAT,LNG): inside Wuxi's bounds 无锡市, else the nearest city. */
	static Object geocode(StandInServer.Req r) {
		String latlng = r.get("latlng");
		if (latlng == null)
			return null;
		String[] ll = latlng.split(",");
		double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim());
		Object[] city = CITIES[0];
		// Any point outside this box, even one abroad, is named after the nearest of the seven
		// other listed cities with 中国 as its country, where the public geocoder returns the
		// point's real address.
		if (!(lat > 31.12 && lat < 32.02 && lng > 119.53 && lng < 120.63)) {
			city = CITIES[1];
			for (Object[] c : CITIES)
				if (c != CITIES[0] && distance(lat, lng, (Double) c[2], (Double) c[3])
						< distance(lat, lng, (Double) city[2], (Double) city[3]))
					city = c;
		}
		JSONArray parts = new JSONArray();
		parts.add(component((String) city[0], "locality"));
		parts.add(component((String) city[1], "administrative_area_level_1"));
		parts.add(component("中国", "country"));
		JSONObject result = new JSONObject().fluentPut("formatted_address", "中国" + city[1] + city[0])
				.fluentPut("address_components", parts);
		return new JSONObject().fluentPut("status", "OK").fluentPut("results", new JSONArray().fluentAdd(result));
	}

	private static JSONObject component(String name, String type) {
		return new JSONObject().fluentPut("long_name", name).fluentPut("short_name", name)
				.fluentPut("types", new JSONArray().fluentAdd(type).fluentAdd("political"));
	}

	/** Great-circle distance in km. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371.0 * 2 * Math.asin(Math.sqrt(h));
	}

	// Wuxi's monthly mean highs and lows (℃), January first.
	private static final int[] HIGH = { 7, 9, 14, 20, 25, 28, 32, 32, 28, 23, 16, 10 };
	private static final int[] LOW = { 0, 2, 5, 11, 16, 21, 25, 25, 21, 15, 8, 2 };
	private static final String[] SKY = { "晴", "多云", "阴", "小雨" };
	private static final String[] SKY_CODE = { "0", "1", "2", "7" };
	private static final String[] WIND = { "东南风", "东风", "西北风", "北风" };

	/** weather!now → weatherinfo (six days, today first); weather!forecast → weather (eight numbered days). */
	static Object weather(String method) {
		JSONObject now = new JSONObject(), slots = new JSONObject();
		Calendar day = Calendar.getInstance();
		SimpleDateFormat date = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
		now.put("city", "无锡");
		now.put("cityid", "101190201");
		now.put("date_y", date.format(day.getTime()));
		now.put("week", new SimpleDateFormat("EEEE", Locale.CHINA).format(day.getTime()));
		slots.put("cityId", "101190201");
		slots.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day.getTime()));
		int todayHigh = 0;
		for (int i = 1; i <= 8; i++) {
			int doy = day.get(Calendar.DAY_OF_YEAR) + 366 * day.get(Calendar.YEAR);
			int sky = (doy * 7 + doy / 3) % 4, month = day.get(Calendar.MONTH);
			int high = HIGH[month] + doy % 3 - (sky == 3 ? 2 : 0), low = LOW[month] + doy % 2;
			String power = (2 + doy % 3) + "-" + (3 + doy % 3) + "级";
			if (i == 1)
				todayHigh = high;
			if (i <= 6) {
				now.put("temp" + i, high + "℃~" + low + "℃");
				now.put("weather" + i, SKY[sky]);
				now.put("img" + (2 * i - 1), SKY_CODE[sky]);
				now.put("img" + (2 * i), "99");
				now.put("wind" + i, WIND[doy % 4] + power);
			}
			slots.put("date_" + i, date.format(day.getTime()));
			for (String half : new String[] { "day", "night" }) {
				slots.put("temp_" + half + "_" + i, (half.equals("day") ? high : low) + "℃");
				slots.put("info_" + half + "_" + i, SKY[sky]);
				slots.put("icon_" + half + "_" + i, "weather/" + half + SKY_CODE[sky] + ".png");
				slots.put("wd_" + half + "_" + i, WIND[doy % 4]);
				slots.put("wp_" + half + "_" + i, power);
			}
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		now.put("img_single", now.get("img1"));
		now.put("index", todayHigh >= 28 ? "炎热" : todayHigh >= 20 ? "舒适" : todayHigh >= 12 ? "较冷" : "寒冷");
		now.put("index_d", todayHigh >= 28 ? "天气炎热，宜穿短衫、短裤等夏季服装。" : todayHigh >= 20 ? "宜穿长袖衬衫、单裤等服装。"
				: todayHigh >= 12 ? "宜穿夹克、毛衣等服装。" : "宜穿棉衣、羽绒服等冬季服装。");
		now.put("index_tr", "小雨".equals(now.getString("weather1")) ? "较不宜" : "适宜");
		if (method.equals("now"))
			return new JSONObject().fluentPut("weatherinfo", now);
		// Methods other than now and forecast get null.
		return method.equals("forecast") ? new JSONObject().fluentPut("weather", slots) : null;
	}
}
