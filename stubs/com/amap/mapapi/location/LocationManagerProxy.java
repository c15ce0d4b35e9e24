/*
 * Stand-in for the AMap SDK's LocationManagerProxy: wraps Android's
 * LocationManager. Its own provider "lbs" stands for the best of the device's
 * providers: its last known fix is the newest fix of any of them, and its
 * updates come from every enabled one. Other names go straight through.
 */
package com.amap.mapapi.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
	private static final String LBS = "lbs";
	private final LocationManager manager;

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** The device's providers that are switched on, the passive one aside. */
	private List<String> deviceProviders() {
		List<String> list = new ArrayList<String>(manager.getProviders(true));
		list.remove(LocationManager.PASSIVE_PROVIDER);
		return list;
	}

	public Location getLastKnownLocation(String provider) {
		if (!LBS.equals(provider)) {
			return manager.getLastKnownLocation(provider);
		}
		Location best = null;
		for (String p : manager.getAllProviders()) {
			Location l = manager.getLastKnownLocation(p);
			if (l != null && (best == null || l.getTime() > best.getTime())) {
				best = l;
			}
		}
		return best;
	}

	public boolean isProviderEnabled(String provider) {
		if (LBS.equals(provider)) {
			return !deviceProviders().isEmpty();
		}
		return manager.isProviderEnabled(provider);
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			LocationListener listener) {
		if (!LBS.equals(provider)) {
			manager.requestLocationUpdates(provider, minTime, minDistance, listener);
			return;
		}
		for (String p : deviceProviders()) {
			manager.requestLocationUpdates(p, minTime, minDistance, listener);
		}
	}

	public void removeUpdates(LocationListener listener) {
		manager.removeUpdates(listener);
	}

	public List<String> getProviders(boolean enabledOnly) {
		List<String> list = new ArrayList<String>(manager.getProviders(enabledOnly));
		if (!enabledOnly || !deviceProviders().isEmpty()) {
			list.add(LBS);
		}
		return list;
	}
}
