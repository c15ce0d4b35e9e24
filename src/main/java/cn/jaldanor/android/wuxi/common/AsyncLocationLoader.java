/*
 * Obtains a device location once: first from the app-wide cache, then from the last fixes known to
 * the Android LocationManager, and failing that by registering for live updates with the system
 * manager and with the AMap location proxy. Except on a cache hit, the result is both returned and
 * delivered to the caller's callback through a Handler, so the callback runs on the thread that
 * called loadLocation. The handler, location, locationManager and locationManagerProxy fields are
 * shared by loadLocation, the listener and removerListener. loadLocation must therefore run before
 * the listener can report or be removed.
 */
package cn.jaldanor.android.wuxi.common;

import android.app.Activity;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.mapapi.location.LocationManagerProxy;

public class AsyncLocationLoader {

	private Handler handler;
	/**
	 * Most recent fix; each source that yields a non-null value overwrites it.
	 */
	Location location;
	LocationManager locationManager;
	private LocationManagerProxy locationManagerProxy;//高德定位api  

	
	public interface LocationCallback{
		public void locationLoaded(Location location);
	}
	
	public AsyncLocationLoader() {
	}

	public Location loadLocation(final Activity context,final LocationCallback locationCallback){
		// A cache hit returns at once and never invokes the callback.
		if(AppCache.get("location_key")!=null){
			location=(Location)AppCache.get("location_key");
			return location;
		}		
		
		
		// Created without a Looper argument, so it binds to the calling thread's Looper, and the
		// callback runs on that thread.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				locationCallback.locationLoaded((Location)msg.obj);
			}
		};
		
		locationManager = (LocationManager)context.getSystemService(context.LOCATION_SERVICE);


		try{
			if(locationManager.isProviderEnabled(locationManager.NETWORK_PROVIDER))
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Sources are tried in the order network, best provider, GPS, and each later non-null fix
		// replaces the earlier one, so a GPS fix wins when present. Each lookup has its own try
		// block so that one failing provider does not stop the others.
		try{
			Location location1 = locationManager.getLastKnownLocation(getLocationProvider(locationManager));
			if(location1!=null) location=location1;
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			Location location1 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if(location1!=null) location=location1;
		}catch(Exception e){
			e.printStackTrace();
		}
			
		if(location!=null){
			AppCache.put("location_key", location);
			// Even a fix found at once reaches the callback by message, after this method has
			// returned.
			Message message = handler.obtainMessage(0, location);
			handler.sendMessage(message);
		}
		else{		
			try{
				// Asks for updates at most every 10000 ms and 100 m; the same listener is
				// registered with every source, and the first fix from any of them ends all
				// requests.
				locationManager.requestLocationUpdates(locationManager.NETWORK_PROVIDER,10000, 100, listener);
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				if(locationManager.isProviderEnabled(locationManager.NETWORK_PROVIDER))
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,10000, 100, listener);
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				locationManager.requestLocationUpdates(getLocationProvider(locationManager),10000, 100, listener);
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				if( location==null){
					//高德定位  
					locationManagerProxy = LocationManagerProxy.getInstance(context);  	   
					location = locationManagerProxy.getLastKnownLocation("lbs");
					if(locationManagerProxy.isProviderEnabled("lbs"))
						locationManagerProxy.requestLocationUpdates("lbs",10000, 100, listener);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return location;
	}
	
	/**
	 * Picks the enabled provider that best matches fine accuracy and low power, with altitude and
	 * bearing not needed; returns null when none matches or the lookup throws, and callers wrap
	 * their use of it in try blocks.
	 */
	public String getLocationProvider(LocationManager lm) {
	        try {
	            Criteria mCriteria = new Criteria();
	            mCriteria.setAccuracy(Criteria.ACCURACY_FINE);
	            mCriteria.setAltitudeRequired(false);
	            mCriteria.setBearingRequired(false);
	            mCriteria.setCostAllowed(true);
	            mCriteria.setPowerRequirement(Criteria.POWER_LOW);
	            String provider = lm.getBestProvider(mCriteria, true);
	            return provider;
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
	        return null;
	    }

	
	/**
	 * Unregisters only from the system manager; it does nothing until a loadLocation call has
	 * looked the manager up.
	 */
	public void removerListener(){
		if(locationManager==null) return;
		try{
			if(listener!=null)
				locationManager.removeUpdates(listener);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private LocationListener listener = new LocationListener() {
		
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
		
		@Override
		public void onProviderEnabled(String provider) {	
		}
		
		@Override
		public void onProviderDisabled(String provider) {
		}
		
		@Override
		public void onLocationChanged(Location location) {
			// The first fix from any source is cached and stops updates on both the system manager
			// and the proxy, so later fixes are not delivered.
			AppCache.put("location_key", location);
			locationManager.removeUpdates(listener);
			if(locationManagerProxy!=null){
				try{
					locationManagerProxy.removeUpdates(listener);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			if(handler==null) return;				
			Message message = handler.obtainMessage(0, location);
			handler.sendMessage(message);
		}
	};
}
