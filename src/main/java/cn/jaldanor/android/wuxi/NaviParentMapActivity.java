/*
 * Provides the same map-and-location base as LocationParentMapActivity, for a layout that holds
 * only the map view mv_hotspot, with no title, back or map-mode buttons. Subclasses call
 * onMapCreate once their layout exists, and onResume and onPause start and stop location updates
 * through initGps. Each fix goes to AppCache under "location_key" and to onNewLocation. Hotspot
 * markers and the offset current-position marker are added as separate overlays through marker.
 */
package cn.jaldanor.android.wuxi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.CustomItemizedOverlay;
import cn.jaldanor.android.wuxi.common.InchOverlayItem;
import cn.jaldanor.android.wuxi.common.WuXiCanstant;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;
import cn.jaldanor.android.wuxi.webapi.GetOffsetLocation;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.location.LocationManagerProxy;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.MyLocationOverlay;

import java.util.List;

public class NaviParentMapActivity extends MapActivity implements
		LocationListener {

	/**
	 * Milliseconds between GPS and network updates.
	 */
	protected static int REFRESH_TIME = 10000;// 10s

	/**
	 * Meters the device must move before GPS or network report again.
	 */
	protected static int REFRESH_DISTANCE = 10;

	protected Handler handler;

	/**
	 * The latest raw fix, and the GetOffsetLocation result for the last markerCurrentLocation
	 * call, which can be null.
	 */
	protected Location currentLocation, currentLocationOffset;

	protected LocationManager locationManager;

	protected MyLocationOverlay locationOverlay;

	/**
	 * Remembered so the previous "current" marker can be removed before a new one is added.
	 */
	private CustomItemizedOverlay currentLocationCustomItemizedOverlay;

	protected MapView mapView;

	/**
	 * Set to this in onCreate and replaced in onMapCreate(View, Activity); used for resources and
	 * overlays.
	 */
	private Activity activity;

	protected View popView;

	private Bitmap bitmap;

	/**
	 * Passed to each overlay as it is built; later changes leave existing markers as they are.
	 */
	protected int overlayType = 0;

	protected WuxiHotspot hotspot;

	protected Button showNavicatBt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setting content, which holds when subclasses call super.onCreate before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;
	}

	/**
	 * Call after setContentView with a layout containing mv_hotspot, or mapView is null and
	 * initView throws.
	 */
	protected void onMapCreate() {
		initView();
		locationOverlay = new MyLocationOverlay(activity, mapView);
	}

	protected void onMapCreate(View view, Activity activity) {
		initView(view, activity);
		// Stored after initView, which uses only its own parameter.
		this.activity = activity;
		locationOverlay = new MyLocationOverlay(this.activity, mapView);
	}

	private void initView() {
		mapView = (MapView) findViewById(R.id.mv_hotspot);
		popView = super.getLayoutInflater().inflate(R.layout.popview, null);
		mapView.addView(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
				81));
		popView.setVisibility(View.GONE);
		// Only this variant forces the normal map; initView(View, Activity) leaves the mode
		// unchanged.
		mapView.setSatellite(false);

		// GeoPoint takes integer microdegrees.
		GeoPoint currentPoint = new GeoPoint(31519325,//31.519325, 120.430600
				120430600);

		mapView.getController().setCenter(currentPoint);

		mapView.getController().setZoom(14);
	}

	/**
	 * Looks up the map under the given root and pans there with animation instead of jumping.
	 */
	private void initView(View view, Activity activity) {
		mapView = (MapView) view.findViewById(R.id.mv_hotspot);
		popView = activity.getLayoutInflater().inflate(R.layout.popview, null);
		mapView.addView(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
				81));
		popView.setVisibility(View.GONE);

		GeoPoint currentPoint = new GeoPoint(31519325,//31.519325, 120.430600
				120430600);

		mapView.getController().setZoom(14);

		mapView.getController().animateTo(currentPoint);
	}
	
	/**
	 * A null or incomplete cached hotspot draws nothing, and the pan needs a non-null point.
	 */
	protected void initMarkerHotpopt() {
		hotspot = (WuxiHotspot) AppCache.get("hotspot");
		markerHotspot(hotspot);
		GeoPoint geoPoint = AppMothod.getGeoPointByHotspot(hotspot,
				this.mapView.isSatellite());
		if (geoPoint != null) {
			mapView.getController().animateTo(geoPoint);
		}
	}

	/**
	 * Adds one new overlay per call. Nothing is drawn when the location gives no GeoPoint, and
	 * exceptions are printed and dropped.
	 */
	public void marker(Location location, String title, String content,
			int drawableId, WuxiHotspot hotspot) {
		GeoPoint gp = AppMothod.getGeoPointByLocation(location);
		if (gp != null) {
			try {
				Drawable marker = activity.getApplicationContext()
						.getResources().getDrawable(drawableId);

				CustomItemizedOverlay itemizedoverlay = new CustomItemizedOverlay(
						marker, activity, popView, mapView, overlayType,
						handler, bitmap);

				InchOverlayItem overlayItem = new InchOverlayItem(gp, title,
						content, hotspot);

				// 在地图上添加marker
				itemizedoverlay.addOverlay(overlayItem);

				// The title "current" marks the single overlay that markerCurrentLocation later
				// replaces.
				if (title != null && title.equals("current")) {
					currentLocationCustomItemizedOverlay = itemizedoverlay;
					if (mapView != null && mapView.getOverlays() != null) {
						mapView.getOverlays().add(
								currentLocationCustomItemizedOverlay);
					}
				} else {
					// 在地图上添加marker
					if (mapView != null && mapView.getOverlays() != null) {
						mapView.getOverlays().add(itemizedoverlay);
					}
				}

			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The offset lookup runs on a fresh thread, and the overlay list is changed back on the UI
	 * thread through runOnUiThread, since Android views must be touched there.
	 */
	public void markerCurrentLocation(final Location location) {
		new Thread() {
			public void run() {
				GetOffsetLocation getOffsetLocation = new GetOffsetLocation();
				final Location resLocation = getOffsetLocation
						.getLocationOffset(location);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							if (currentLocationCustomItemizedOverlay != null
									&& mapView != null
									&& mapView.getOverlays() != null
									&& mapView.getOverlays().size() > 0) {
								mapView.getOverlays().remove(
										currentLocationCustomItemizedOverlay);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Removal precedes adding, so only the newest marker remains; a null
						// result leaves no current marker at all.
						marketLocation(resLocation);
						currentLocationOffset = resLocation;
					}
				});
				super.run();
			}
		}.start();
	}

	/**
	 * Ignores null; otherwise draws a star_on marker titled "current".
	 */
	protected void marketLocation(Location location) {
		if (location != null) {
			marker(location, "current", "", android.R.drawable.star_on, null);
		}
	}

	/**
	 * Requires a non-null hotspot whose four coordinate fields are all non-empty; types missing
	 * from hotspotTypeMap get star_off.
	 */
	public void markerHotspot(WuxiHotspot hotspot) {

		if (hotspot != null
				&& !AppMothod.isDoubleEmpty(hotspot.getLag())
				&& !AppMothod.isDoubleEmpty(hotspot.getLng())
				&& !AppMothod.isDoubleEmpty(hotspot.getLagoff())
				&& !AppMothod.isDoubleEmpty(hotspot.getLngoff())) {

			Integer resId = WuXiCanstant.hotspotTypeMap.get(hotspot.getType());

			Log.w("hotspot_TYPE", "" + resId);
			if (resId != null) {
				marker(AppMothod.getLocationByHotspot(hotspot,
						mapView.isSatellite()), "", "", resId, hotspot);
			} else {
				marker(AppMothod.getLocationByHotspot(hotspot,
						mapView.isSatellite()), "", "",
						android.R.drawable.star_off, hotspot);
			}
		}

	}

	/**
	 * Adds overlays without removing earlier ones; a null or empty list does nothing.
	 */
	public void refreshHotspots(List<WuxiHotspot> hotspots) {

		if (hotspots != null && hotspots.size() > 0) {
			for (WuxiHotspot h : hotspots) {
				markerHotspot(h);
			}
		}
	}

	@Override
	protected void onPause() {
		// Counterpart of onResume: frees the bitmap, stops the overlay and removes this listener's
		// updates.
		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}

			if (locationOverlay != null) {
				locationOverlay.disableCompass();
				locationOverlay.disableMyLocation();
			}

			if (locationManager != null) {
				locationManager.removeUpdates(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			initGps(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	/**
	 * Null when no enabled provider matches the criteria or the lookup throws.
	 */
	public String getLocationProvider(LocationManager manager) {
		String provider = null;
		try {
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.POWER_LOW);

			provider = manager.getBestProvider(criteria, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return provider;
	}
	
	// One-shot listener for the AMap network provider; unregisters itself after the first fix
	private LocationListener oListener = new LocationListener() {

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
			// Unregisters itself from the proxy, so only the first "lbs" fix is handled.
			currentLocation = location;
			LocationManagerProxy locationManager = LocationManagerProxy
					.getInstance(activity);
			locationManager.removeUpdates(oListener);
			AppCache.put("location_key", location);
			onNewLocation(location);
		}
	};

	/**
	 * Precedence runs network, then best provider, then GPS, each overriding only when non-null;
	 * with no fix from any of them the "location_key" cache is used, and the AMap proxy is tried
	 * only after that.
	 */
	protected void initGps(Activity activity) {

		locationManager = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);

		try {
			// Unconditional, so it can replace an earlier fix with null.
			currentLocation = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Location temp = locationManager.getLastKnownLocation(this
					.getLocationProvider(locationManager));

			if (temp != null)
				currentLocation = temp;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Not wrapped in try, so a throw here skips all registrations below and surfaces in
		// onResume's catch.
		Location tmplocation = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		if (tmplocation != null)
			currentLocation = tmplocation;

		if (currentLocation == null) {
			Location location = (Location) AppCache
					.get("location_key");
			currentLocation = location;
		}

		try {
			// This listener is registered for GPS, network and the best provider alike.
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, REFRESH_TIME,
					REFRESH_DISTANCE, this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, REFRESH_TIME,
						REFRESH_DISTANCE, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// A null provider throws and is caught; this registration uses 10 s and 100 m.
			locationManager.requestLocationUpdates(this
					.getLocationProvider(locationManager), 10 * 1000, 100, this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LocationManagerProxy mLocationManagerProxy = LocationManagerProxy
				.getInstance(activity);
		try {
			// Reached only when no other source gave a fix.
			if (currentLocation == null) {
				currentLocation = mLocationManagerProxy
						.getLastKnownLocation("lbs");
				if (mLocationManagerProxy
						.isProviderEnabled("lbs")) {
					mLocationManagerProxy.requestLocationUpdates(
							"lbs", 10 * 1000, 100,
							oListener);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onLocationChanged(Location location) {
		// Cached so that initGps can fall back to it later.
		currentLocation = location;
		AppCache.put("location_key", location);
		onNewLocation(location);
	}

	/**
	 * Empty hook that subclasses override to react to each fix.
	 */
	protected void onNewLocation(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
