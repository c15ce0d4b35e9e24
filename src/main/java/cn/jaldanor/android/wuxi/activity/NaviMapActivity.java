/*
 * Shows a map that marks one cached hotspot or a cached list of hotspots and, when the intent's
 * type is 2, plans a route from the current location to the hotspot. onCreate registers a refresh
 * receiver and reads the cached list in initNavicatView before initMarkerHotpopt draws markers and
 * centers the map, so that order must be kept. getFirstCurrentLocation starts searchRouteResult
 * once both a location and a hotspot are known, retrying from onNewLocation. The route is
 * calculated on a worker thread and drawn on the UI thread, and later broadcasts replace the
 * markers with lists taken from AppCache.
 */
package cn.jaldanor.android.wuxi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.NaviParentMapActivity;
import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.DeviceStatusInfo;
import cn.jaldanor.android.wuxi.common.WuXiCanstant;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;

import com.amap.mapapi.core.AMapException;
import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.RouteOverlay;
import com.amap.mapapi.route.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车导航
 * 
 */
public class NaviMapActivity extends NaviParentMapActivity implements GestureDetector.OnGestureListener {

	private TextView positionTag;

	/**
	 * 地图上方的进度条布局
	 */
	private View proView;

	/**
	 * Markers drawn on the map; set from the cache in initNavicatView and replaced by each refresh
	 * broadcast.
	 */
	private List<WuxiHotspot> hotspotList;
	private List<WuxiHotspot> totalList;

	/**
	 * Written on the worker thread in searchRouteResult and read on the UI thread through
	 * runOnUiThread.
	 */
	private List<Route> routeResult;

	/**
	 * 显示类型：1.结果地图，2.导航，3，查看地图
	 */
	private int type;

	private GestureDetector gestureDetector;

