/*
 * Turns a geocoding response of the Google Geocoding API shape into separate address parts and a
 * full address. The constructor reads only the first entry of "results" and stores its
 * "formatted_address". It then walks that entry's "address_components", and queryAddressType turns
 * each component's first type string into one of six codes. A switch on that code picks which
 * field receives the component's "long_name". getCurrentAddress and toString then join the stored
 * parts in two different formats.
 */
package cn.jaldanor.android.wuxi.domain;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class GoogleAddress {
	/**
	 * Private codes that queryAddressType returns and the constructor's switch matches; 0 stands
	 * for an unrecognised type.
	 */
	private static final int countryType = 1;
	private static final int provinceType = 2;
	private static final int cityType = 3;
	private static final int countyType = 4;
	private static final int routeType = 5;
	private static final int streetNumType = 6;

	private String cityName;
	private String provinceName;
	private String countryName;
	private String countyName;
	private String fullAddress;

	//详细地址
	private String routeName;
	private String streetNum;

	public GoogleAddress() {
		super();
	}

	public GoogleAddress(JSONObject jObject) throws Exception {
		super();

		// A response with no "results" array, or an empty one, skips all parsing and leaves every
		// field null.
		JSONArray jaArray = jObject.getJSONArray("results");
		int i = 0;
		if (jaArray != null) {
			if (jaArray.size() > 0) {
				// Only the first result is used; any further results in the array are ignored.
				JSONObject jObject1 = (JSONObject) jaArray.get(0);
				// If the first result has no "address_components", detail is null and the for-each
				// loop below throws a NullPointerException.
				JSONArray detail = jObject1.getJSONArray("address_components");
				setFullAddress(jObject1.getString("formatted_address"));
				for (Object object : detail) {
					JSONObject temp = (JSONObject) object;
					JSONArray addressType = temp.getJSONArray("types");
					// Only the first entry of "types" decides the field. For example, types
					// ["locality","political"] gives "locality", which maps to cityType and so
					// fills cityName.
					String addressTypeString = (String) addressType.get(0);
					System.out.println(addressTypeString);
					int tempType = queryAddressType(addressTypeString);
					// A code of 0 matches no case, so unrecognised components are skipped. When
					// two components map to the same code, the later one overwrites the earlier.
					switch (tempType) {
					case provinceType:
						setProvinceName(temp.getString("long_name"));
						break;
					case cityType:
						setCityName(temp.getString("long_name"));
						break;
					case countryType:
						setCountryName(temp.getString("long_name"));
						break;
					case countyType:
						setCountyName(temp.getString("long_name"));
						break;
					case routeType:
						setRouteName(temp.getString("long_name"));
						break;
					case streetNumType:
						setStreetNum(temp.getString("long_name"));
						break;
					}
					i++;
				}
			}
		}

	}

	/**
	 * Compares the strings exactly and case-sensitively. For example,
	 * "administrative_area_level_1" returns 2, which fills provinceName, and "sublocality" returns
	 * 4, which fills countyName. Any other string, such as "postal_code", returns 0.
	 */
	private int queryAddressType(String addString) {
		int i = 0;
		if (addString.equals("sublocality")) {
			i = countyType;
		} else if (addString.equals("locality")) {
			i = cityType;
		} else if (addString.equals("administrative_area_level_1")) {
			i = provinceType;
		} else if (addString.equals("country")) {
			i = countryType;
		} else if (addString.equals("route")) {
			i = routeType;
		} else if (addString.equals("street_number")) {
			i = streetNumType;
		}
		return i;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public String getFullAddress() {
		return fullAddress;
	}

	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	/**
	 * Joins province, city, county, route and street number with no separator, turning each null
	 * into "". If only province "A" and city "B" are set, the result is "AB". The country is left
	 * out, and an address with no parts set gives "".
	 */
	public String getCurrentAddress() {
		String addStr = emptyIfNull(getProvinceName()) + emptyIfNull(getCityName())
				+ emptyIfNull(getCountyName()) + emptyIfNull(getRouteName())
				+ emptyIfNull(getStreetNum());
		return addStr;
	}

	private static String emptyIfNull(String s) {
		return s == null ? "" : s;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public String getStreetNum() {
		return streetNum;
	}

	public void setStreetNum(String streetNum) {
		this.streetNum = streetNum;
	}

	@Override
	public String toString() {

		// Unlike getCurrentAddress, this keeps the country and full address and prefixes each part
		// with "-". Missing parts print as "null", for example "-null-A-B-null-null".
		String toString = "-" + countryName + "-" + getProvinceName() + "-"
				+ getCityName() + "-" + getCountyName() + "-" + getFullAddress();

		return toString;
	}

}
