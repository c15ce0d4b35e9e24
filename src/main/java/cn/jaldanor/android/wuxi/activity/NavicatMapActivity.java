/*
 * Shows a map that marks one cached hotspot or a cached list of hotspots and, for intent type 2,
 * plans a route from the current location to that hotspot. onCreate reads the cached list in
 * initNavicatView before initMarkerHotpopt draws markers and picks the map center. A location from
 * the cache or from onNewLocation lets getFirstCurrentLocation start one route search on a worker
 * thread whose result is drawn on the UI thread. A right-hand title button pages more entries of
 * the cached list onto the map, 20 per page.
 */
package cn.jaldanor.android.wuxi.activity;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.LocationParentMapActivity;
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
public class NavicatMapActivity extends LocationParentMapActivity implements GestureDetector.OnGestureListener {

	/**
	 * Page size for addMore: after page n is loaded, markers cover up to n * 20 entries.
	 */
	private static final int SIZE = 20;
	/**
	 * 当前页
	 */
	private int page = 1;
	private TextView positionTag;

	/**
	 * 地图上方的进度条布局
	 */
	private View proView;

	private List<WuxiHotspot> hotspotList;
	private List<WuxiHotspot> totalList;

	private List<Route> routeResult;

	/**
	 * 显示类型：1.结果地图，2.导航
	 */
	private int type;

	/**
	 * 加载更多按钮
	 */
	private Button navicatBt;
	private GestureDetector gestureDetector;

	/**
	 * 限制查询位置次数
	 */
	private int isLock = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.location_map_layout);
		// overlayType is zeroed before onMapCreate and replaced from the intent afterwards.
		overlayType = 0;
		onMapCreate();
		initNavicatView();
		type = getIntent().getIntExtra("type", 0);
		overlayType = getIntent().getIntExtra("overlayType", 0);
		initMarkerHotpopt();
		// Only type 2 plans a route; without a known location the waiting message is shown and
		// onNewLocation retries.
		if (type == 2) {
			getFirstCurrentLocation();
			if (!DeviceStatusInfo.isAGPSEnable(this) && !DeviceStatusInfo.isGPSEnable(this)) {
				Toast.makeText(this, "未开启位置服务，无法导航", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onNewLocation(Location location) {
		// Stops further updates once a fix arrives, then retries the route in type 2.
		locationManager.removeUpdates(this);
		if (type == 2) {
			getFirstCurrentLocation();
		}
	}

	/**
	 * Uses the cached location when none is set; a route search needs both a location and a
	 * destination hotspot.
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
	 * Sets up the load-more button and progress layout, routes map touches to the gesture
	 * detector, and takes the cached list. The "draw" entry stays cached only when no list was
	 * found, and onDestroy removes it.
	 */
	@SuppressWarnings("unchecked")
	protected void initNavicatView() {
		gestureDetector = new GestureDetector(this);
		// The title's right button is relabeled as the load-more button; its clicks reach onClick.
		navicatBt = (Button) findViewById(R.id.btn_right);
		navicatBt.setText("更多");
		navicatBt.setVisibility(View.GONE);
		navicatBt.setTextColor(Color.WHITE);
		proView = findViewById(R.id.ProgessBar_layout);
		positionTag = (TextView) proView.findViewById(R.id.ProgressBar_txt);
		navicatBt.setOnClickListener(this);
		navicatBt.setBackgroundResource(R.drawable.title_right_black_selector);
		mapView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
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
			// hotspotList refers to the same list object as totalList, not a copy.
			hotspotList = totalList;
		}
	}

	/**
	 * A cached single hotspot is marked, centered at zoom 10 and removed from the cache. For a
	 * non-empty list, overlayType 1 centers on the first hotspot with both offset values
	 * non-empty, other values center on WuXiCanstant.wuxiGeoPoint, and type 3 always uses that
	 * first hotspot.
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
			if (overlayType == 1) {
				for (WuxiHotspot spot : hotspotList) {
					if (!AppMothod.isDoubleEmpty(spot.getLagoff()) && !AppMothod.isDoubleEmpty(spot.getLngoff())) {
						// Reassigning hotspot also changes the route destination used in type 2.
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

	public void searchRouteResult(GeoPoint startPoint, GeoPoint endPoint) {
		final Route.FromAndTo fromAndTo = new Route.FromAndTo(startPoint, endPoint, 1);
		// isLock is reset only when a search fails, so other later calls return without searching.
		if (isLock != 1) {
			proView.setVisibility(View.VISIBLE);
			isLock = 1;
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// Runs off the UI thread; views are touched only inside the runOnUiThread
						// blocks.
						routeResult = Route.calculateRoute(NavicatMapActivity.this, fromAndTo, 10);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {

									proView.setVisibility(View.GONE);
									if (null != routeResult && routeResult.size() > 0) {
										// Only the first returned route is drawn, with its first
										// popup opened.
										Route tempRoute = routeResult.get(0);
										RouteOverlay routeOverlay = new RouteOverlay(NavicatMapActivity.this, tempRoute);
										routeOverlay.enableDrag(true);
										routeOverlay.enablePopup(true);
										routeOverlay.addToMap(mapView);
										routeOverlay.showPopupWindow(0);
									} else {
										// An empty result hides the progress layout but keeps
										// isLock at 1.
										Toast.makeText(NavicatMapActivity.this, "没有找到线路，请稍后...", Toast.LENGTH_LONG).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					} catch (AMapException e) {
						// After this exception the progress layout is hidden and the lock released.
						e.printStackTrace();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								proView.setVisibility(View.GONE);
								isLock = 0;
								Toast.makeText(NavicatMapActivity.this, "没有找到线路，请稍后...", Toast.LENGTH_LONG).show();
							}
						});
					}
				}
			});
			t.start();
		}

	}

	@Override
	protected void onDestroy() {
		// Removes the "draw" entry initNavicatView left when no list was cached.
		AppCache.remove("draw");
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

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (popView != null) {
			popView.setVisibility(View.GONE);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			addMore();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * Advances one page and appends totalList entries from (page - 1) * 20 up to page * 20, capped
	 * at the list size, hiding the button at the cap; totalList must have been cached. For
	 * example, with 45 entries page 2 adds indices 20 to 39 and page 3 adds 40 to 44 and hides the
	 * button.
	 */
	private void addMore() {
		page++;
		int size = page * SIZE;
		if (totalList.size() <= size) {
			size = totalList.size();
			navicatBt.setVisibility(View.GONE);
		}
		hotspotList.addAll(totalList.subList((page - 1) * SIZE, size));
		refreshHotspots(hotspotList);
	}
}
