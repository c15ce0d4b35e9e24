/*
 * Runs the app from its launcher intent through AppDriver and checks startup and the home screen.
 * The tests cover the hand-off from the loading screen to HomeActivity, with MessageService
 * started, channel data synced and the GPS fix cached. They also cover a back press while loading,
 * the update dialog for an older installed version, every home tile and the bottom bar with its
 * exit dialog, and message polling that posts a notification. HostSetup.prepare runs before each
 * test. The database is shared by the tests of one run, so the messaging test deletes the sync
 * record and message before starting the service.
 */
package cn.jaldanor.android.wuxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jaldanor.android.wuxi.activity.BookOnlineActivity;
import cn.jaldanor.android.wuxi.activity.HotspotActivity;
import cn.jaldanor.android.wuxi.activity.SearchActivity;
import cn.jaldanor.android.wuxi.activity.TodayWuxiActivity;
import cn.jaldanor.android.wuxi.activity.WuxiOverviewActivity;
import cn.jaldanor.android.wuxi.activity.WuxiRoundActivity;
import cn.jaldanor.android.wuxi.activity.WuxiTrafficActivity;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.UpdateConnect;
import cn.jaldanor.android.wuxi.service.MessageService;
import cn.jaldanor.android.wuxi.webapi.WebDataApi;

