/*
 * Reports whether the GPS or the network location provider is switched on in system settings,
 * answering false when no LocationManager is available.
 */
package cn.jaldanor.android.wuxi.common;

import android.content.Context;
import android.location.LocationManager;

/**
 * 设备定位状态
 */
public class DeviceStatusInfo {

	public static boolean isGPSEnable(Context context) {
		return isEnabled(context, LocationManager.GPS_PROVIDER);
	}

	/**
	 * 网络定位（AGPS）是否开启
	 */
	public static boolean isAGPSEnable(Context context) {
		return isEnabled(context, LocationManager.NETWORK_PROVIDER);
	}

	private static boolean isEnabled(Context context, String provider) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only reads the provider switch; an enabled provider does not mean a location result is
		// available.
		return lm != null && lm.isProviderEnabled(provider);
	}
}
