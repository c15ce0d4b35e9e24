/*
 * Stand-in for the Baidu location SDK's BDLocation: one fix reported by a
 * LocationClient, taken from a fix of the device's LocationManager (in the
 * device's coordinates: no datum shift is applied).
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {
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
}