/** The start: launcher to home with synced data and the location fix, the update dialog, the home tiles, the bottom bar and exit, message notifications. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private Application app;

	@Before
	public void setUp() {
		HostSetup.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void startupReachesHomeWithSyncedData() throws Exception {
		// The fix is registered as the GPS last-known location before launch, because the loading
		// screen reads it and caches the coordinates under "latitude" and "lontitude".
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.49);
		fix.setLongitude(120.31);
		shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		AppDriver.start(AppDriver.launcher());
		// Waits up to 30 s for the loading screen to finish its sync and start the next screen.
		Intent home = AppDriver.nextActivity(30000);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(MessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Channel 634 is the pid the attractions tile passes, so its list being non-empty shows
		// the sync stored data.
		assertFalse(DaoFactory.getChannelDao().getChannelList(634L).isEmpty());
		assertEquals(31.49, (Double) AppCache.get("latitude"), 0);
		assertEquals(120.31, (Double) AppCache.get("lontitude"), 0);
		AdapterView<?> gallery = AppDriver.start(home).findViewById(R.id.wxg_new_main);
		// The home gallery loads asynchronously and must reach three items.
		assertTrue(AppDriver.runUntil(20000, () -> gallery.getAdapter().getCount() == 3));
		// No second screen is started in the next 3 s, so the loader opens home only once.
		assertNull(AppDriver.nextActivity(3000));
	}

	/** Back on the loading screen leaves the app: the load's end opens no home screen and starts no location updates. */
	@Test
	public void backWhileLoadingOpensNothing() throws Exception {
		org.robolectric.android.controller.ActivityController<InstanceActivity> loading = Robolectric.buildActivity(
				InstanceActivity.class, AppDriver.launcher()).setup();
		// The loading thread is kept so the test can wait for it after the activity is gone.
		Thread load = loading.get().thread;
		loading.get().onBackPressed();
		loading.pause().stop().destroy();
		// Waits for the load to end, so the code that would open home and start location updates
		// has run before the checks.
		load.join(30000);
		assertNull(AppDriver.nextActivity(3000));
		assertFalse(((cn.jaldanor.android.wuxi.application.WuxiAppApplication) app).mLocationClient.isStarted());
	}

	@Test
	public void newerServerVersionShowsUpdateDialog() throws Exception {
		// An installed version of 2.0.4 makes the server's version count as newer, so the loader
		// shows the update dialog.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0.4";
		AppDriver.start(AppDriver.launcher());
		assertTrue(AppDriver.runUntil(30000, () -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("检测到新版本"));
		// The positive button opens the download in a browser through an ACTION_VIEW intent on the
		// 2.0.5 apk path.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().endsWith("upload/apk/wuxi_2.0.5.apk"));
	}

	@Test
	public void eachHomeTileStartsItsScreen() throws Exception {
		HomeActivity home = AppDriver.start(new Intent(app, HomeActivity.class));
		// Rows hold the view id and the expected screen, and list tiles add pid, type and title; a
		// row longer than two entries is what triggers the extra checks.
		Object[][] tiles = { { R.id.tv_new_search, SearchActivity.class }, { R.id.iv_new_ad, BookOnlineActivity.class },
				{ R.id.iv_travel_kit, WuxiRoundActivity.class }, { R.id.iv_public_transport, WuxiTrafficActivity.class },
				{ R.id.iv_local_info, WuxiOverviewActivity.class }, { R.id.iv_to_city_image, TodayWuxiActivity.class },
				{ R.id.iv_to_attractions, HotspotActivity.class, 634L, "JINGQU", "景点" },
				{ R.id.iv_to_food, HotspotActivity.class, 636L, "MEISHI", "美食" },
				{ R.id.iv_to_hotel, HotspotActivity.class, 637L, "ZHUSU", "住宿" },
				{ R.id.iv_to_leisure, HotspotActivity.class, 638L, "YULE", "休闲娱乐" },
				{ R.id.iv_to_shopping, HotspotActivity.class, 639L, "GOUWU", "购物" } };
		for (Object[] tile : tiles) {
			home.findViewById((Integer) tile[0]).performClick();
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
			if (tile.length > 2) {
				// The pid is written as 634L so it boxes to a Long equal to the boxed result of
				// getLongExtra; an int literal would box to Integer and never equal it.
				assertEquals(tile[2], started.getLongExtra("pid", 0));
				assertEquals(tile[3], started.getStringExtra("type"));
				assertEquals(tile[4], started.getStringExtra("title"));
			}
		}
		// These three tiles start nothing and only show the coming-soon toast.
		for (int id : new int[] { R.id.iv_new_dy, R.id.iv_to_tour, R.id.iv_to_products }) {
			home.findViewById(id).performClick();
			assertNull(shadowOf(app).getNextStartedActivity());
			assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void bottomBarShowsTabsAndBackExits() throws Exception {
		HomeActivity home = AppDriver.start(new Intent(app, HomeActivity.class));
		// Each bottom-bar tab replaces the content of this container, so child 0 or a view found
		// inside it shows which tab is active.
		ViewGroup content = home.findViewById(R.id.ll_main_add);
		home.findViewById(R.id.iv_m_neigh).performClick();
		assertSame(home.getLocalActivityManager().getActivity("WuXiMapActivity").getWindow().getDecorView(), content.getChildAt(0));
		home.findViewById(R.id.iv_m_help).performClick();
		assertSame(home.getLocalActivityManager().getActivity("TravelHelpMainActivity").getWindow().getDecorView(), content.getChildAt(0));
		home.findViewById(R.id.iv_m_member).performClick();
		assertNotNull(content.findViewById(R.id.personalGridview));
		home.findViewById(R.id.iv_m_setting).performClick();
		assertNotNull(content.findViewById(R.id.listview_id));
		home.findViewById(R.id.iv_m_home).performClick();
		assertNotNull(content.findViewById(R.id.wxg_new_main));
		// The back key asks for confirmation first; the positive button then finishes home
		// together with its embedded activities.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		assertTrue(home.getLocalActivityManager().getActivity("TravelHelpMainActivity").isFinishing());
	}

	@Test
	public void messagePollingPostsNotification() throws Exception {
		AppDriver.start(AppDriver.launcher());
		// Waiting for home makes sure the loader has queued the MessageService start that is used
		// below.
		AppDriver.nextActivity(30000);
		// no message synced yet, as on a first start (the tests of one run share the database)
		UpdateConnect sync = DaoFactory.getUpdateConnectDao().selectTable(new UpdateConnect(1L, WebDataApi.getWuxiUrl("message", "list")));
		// Removing the sync record and message 2 makes the service treat the server's message as
		// new, as on a first start.
		if (sync != null)
			DaoFactory.getUpdateConnectDao().deleteByObj(sync);
		DaoFactory.getMessageDao().deleteById(2L);
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		// Polling runs asynchronously, so the test waits up to 20 s for the first notification.
		assertTrue(AppDriver.runUntil(20000, () -> !shadowOf(manager).getAllNotifications().isEmpty()));
		Notification n = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("灵山暑期延长开放", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Tapping the notification opens the loading screen rather than home.
		assertEquals(InstanceActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// Destroying the service ends its polling before the next test.
		service.destroy();
	}
}