	/**
	 * 限制查询位置次数
	 */
	private int isLock = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.view_hotspot_map);
		registerRece();
		onMapCreate();
		initNavicatView();
		// type and overlayType are read after initNavicatView, which does not use them, and before
		// initMarkerHotpopt, which does.
		type = getIntent().getIntExtra("type", 0);
		overlayType = getIntent().getIntExtra("overlayType", 0);
		initMarkerHotpopt();
		// If no location is known yet, getFirstCurrentLocation only shows the waiting message and
		// onNewLocation tries again.
		if (type == 2) {
			getFirstCurrentLocation();
			// The warning appears only when both AGPS and GPS are off, after the route attempt
			// above has been made.
			if (!DeviceStatusInfo.isAGPSEnable(this) && !DeviceStatusInfo.isGPSEnable(this)) {
				Toast.makeText(this, "未开启位置服务，无法导航", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onNewLocation(Location location) {
		// Stops further updates once a fix reaches this method; the search itself is still gated
		// by isLock.
		locationManager.removeUpdates(this);
		if (type == 2) {
			getFirstCurrentLocation();
		}
	}

	/**
	 * Falls back to the cached location when none is set; without both a location and a
	 * destination hotspot it only shows the waiting text.
	 */
	private void getFirstCurrentLocation() {
		if (currentLocation == null) {
			currentLocation = (Location) AppCache.get("location_key");
		}
		if (currentLocation != null && hotspot != null) {
			markerCurrentLocation(currentLocation);
			searchRouteResult(AppMothod.getGeoPointByLocation(currentLocation), AppMothod.getGeoPointByHotspot(hotspot, false));
		} else {
			proView.setVisibility(View.VISIBLE);
			positionTag.setText("正在定位当前位置,请稍后...");
		}
	}
	/**
	 * Binds the progress layout and sends map touches to the gesture detector, then takes the
	 * cached hotspot list. The "draw" entry is put first and removed here only when a list was
	 * found, so it stays cached otherwise until onDestroy removes it. A found list is removed from
	 * the cache and the zoom is set to 12.
	 */
	@SuppressWarnings("unchecked")
	protected void initNavicatView() {
		gestureDetector = new GestureDetector(this);
		proView = findViewById(R.id.ProgessBar_layout);
		positionTag = (TextView) proView.findViewById(R.id.ProgressBar_txt);
		mapView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning the detector's result lets onSingleTapUp see taps; a false result
				// leaves the event to the map view.
				return gestureDetector.onTouchEvent(event);
			}
		});
		AppCache.put("draw", "1");
		totalList = (List<WuxiHotspot>) AppCache.get("hotspots");
		if (null != totalList) {
			AppCache.remove("draw");
			mapView.getController().setZoom(12);
			hotspotList = new ArrayList<WuxiHotspot>();
			AppCache.remove("hotspots");
			hotspotList = totalList;
		}
	}

	/**
	 * A cached single hotspot is marked, centered on at zoom 10 and removed from the cache. With a
	 * non-empty list the markers are drawn and a center is chosen: overlayType 1 uses the first
	 * hotspot whose two offset values are both non-empty, other values use
	 * WuXiCanstant.wuxiGeoPoint, and type 3 overrides both with that first hotspot.
	 */
	@Override
	protected void initMarkerHotpopt() {
		hotspot = (WuxiHotspot) AppCache.get("hotspot");
		if (hotspot != null) {
			markerHotspot(hotspot);
			GeoPoint geoPoint = AppMothod.getGeoPointByHotspot(hotspot, mapView.isSatellite());
			if (geoPoint != null) {
				mapView.getController().animateTo(geoPoint);
			}
			mapView.getController().setZoom(10);
			AppCache.remove("hotspot");
		}
		if (null != hotspotList && hotspotList.size() > 0) {
			mapView.getController().setZoom(10);
			refreshHotspots(hotspotList);
			GeoPoint geoPoint = null;
			// For example, if the first entry has an empty offset and the second has both, the map
			// centers on the second; if no entry qualifies, hotspot keeps its earlier value.
			if (overlayType == 1) {
				for (WuxiHotspot spot : hotspotList) {
					if (!AppMothod.isDoubleEmpty(spot.getLagoff()) && !AppMothod.isDoubleEmpty(spot.getLngoff())) {
						// Reassigning hotspot also changes the destination getFirstCurrentLocation
						// uses for the route.
						hotspot = spot;
						break;
					}
				}
				geoPoint = AppMothod.getGeoPointByHotspot(hotspot, mapView.isSatellite());
			} else {
				geoPoint = WuXiCanstant.wuxiGeoPoint;
			}
			if (type == 3) {
				for (WuxiHotspot spot : hotspotList) {
					if (!AppMothod.isDoubleEmpty(spot.getLagoff()) && !AppMothod.isDoubleEmpty(spot.getLngoff())) {
						hotspot = spot;
						break;
					}
				}
				geoPoint = AppMothod.getGeoPointByHotspot(hotspot, mapView.isSatellite());
			}
			if (geoPoint != null) {
				mapView.getController().animateTo(geoPoint);
			}
		}
	}

	/**
	 * 查询路线
	 * 
	 * @param startPoint
	 * @param endPoint
	 */
	public void searchRouteResult(GeoPoint startPoint, GeoPoint endPoint) {
		// Only a failed route calculation sets isLock back to 0 after it becomes 1, so otherwise
		// only the first call in this activity starts a search.
		final Route.FromAndTo fromAndTo = new Route.FromAndTo(startPoint, endPoint, 1);
		if (isLock != 1) {
			proView.setVisibility(View.VISIBLE);
			isLock = 1;
			// Route.calculateRoute runs off the UI thread; only the runOnUiThread blocks touch
			// views.
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						routeResult = Route.calculateRoute(NaviMapActivity.this, fromAndTo, 10);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {

									proView.setVisibility(View.GONE);
									if (null != routeResult && routeResult.size() > 0) {
										// Only the first returned route is drawn, and its first
										// popup is opened.
										Route tempRoute = routeResult.get(0);
										RouteOverlay routeOverlay = new RouteOverlay(NaviMapActivity.this, tempRoute);
										routeOverlay.enableDrag(true);
										routeOverlay.enablePopup(true);
										routeOverlay.addToMap(mapView);
										routeOverlay.showPopupWindow(0);
									} else {
										Toast.makeText(NaviMapActivity.this, "没有找到线路，请稍后...", Toast.LENGTH_LONG).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					} catch (AMapException e) {
						// On this path the progress layout is hidden and a later search may start.
						e.printStackTrace();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								proView.setVisibility(View.GONE);
								isLock = 0;
							}
						});
					}
				}
			});
			t.start();
		}

	}

	/**
	 * Pairs unregisterRece with registerRece from onCreate and drops the "draw" entry whether or
	 * not initNavicatView removed it.
	 */
	@Override
	protected void onDestroy() {
		AppCache.remove("draw");
		unregisterRece();
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	/**
	 * A tap anywhere on the map closes the hotspot popup; returning false leaves the event to the
	 * map.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (popView != null) {
			popView.setVisibility(View.GONE);
		}
		return false;
	}

	/**
	 * The receiver stays registered from onCreate until onDestroy.
	 */
	private void registerRece() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.refreshMapView");
		registerReceiver(mRefreshBroadcastReceiver, intentFilter);
	}

	private void unregisterRece() {
		unregisterReceiver(mRefreshBroadcastReceiver);
	}

	/**
	 * Takes the hotspot list from the cache and removes it, so each broadcast's list is used once;
	 * a broadcast whose list an earlier one already took changes nothing.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.intent.action.refreshMapView") && AppCache.get("hotspots") != null) {
				hotspotList = (List<WuxiHotspot>) AppCache.get("hotspots");
				AppCache.remove("hotspots");
				Log.v("onReceive", "size>>>" + hotspotList.size());
				refresh_hotspots(hotspotList);
			}
		}
	};

	/**
	 * 刷新地图标注
	 * 
	 * @param hList
	 */
	public void refresh_hotspots(List<WuxiHotspot> hList) {
		// Clears all map overlays before redrawing the hotspot markers, then hides the popup and
		// requests a redraw.
		try {
			mapView.getOverlays().clear();
			refreshHotspots(hList);
			if (popView != null) {
				popView.setVisibility(View.GONE);
			}
			mapView.postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
