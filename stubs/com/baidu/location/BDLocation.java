/*
 * Stand-in for the Baidu location SDK's BDLocation: one fix reported by a
 * LocationClient, taken from a fix of the device's LocationManager (in the
 * device's coordinates: no datum shift is applied).
 */
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final Location fix;

	BDLocation(Location fix) {
		this.fix = fix;
	}

	public double getLatitude() {
		return fix.getLatitude();
	}

	public double getLongitude() {
		return fix.getLongitude();
	}

	public float getRadius() {
		return fix.getAccuracy();
	}

	public long getTime() {
		return fix.getTime();
	}

	/** TypeGpsLocation for a satellite fix, else TypeNetWorkLocation. */
	public int getLocType() {
		return LocationManager.GPS_PROVIDER.equals(fix.getProvider())
				? TypeGpsLocation : TypeNetWorkLocation;
	}
}
