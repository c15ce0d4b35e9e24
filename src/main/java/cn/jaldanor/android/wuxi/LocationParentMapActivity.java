/*
 * Shows an AMap map with markers for hotspots and for the device's own position, and keeps the
 * device location fresh while the screen is visible. A subclass calls one of the onMapCreate
 * variants after its layout exists; that wires the title bar, back button, map-mode radio buttons
 * and a hidden popup view into the map. onResume runs initGps, which seeds currentLocation from
 * stored fixes and registers for updates, and onPause unregisters them. Each fix is cached in
 * AppCache under "location_key" and passed to the onNewLocation hook, while markerCurrentLocation
 * and markerHotspot draw overlays through the shared marker method.
 */
package cn.jaldanor.android.wuxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RadioButton;
import android.widget.TextView;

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

public class LocationParentMapActivity extends MapActivity implements
		LocationListener,View.OnClickListener {

	/**
	 * Minimum time between GPS and network updates, in milliseconds, as passed to
	 * requestLocationUpdates.
	 */
	protected static int REFRESH_TIME = 10000;// 10s

	/**
	 * Minimum movement in meters before the GPS and network providers report again.
	 */
	protected static int REFRESH_DISTANCE = 10;

	/**
	 * Handed unchanged to each CustomItemizedOverlay that marker builds.
	 */
	protected Handler handler;

	/**
	 * currentLocation holds the latest raw fix; currentLocationOffset holds what GetOffsetLocation
	 * returned for the last markerCurrentLocation call, which may be null.
	 */
	protected Location currentLocation, currentLocationOffset;

	protected LocationManager locationManager;

	protected MyLocationOverlay locationOverlay;

	/**
	 * The overlay carrying the "current" marker, kept so markerCurrentLocation can remove it
	 * before drawing the next one.
	 */
	private CustomItemizedOverlay currentLocationCustomItemizedOverlay;

	protected MapView mapView;

	/**
	 * Used for resources, overlays and the back button; set to this in onCreate and replaced by
	 * the argument in onMapCreate(View, Activity).
	 */
	private Activity activity;

	/**
	 * One popup view, added hidden to the map and shared by every marker overlay.
	 */
	protected View popView;

	protected Button backBt;

	private Bitmap bitmap;

	/**
	 * Read when each overlay is built, so changing it affects only markers added afterwards.
	 */
	protected int overlayType = 0;

	protected WuxiHotspot hotspot;

	protected Button showNavicatBt;

	protected TextView titleTv;

	protected View topView;

	/**
	 * Both buttons route to onClick, which switches between the normal and the satellite map.
	 */
	protected RadioButton rightBt, leftBt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature throws once content has been set, so this must run before the
		// subclass calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;
	}

	/**
	 * Must be called after the layout holding mapview_id and the other ids is set; otherwise
	 * findViewById returns null and initView throws.
	 */
	protected void onMapCreate() {
		initView();
		locationOverlay = new MyLocationOverlay(activity, mapView);
	}

	/**
	 * initView runs before this.activity is replaced, which works because the back-button handler
	 * reads this.activity only when it is clicked.
	 */
	protected void onMapCreate(View view, Activity activity) {
		initView(view, activity);
		this.activity = activity;
		locationOverlay = new MyLocationOverlay(this.activity, mapView);
	}

	/**
	 * Looks up views on this activity itself; here the back button only finishes the activity.
	 */
	private void initView() {
		titleTv = (TextView) findViewById(R.id.txt_title);
		mapView = (MapView) findViewById(R.id.mapview_id);
		backBt = (Button) findViewById(R.id.btn_back);
		// Inflated without a parent and attached to the map, then hidden until a marker shows it.
		popView = super.getLayoutInflater().inflate(R.layout.popview, null);
		mapView.addView(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
				81));
		popView.setVisibility(View.GONE);
		topView = findViewById(R.id.top_view_id);
		rightBt = (RadioButton) findViewById(R.id.rightBt);
		leftBt = (RadioButton) findViewById(R.id.leftBt);
		rightBt.setOnClickListener(this);
		leftBt.setOnClickListener(this);

		backBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});

		// GeoPoint takes integer microdegrees, so the decimal coordinates are multiplied by
		// 1,000,000.
		GeoPoint currentPoint = new GeoPoint(31519325,//31.519325, 120.430600
				120430600);

		// setCenter jumps straight to the point, whereas initView(View, Activity) pans with
		// animateTo.
		mapView.getController().setCenter(currentPoint);

		mapView.getController().setZoom(14);
	}

	/**
	 * Looks up views under the given root, so it serves a layout inflated for another activity.
	 */
	private void initView(View view, Activity activity) {
		titleTv = (TextView) view.findViewById(R.id.txt_title);
		mapView = (MapView) view.findViewById(R.id.mapview_id);
		backBt = (Button) view.findViewById(R.id.btn_back);
		popView = activity.getLayoutInflater().inflate(R.layout.popview, null);
		mapView.addView(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
				81));
		popView.setVisibility(View.GONE);
		topView = view.findViewById(R.id.top_view_id);
		rightBt = (RadioButton) view.findViewById(R.id.rightBt);
		leftBt = (RadioButton) view.findViewById(R.id.leftBt);
		rightBt.setOnClickListener(this);
		leftBt.setOnClickListener(this);

		backBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns to MainActivity; FLAG_ACTIVITY_CLEAR_TOP clears activities stacked above
				// an existing MainActivity instead of adding another one.
				Intent intent = new Intent(LocationParentMapActivity.this.activity, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				LocationParentMapActivity.this.activity.startActivity(intent);
				LocationParentMapActivity.this.activity.finish();
			}
		});

		GeoPoint currentPoint = new GeoPoint(31519325,//31.519325, 120.430600
				120430600);

		mapView.getController().setZoom(14);

		mapView.getController().animateTo(currentPoint);
	}
	
	/**
	 * Reads the hotspot stored in AppCache under "hotspot", marks it and pans to it. A null or
	 * incomplete hotspot draws nothing, and the pan happens only when AppMothod yields a point.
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
	 * Builds a separate CustomItemizedOverlay holding one item on each call. Nothing is drawn when
	 * the location yields no GeoPoint, and any exception is printed and dropped.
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

				// The title "current" is how the current-position overlay is recognised; only that
				// overlay is remembered for later removal, and all others stay on the map.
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
	 * The offset lookup runs off the UI thread; the old marker is removed and the new one drawn
	 * through runOnUiThread.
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
							// If resLocation is null, the old marker is still removed but
							// marketLocation draws nothing, so no current marker remains and
							// currentLocationOffset becomes null.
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
						// Removal comes first, so only the newest "current" overlay stays on the
						// map.
						marketLocation(resLocation);
						currentLocationOffset = resLocation;
					}
				});
				super.run();
			}
		}.start();
	}

	/**
	 * Marks the point with the built-in star_on icon under the title "current"; null input is
	 * ignored.
	 */
	protected void marketLocation(Location location) {
		if (location != null) {
			marker(location, "current", "", android.R.drawable.star_on, null);
		}
	}

	/**
	 * Draws a hotspot only when it is non-null and AppMothod.isDoubleEmpty finds none of its four
	 * coordinate fields empty. The icon comes from hotspotTypeMap by type, with star_off for types
	 * missing from the map.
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
				// AppMothod derives the position from the hotspot and the map's satellite flag at
				// this moment.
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
	 * Each call adds new overlays without removing earlier ones; a null or empty list does
	 * nothing.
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
		// Undoes what onResume set up: frees the bitmap, stops the compass and my-location
		// overlay, and removes this listener's updates.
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
			// Runs on every resume because onPause removed this listener; errors are printed so
			// resume still completes.
			initGps(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	/**
	 * Returns the best enabled provider for fine accuracy at low power, allowing cost; null when
	 * none matches or the lookup throws.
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
			// Same as onLocationChanged below, except that it unregisters itself from the proxy
			// first, so only the first "lbs" fix arrives here.
			currentLocation = location;
			LocationManagerProxy locationManager = LocationManagerProxy
					.getInstance(activity);
			locationManager.removeUpdates(oListener);
			AppCache.put("location_key", location);
			onNewLocation(location);
		}
	};

	/**
	 * Seeds currentLocation, then registers for updates. Later non-null sources win: the network
	 * provider's last fix, then the best provider's, then GPS; with both a network and a GPS fix
	 * stored, the GPS fix is kept. Only when all are null does the fix cached under "location_key"
	 * apply.
	 */
	protected void initGps(Activity activity) {

		locationManager = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);

		try {
			// Runs unconditionally and can set currentLocation to null, discarding a fix kept from
			// an earlier resume.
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

		// This lookup has no try block, so a throw here skips every registration below and is
		// caught only in onResume.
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
			// The same listener is registered for GPS, network and the best provider, so
			// onLocationChanged receives fixes from any of them.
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
			// A null provider from getLocationProvider makes requestLocationUpdates throw, which
			// is caught here; this registration uses 10 s and 100 m.
			locationManager.requestLocationUpdates(this
					.getLocationProvider(locationManager), 10 * 1000, 100, this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LocationManagerProxy mLocationManagerProxy = LocationManagerProxy
				.getInstance(activity);
		try {
			// The AMap proxy is consulted only when no system or cached fix was found; its
			// one-shot oListener then supplies the first fix.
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
		// Caching the fix lets initGps fall back to it when no provider has a last known location.
		currentLocation = location;
		AppCache.put("location_key", location);
		onNewLocation(location);
	}

	/**
	 * Hook for subclasses, called after currentLocation and the cache are updated; it does nothing
	 * here.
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

	@Override
	public void onClick(View v) {
		// The left button selects the normal map and the right one satellite imagery; other views
		// are ignored.
		switch (v.getId()) {
		case R.id.leftBt:
            mapView.setSatellite(false);
			break;
		case R.id.rightBt:
			mapView.setSatellite(true);
			break;
		default:
			break;
		}
		
	}

}
