/*
 * Stand-in for the Baidu location SDK's LocationClient: reports the device's
 * location from Android's LocationManager to the registered listeners, on the
 * main thread: the newest last known fix once at start, then each update of
 * the enabled providers, at most one per scan span.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
	private final LocationManager manager;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener updates = new LocationListener() {
		public void onLocationChanged(Location location) {
			report(location);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		main.post(new Runnable() {
			public void run() {
				if (!started) {
					return;
				}
				report(lastKnown());
				if (option.scanSpan >= 1000) {
					for (String p : manager.getProviders(true)) {
						if (!LocationManager.PASSIVE_PROVIDER.equals(p)) {
							manager.requestLocationUpdates(p, option.scanSpan, 0, updates,
									Looper.getMainLooper());
						}
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
		manager.removeUpdates(updates);
	}

	private Location lastKnown() {
		Location best = null;
		for (String p : manager.getAllProviders()) {
			Location l = manager.getLastKnownLocation(p);
			if (l != null && (best == null || l.getTime() > best.getTime())) {
				best = l;
			}
		}
		return best;
	}

	private void report(Location fix) {
		if (fix == null || !started) {
			return;
		}
		BDLocation location = new BDLocation(fix);
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}
}
