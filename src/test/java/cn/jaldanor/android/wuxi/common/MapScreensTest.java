/*
 * Robolectric tests that drive the app's map screens by clicking views, sending synthetic touches
 * to the map and running the main looper, then checking overlays, bubbles, toasts, dialogs and
 * started intents. The screens covered are the nearby map in the home tab, the list map inside the
 * hotspot list, the single-spot and route map, a Baidu spot map and the navigation web page.
 * Helpers pick hotspot markers out of the map's overlays by reading the hotspot of each overlay's
 * first item, and turn geographic points into pixels so a test can tap or long-press them. Every
 * test begins with setUp, which prepares the host, installs the data and registers audio for spot
 * 1. Results that arrive on later looper turns are polled with waitFor rather than asserted at
 * once.
 */
package cn.jaldanor.android.wuxi.common;

import static cn.jaldanor.android.wuxi.activity.HotspotScreensTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.HomeActivity;
import cn.jaldanor.android.wuxi.HostSetup;
import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.activity.BDLocationActivity;
import cn.jaldanor.android.wuxi.activity.HotspotActivity;
import cn.jaldanor.android.wuxi.activity.HotspotInfoActivity;
import cn.jaldanor.android.wuxi.activity.NaviMapActivity;
import cn.jaldanor.android.wuxi.activity.NavicatMapActivity;
import cn.jaldanor.android.wuxi.activity.NavigateActivity;
import cn.jaldanor.android.wuxi.activity.WuXiMapActivity;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;
import cn.jaldanor.android.wuxi.view.WuXiMapView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.MyLocationOverlay;
import com.amap.mapapi.map.Overlay;
import com.amap.mapapi.map.RouteOverlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The map screens, through the AMap and Baidu stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
		HostSetup.installData();
		// Registers a 5000 ms duration with no preparation delay for spot 1's audio file;
		// ShadowMediaPlayer rejects data sources it has no info for, so the play tests depend on
		// this.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileUtil.getAudioPath("upload/hotspot/audio/1.mp3")),
				new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	/** The home bar's 周边 tab embeds the nearby map. */
	private static WuXiMapActivity openNearbyMap() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.iv_m_neigh).performClick();
		// Runs the work posted by the tab click, so the embedded child activity exists before it
		// is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// The child is found by the id "WuXiMapActivity" in the home screen's
		// LocalActivityManager; the cast fails if another activity is registered under that id.
		return (WuXiMapActivity) home.getLocalActivityManager().getActivity("WuXiMapActivity");
	}

	/**
	 * Keeps only CustomItemizedOverlay instances whose first item carries a hotspot, so counts
	 * such as 20 or 22 include hotspot markers only.
	 */
	private static List<CustomItemizedOverlay> markers(MapView map) {
		List<CustomItemizedOverlay> list = new ArrayList<CustomItemizedOverlay>();
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof CustomItemizedOverlay && spot((CustomItemizedOverlay) overlay) != null) {
				list.add((CustomItemizedOverlay) overlay);
			}
		}
		return list;
	}

	private static WuxiHotspot spot(CustomItemizedOverlay marker) {
		// Assumes item 0 of every CustomItemizedOverlay is an InchOverlayItem; any other item type
		// throws ClassCastException here.
		return ((InchOverlayItem) marker.createItem(0)).getHotspot();
	}

	/**
	 * Returns the first marker whose hotspot name equals the given name, or null when none
	 * matches; the name argument must not be null.
	 */
	private static CustomItemizedOverlay marker(MapView map, String name) {
		for (CustomItemizedOverlay m : markers(map)) {
			if (name.equals(spot(m).getName())) {
				return m;
			}
		}
		return null;
	}

	private static void touch(View view, int action, android.graphics.Point p) {
		// downTime 0, eventTime now, the given action and coordinates, metaState 0; each call
		// creates a fresh event.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, p.x, p.y, 0));
	}

	/** Just above a marker's foot, inside its picture. */
	private static android.graphics.Point at(MapView map, GeoPoint gp) {
		// Passing null makes the projection allocate a new Point. A marker whose foot projects to
		// (240, 400) is therefore touched at (240, 396).
		android.graphics.Point p = map.getProjection().toPixels(gp, null);
		p.y -= 4;
		return p;
	}

	private static void tap(MapView map, GeoPoint gp) {
		// Down and up are sent with no looper time in between, so the gesture reads as a quick
		// tap.
		touch(map, MotionEvent.ACTION_DOWN, at(map, gp));
		touch(map, MotionEvent.ACTION_UP, at(map, gp));
	}

	/** Long press on the map re-centres the nearby search there. */
	private static void longPress(MapView map, GeoPoint gp) {
		touch(map, MotionEvent.ACTION_DOWN, at(map, gp));
		// Running one second of main-looper time lets the delayed long-press callback fire while
		// the finger is still down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Ends the gesture with ACTION_CANCEL rather than ACTION_UP, so it closes without a
		// release.
		touch(map, MotionEvent.ACTION_CANCEL, at(map, gp));
	}

	private static void checkType(Activity nearby, int box) {
		// Each child of tags_layout is a group whose first child is the clickable type box;
		// callers use index 0 for 景点 and 2 for 美食.
		ViewGroup tags = (ViewGroup) nearby.findViewById(R.id.tags_layout);
		((ViewGroup) tags.getChildAt(box)).getChildAt(0).performClick();
	}

	/**
	 * GeoPoint takes microdegrees, so this is 31.5275 N, 120.2265 E.
	 */
	private static final GeoPoint NEAR_YUANTOUZHU = new GeoPoint(31527500, 120226500);

	@Test
	public void typeBoxesLoadNearbyMarkersWhoseBubbleOpensDetailNavigatesAndPlays() throws Exception {
		WuXiMapActivity nearby = openNearbyMap();
		MapView map = (MapView) nearby.findViewById(R.id.mapview_id);
		// The type bar is expected to hold eleven boxes.
		assertEquals(11, ((ViewGroup) nearby.findViewById(R.id.tags_layout)).getChildCount());
		checkType(nearby, 0); // 景点
		// The first page of scenic spots fills exactly 20 markers.
		waitFor(() -> markers(map).size() == 20);
		longPress(map, NEAR_YUANTOUZHU);
		// Re-centring the search on the pressed point brings 鼋头渚 in and pushes 鸿山遗址博物馆 out of the
		// result set.
		waitFor(() -> marker(map, "鼋头渚风景区") != null && marker(map, "鸿山遗址博物馆") == null);
		for (CustomItemizedOverlay m : markers(map)) {
			assertEquals("JINGQU", spot(m).getType());
		}
		// Taps the marker's own anchor point, which at() shifts into its picture.
		tap(map, marker(map, "鼋头渚风景区").createItem(0).getPoint());
		assertEquals("鼋头渚风景区", ((TextView) nearby.findViewById(R.id.map_bubbleTitle)).getText().toString());
		assertEquals(View.VISIBLE, nearby.findViewById(R.id.map_icon).getVisibility());
		// The bubble's text opens the detail screen for the hotspot's id, which is 1 here.
		nearby.findViewById(R.id.map_bubbleText).performClick();
		Intent detail = shadowOf(nearby).getNextStartedActivity();
		assertEquals(HotspotInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1L, detail.getLongExtra("hotspotId", 0));
		// With both cached coordinates removed, the navigation button must start nothing.
		AppCache.remove("latitude");
		AppCache.remove("lontitude");
		nearby.findViewById(R.id.navicat_bt).performClick();
		assertNull(shadowOf(nearby).getNextStartedActivity());
		AppCache.put("latitude", 31.57);
		AppCache.put("lontitude", 120.30);
		nearby.findViewById(R.id.navicat_bt).performClick();
		// With a cached position, the started intent's data must contain the spot's coordinates,
		// the same ones used as the visitor's fix in the audio-guide test.
		assertTrue(shadowOf(nearby).getNextStartedActivity().getDataString().contains("31.528937,120.224385"));
		nearby.findViewById(R.id.play_audio).performClick();
		waitFor(() -> nearby.findViewById(R.id.media_layout).getVisibility() == View.VISIBLE);
		assertEquals("鼋头渚风景区", ((TextView) nearby.findViewById(R.id.play_name_id)).getText().toString());
	}

	@Test
	public void myPositionAsksToTurnOnLocationWhenItIsOff() throws Exception {
		WuXiMapActivity nearby = openNearbyMap();
		LocationManager lm = (LocationManager) nearby.getSystemService(Context.LOCATION_SERVICE);
		// Both GPS and network providers are turned off, the case that triggers the prompt.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		nearby.findViewById(R.id.show_position).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您当前没有开启GPS定位，是否现在去设置？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the button click before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(nearby).getNextStartedActivity().getAction());
	}

	@Test
	public void compassMoreAndMapTypeButtons() throws Exception {
		WuXiMapActivity nearby = openNearbyMap();
		MapView map = (MapView) nearby.findViewById(R.id.mapview_id);
		nearby.findViewById(R.id.show_zhinanzhen).performClick();
		assertEquals(View.GONE, nearby.findViewById(R.id.types_layout).getVisibility());
		// The first compass click hides the type bar and adds a MyLocationOverlay as the topmost
		// overlay; a second click shows the bar again.
		assertTrue(map.getOverlays().get(map.getOverlays().size() - 1) instanceof MyLocationOverlay);
		nearby.findViewById(R.id.show_zhinanzhen).performClick();
		assertEquals(View.VISIBLE, nearby.findViewById(R.id.types_layout).getVisibility());
		nearby.findViewById(R.id.rightBt).performClick();
		assertTrue(map.isSatellite());
		nearby.findViewById(R.id.leftBt).performClick();
		assertFalse(map.isSatellite());
		checkType(nearby, 0); // 景点: more than a page of them
		waitFor(() -> markers(map).size() == 20);
		nearby.findViewById(R.id.moreTv).performClick();
		// While the next page loads, the progress bar is visible.
		assertEquals(View.VISIBLE, nearby.findViewById(R.id.ProgessBar_layout).getVisibility());
		waitFor(() -> markers(map).size() > 20);
		assertEquals("JINGQU", spot(markers(map).get(0)).getType());
	}

	private static void chooseDistance(Activity nearby, int which) {
		nearby.findViewById(R.id.show_distance).performClick();
		// Chooses by list position: item 0 is 100 m and item 2 is 1000 m, as the callers' comments
		// say.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	@Test
	public void distanceFilterAndKeywordSearchOnTheMap() throws Exception {
		WuXiMapActivity nearby = openNearbyMap();
		MapView map = (MapView) nearby.findViewById(R.id.mapview_id);
		checkType(nearby, 0);
		waitFor(() -> markers(map).size() == 20);
		chooseDistance(nearby, 0); // 100米 around the default centre
		waitFor(() -> "周边100米没有信息！".equals(ShadowToast.getTextOfLatestToast()));
		// Repeats at() and the projection's reverse mapping, so the expected set uses the exact
		// point that the pressed pixel maps to rather than the constant, which can differ by pixel
		// rounding.
		android.graphics.Point p = at(map, NEAR_YUANTOUZHU);
		GeoPoint pressed = map.getProjection().fromPixels(p.x, p.y);
		longPress(map, NEAR_YUANTOUZHU);
		waitFor(() -> marker(map, "鼋头渚风景区") != null);
		checkType(nearby, 2); // 美食 as well
		// Waits until the 美食 load has finished, so the distance filter then applies to both types.
		waitFor(() -> nearby.findViewById(R.id.ProgessBar_layout).getVisibility() == View.GONE);
		chooseDistance(nearby, 2); // 1000米
		// every scenic spot and restaurant within 1000 m of the pressed point on the map (GCJ-02), and no other
		java.util.Set<String> within = new java.util.HashSet<>();
		// Location.distanceBetween writes the distance in metres into results[0].
		float[] metres = new float[1];
		for (Object o : com.alibaba.fastjson.JSON.parseObject(new String(nearby.getResources().openRawResource(R.raw.wuxi_data_2_0_5)
				.readAllBytes(), "UTF-8")).getJSONArray("hotspot")) {
			com.alibaba.fastjson.JSONObject h = (com.alibaba.fastjson.JSONObject) o;
			// Uses each record's lagoff and lngoff fields, which the comment above calls GCJ-02,
			// the same frame as the map point.
			Location.distanceBetween(pressed.getLatitudeE6() / 1E6, pressed.getLongitudeE6() / 1E6, h.getDouble("lagoff"), h.getDouble("lngoff"), metres);
			// The limit is inclusive: a spot exactly 1000 m away counts.
			if (metres[0] <= 1000 && ("JINGQU".equals(h.getString("type")) || "MEISHI".equals(h.getString("type"))))
				within.add(h.getString("name"));
		}
		java.util.Set<String> shown = new java.util.HashSet<>();
		waitFor(() -> {
			// Rebuilt on every poll so a partial set from an earlier pass cannot linger; set
			// equality also fails if the map shows any extra name.
			shown.clear();
			for (CustomItemizedOverlay marker : markers(map))
				shown.add(spot(marker).getName());
			return shown.equals(within);
		});
		nearby.findViewById(R.id.btn_right).performClick();
		EditText box = (EditText) nearby.findViewById(R.id.searchEt);
		box.setText("灵");
		nearby.findViewById(R.id.searchBt).performClick();
		// A single character is refused with a toast and no search is run.
		assertEquals("至少输入两个汉字！", ShadowToast.getTextOfLatestToast());
		box.setText("灵山");
		nearby.findViewById(R.id.searchBt).performClick();
		waitFor(() -> marker(map, "灵山大佛景区") != null);
		for (CustomItemizedOverlay m : markers(map)) {
			// Every result must contain 灵 followed later by 山, not only the spot that was waited
			// for.
			assertTrue(spot(m).getName().matches(".*灵.*山.*"));
		}
	}

	@Test
	public void audioGuidePlaysTheSpotWhereTheVisitorStandsWhenTurnedOn() throws Exception {
		// The audio guide is switched on in the stored config before the activity is created.
		AppConfig.getInstance().setStore("audio_control", "audio_control_open");
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.528937);
		here.setLongitude(120.224385);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The last known GPS fix sits on 鼋头渚's coordinates, so that spot is the one expected to
		// play.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		WuXiMapActivity nearby = openNearbyMap();
		MapView map = (MapView) nearby.findViewById(R.id.mapview_id);
		// the fix is marked (after the offset lookup) before the first load ends
		for (int i = 0; i < 100 && map.getOverlays().isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		checkType(nearby, 0);
		View media = nearby.findViewById(R.id.media_layout);
		// Polls for up to 200 × 50 ms = 10 s; the assertion after the loop catches a timeout.
		for (int i = 0; i < 200 && media.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, media.getVisibility());
		assertEquals("鼋头渚风景区", ((TextView) nearby.findViewById(R.id.play_name_id)).getText().toString());
	}

	@Test
	public void listMapIsRedrawnWhenTheListChanges() throws Exception {
		// Opens the scenic-spot list for parent id 634.
		Intent intent = new Intent().putExtra("pid", 634L).putExtra("type", "JINGQU").putExtra("title", "景点");
		HotspotActivity list = Robolectric.buildActivity(HotspotActivity.class, intent).setup().get();
		// The map button only works once its listener is attached and the grid has items, so both
		// are awaited.
		waitFor(() -> list.findViewById(R.id.iv_topbar_map).hasOnClickListeners()
				&& ((android.widget.GridView) list.findViewById(R.id.gv_spot_list)).getCount() > 0);
		list.findViewById(R.id.iv_topbar_map).performClick();
		NaviMapActivity embedded = (NaviMapActivity) list.getLocalActivityManager().getActivity("NaviMapActivity");
		MapView map = (MapView) embedded.findViewById(R.id.mv_hotspot);
		// All 22 spots in the list appear as markers.
		assertEquals(22, markers(map).size());
		list.findViewById(R.id.iv_topbar_search).performClick();
		((EditText) list.findViewById(R.id.et_box_search)).setText("灵山");
		list.findViewById(R.id.btn_box_search).performClick();
		// After the search the same map instance shows just the single match.
		waitFor(() -> markers(map).size() == 1);
		assertEquals("灵山大佛景区", spot(markers(map).get(0)).getName());
		// back to the grid, search there, then the map again shows that list
		list.findViewById(R.id.iv_topbar_map).performClick();
		((EditText) list.findViewById(R.id.et_box_search)).setText("三国");
		list.findViewById(R.id.btn_box_search).performClick();
		list.findViewById(R.id.iv_topbar_map).performClick();
		waitFor(() -> markers(map).size() == 1 && "三国城".equals(spot(markers(map).get(0)).getName()));
		// After the redraw, AppCache holds no "hotspots" entry.
		assertNull(AppCache.get("hotspots"));
	}

	@Test
	public void nearbyFromTheDetailShowsTheSpotAndRouteModeDrawsADrivingRoute() throws Exception {
		AppCache.put("hotspot", DaoFactory.getWuxiHotspotDao().getHotspotById("3"));
		// type 1 with overlayType 4 shows just the cached spot, hotspot 3.
		Intent nearbyIntent = new Intent().putExtra("type", 1).putExtra("overlayType", 4);
		NavicatMapActivity single = Robolectric.buildActivity(NavicatMapActivity.class, nearbyIntent).setup().get();
		MapView map = (MapView) single.findViewById(R.id.mapview_id);
		assertEquals(1, markers(map).size());
		assertEquals("蠡园公园", spot(markers(map).get(0)).getName());
		// The map is centred on the spot's GeoPoint, computed with the false flag.
		assertEquals(AppMothod.getGeoPointByHotspot(spot(markers(map).get(0)), false), map.getMapCenter());

		// Cached again so the route activity reads spot 3 whatever the first activity did with the
		// entry.
		AppCache.put("hotspot", DaoFactory.getWuxiHotspotDao().getHotspotById("3"));
		Location here = new Location("lbs");
		here.setLatitude(31.58);
		here.setLongitude(120.30);
		// The route's origin is taken from the cached "location_key" location.
		AppCache.put("location_key", here);
		Intent routeIntent = new Intent().putExtra("type", 2).putExtra("overlayType", 1);
		NavicatMapActivity route = Robolectric.buildActivity(NavicatMapActivity.class, routeIntent).setup().get();
		MapView routeMap = (MapView) route.findViewById(R.id.mapview_id);
		// Succeeds once any RouteOverlay has been added to the map.
		waitFor(() -> {
			for (Overlay o : routeMap.getOverlays()) {
				if (o instanceof RouteOverlay) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void baiduSpotMapShowsAMarkerWhoseInfoWindowOpensTheDetail() throws Exception {
		AppCache.put("hotspot", DaoFactory.getWuxiHotspotDao().getHotspotById("1"));
		BDLocationActivity bd = Robolectric.buildActivity(BDLocationActivity.class).setup().get();
		View map = bd.findViewById(R.id.bmapView_loca);
		// The spot is expected at the centre of the view, so touching 4 px above the centre hits
		// the marker picture, as at() does.
		android.graphics.Point centre = new android.graphics.Point(map.getWidth() / 2, map.getHeight() / 2 - 4);
		touch(map, MotionEvent.ACTION_DOWN, centre);
		touch(map, MotionEvent.ACTION_UP, centre);
		TextView more = (TextView) bd.findViewById(R.id.map_bubbleText);
		assertEquals("鼋头渚风景区", ((TextView) bd.findViewById(R.id.map_bubbleTitle)).getText().toString());
		more.performClick();
		// The info window's text opens the detail for hotspot 1.
		assertEquals(1L, shadowOf(bd).getNextStartedActivity().getLongExtra("hotspotId", 0));
	}

	@Test
	public void currentPositionMarkerAndNavigationPage() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.58);
		here.setLongitude(120.30);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		WuXiMapActivity nearby = openNearbyMap();
		MapView map = (MapView) nearby.findViewById(R.id.mapview_id);
		waitFor(() -> !map.getOverlays().isEmpty());
		// With a fix available, the first overlay is the current-position marker.
		CustomItemizedOverlay current = (CustomItemizedOverlay) map.getOverlays().get(0);
		tap(map, current.createItem(0).getPoint());
		assertEquals("当前位置", ((TextView) nearby.findViewById(R.id.map_bubbleTitle)).getText().toString());
		// No navigation button is offered for one's own position.
		assertEquals(View.GONE, nearby.findViewById(R.id.navicat_bt).getVisibility());

		// Two fixes in a row leave one marker of the current position.
		WuXiMapView view = WuXiMapView.getInstance(null, null, false);
		view.markerCurrentLocation(here);
		view.markerCurrentLocation(here);
		// Real time passes before idling, so work from both fixes is finished before overlays are
		// counted.
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		int markers = 0;
		for (Overlay o : map.getOverlays())
			if (o instanceof CustomItemizedOverlay && "current".equals(((CustomItemizedOverlay) o).createItem(0).getTitle()))
				markers++;
		// Counts overlays whose first item is titled "current"; the two calls must leave exactly
		// one.
		assertEquals(1, markers);

		String url = "http://api.map.baidu.com/direction?origin=latlng:31.58,120.30|name:当前位置&mode=driving";
		Intent intent = new Intent().putExtra("url", url).putExtra("title", "蠡园公园");
		NavigateActivity page = Robolectric.buildActivity(NavigateActivity.class, intent).setup().get();
		// The page loads the url extra unchanged into its WebView.
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.navigat_web)).getLastLoadedUrl());
	}
}
