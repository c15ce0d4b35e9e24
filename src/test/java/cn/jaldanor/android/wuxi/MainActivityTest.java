/*
 * Drives MainActivity under Robolectric to check its sliding right panel, the menu entries that
 * swap the panel's page, the home lattice tiles and the screens they start, the camera flow, and
 * the weather shown in the menu and in WeatherActivity. Every test calls start() first, which
 * builds the activity, idles the main looper and computes max, the panel's open left margin, and
 * tearDown then shuts down the controller that start() stored. The panel's position is read
 * through margin(): 0 means closed and max means open. swipe() feeds synthesised touches to the
 * panel, and pick() opens the menu by broadcast, taps an entry and returns the page it put in the
 * panel. weatherPlaceholders swaps WeatherDataApi.getNewWeather for the NoWeather shadow so the
 * screens see a reply without today's temperature.
 */
package cn.jaldanor.android.wuxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.activity.WeatherActivity;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.WeatherUtil;
import cn.jaldanor.android.wuxi.domain.WeatherInfo;
import cn.jaldanor.android.wuxi.webapi.WeatherDataApi;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The sliding-menu home MainActivity, its right panel, weather line and WeatherActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Assigned only in start(), and tearDown uses it, so each test must call start() before it
	 * ends.
	 */
	private ActivityController<MainActivity> ctl;
	private MainActivity a;
	/**
	 * Open margin in pixels, display width × 3 / 8 in integer arithmetic; a 480-pixel display
	 * gives 1440 / 8 = 180.
	 */
	private int max;

	@Before
	public void setUp() {
		MemberTests.prepare();
		// Set before any activity is built because the lattice reads the location flag when it is
		// created; latticeFollowsLocationAndMenu turns it off again before its own start().
		AppCache.setInWuxi(true);
	}

	@After
	public void tearDown() {
		// Walks the activity back through its lifecycle in order, so receivers and handlers it
		// registered are released between tests.
		ctl.pause().stop().destroy();
	}

	/** As LocationParentMapActivity's back button starts it. */
	private void start() {
		// setup() takes the activity through create, start, resume and becoming visible before the
		// test touches any view.
		ctl = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup();
		a = ctl.get();
		// Runs the work the activity posted to the main thread, such as layout and handler
		// messages, before the test reads the display or the views.
		shadowOf(Looper.getMainLooper()).idle();
		// Multiplying before dividing keeps precision: a 500-pixel display gives 1500 / 8 = 187,
		// while 500 / 8 * 3 would give 186.
		max = a.getWindowManager().getDefaultDisplay().getWidth() * 3 / 8;
	}

	/**
	 * The panel is moved by changing this left margin, so it stands for the panel's position.
	 */
	private int margin() {
		return ((RelativeLayout.LayoutParams) a.findViewById(R.id.layout_right).getLayoutParams()).leftMargin;
	}

	/** A horizontal drag across the home page's lattice, through the points given. */
	private void swipe(int... xs) {
		// All events share one down time, and event i is stamped 20 ms after event i−1. The first
		// point is DOWN, the last is UP and the rest are MOVE, all at y = 300; swipe(40, 90, 140,
		// 190, 190) releases at 190 after three moves. Repeating the last point lets UP land where
		// the last MOVE ended.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < xs.length; i++)
			a.findViewById(R.id.layout_right).dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN
					: i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, xs[i], 300, 0));
	}

	private void broadcastShowMenu() {
		// The activity's receiver for this action opens the menu; idling the looper delivers the
		// broadcast before the margin is checked.
		a.sendBroadcast(new Intent("android.intent.action.showMenu"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the menu, taps an entry (which closes it) and gives the right panel's page. */
	private View pick(int id) {
		broadcastShowMenu();
		// Checks that the menu really opened before the tap, so a failing entry is told apart from
		// a menu that never opened.
		assertEquals(max, margin());
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Each entry closes the menu as well as switching the page, which leaves the panel at
		// margin 0.
		assertEquals(0, margin());
		// The entry's page replaces the panel's content, so child 0 is the page that was just
		// shown.
		return ((ViewGroup) a.findViewById(R.id.layout_right)).getChildAt(0);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int resId(View iv) {
		// Gives the R.drawable id the image was loaded from, so images can be compared by resource
		// id rather than by pixels.
		return shadowOf(((ImageView) iv).getDrawable()).getCreatedFromResId();
	}

	/** The forecast page laid out at the given place in the pager. */
	private static View page(ViewPager pager, int i) {
		// The pager's children are not kept in page order, so the page is found by its left edge,
		// which sits at i pager widths; with a 480-pixel pager, page 1 is the child whose left
		// edge is 480.
		for (int k = 0;; k++)
			if (pager.getChildAt(k).getLeft() == i * pager.getWidth())
				return pager.getChildAt(k);
	}

	private Intent next() {
		// Takes the next started activity off Robolectric's queue, or null when none was started,
		// so each call sees a given start only once.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void menuOpensAndClosesBySwipeTapAndBroadcast() {
		start();
		assertEquals(0, margin());
		// A 150-pixel drag to the right opens the panel fully; the reverse drag closes it.
		swipe(40, 90, 140, 190, 190);
		assertEquals(max, margin());
		swipe(190, 140, 90, 40, 40);
		assertEquals(0, margin());
		broadcastShowMenu();
		assertEquals(max, margin());
		// Tapping home closes the menu without idling the looper, so the close happens inside the
		// click.
		a.findViewById(R.id.iv_home).performClick();
		assertEquals(0, margin());
	}

	@Test
	public void rightPanelSwitchesPages() throws Exception {
		start();
		View home = ((ViewGroup) a.findViewById(R.id.layout_right)).getChildAt(0);
		ImageView ad = home.findViewById(R.id.iv_control_thumb);
		// The ad image arrives asynchronously, so the test polls until a drawable is set before
		// reading its resource id.
		MemberTests.waitFor(() -> ad.getDrawable() != null);
		assertEquals(R.drawable.p10001, resId(ad));
		// tiles and opens are parallel arrays: tile i must start the screen named at index i.
		int[] tiles = { R.id.iv_left_1, R.id.iv_left_2, R.id.iv_left_3, R.id.iv_left_4, R.id.iv_left_5, R.id.iv_right_1,
				R.id.iv_right_2, R.id.iv_right_3, R.id.iv_right_4, R.id.iv_right_5, R.id.iv_right_6 };
		String[] opens = { "TodayWuxiActivity", "HotspotActivity", "HotspotActivity", "WuxiOverviewActivity",
				"WuxiTrafficActivity", "WuxiRoundActivity", "BookOnlineActivity", "WuXiMapActivity", "HotspotActivity",
				"HotspotActivity", "HotspotActivity" };
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			// The greedy pattern drops everything up to the last dot, so
			// ".activity.HotspotActivity" becomes "HotspotActivity".
			assertEquals(opens[i], next().getComponent().getShortClassName().replaceAll(".*\\.", ""));
		}
		// Inside Wuxi the second tile opens the food type; out of Wuxi the same tile gives JINGQU,
		// as latticeFollowsLocationAndMenu checks.
		home.findViewById(R.id.iv_left_2).performClick();
		assertEquals("MEISHI", next().getStringExtra("type"));

		pick(R.id.iv_weather);
		// Weather, search and help pages are activities embedded through the LocalActivityManager
		// under their class names, and their decor views are what the panel shows.
		assertTrue(a.getLocalActivityManager().getActivity("WeatherActivity") instanceof WeatherActivity);
		assertTrue(pick(R.id.iv_setting).findViewById(R.id.listview_id) != null);
		assertTrue(pick(R.id.iv_member).findViewById(R.id.personalGridview) != null);
		View search = pick(R.id.iv_search), help = pick(R.id.iv_help);
		assertEquals(a.getLocalActivityManager().getActivity("SearchActivity").getWindow().getDecorView(), search);
		assertEquals(a.getLocalActivityManager().getActivity("TravelHelpMainActivity").getWindow().getDecorView(), help);
		// Going back home returns the same view object as before, so the home page is kept rather
		// than rebuilt.
		assertEquals(home, pick(R.id.iv_home));

		a.findViewById(R.id.iv_photo).performClick();
		// The photo button starts an image-capture request for a result, with the output file
		// given as a Uri extra.
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		String photo = ((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A real 40 × 30 PNG is written to that path because the result handler reads the
			// image from the file.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result carries no data intent, so the activity has to use the output path it chose
		// itself.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		// Waits until an AlertDialog with a built list appears; that list must hold exactly three
		// choices.
		MemberTests.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
		assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
	}

	@Test
	public void menuShowsTodaysWeather() {
		start();
		// Fetches from the same source the activity reads, so the expected text follows whatever
		// that source returns.
		WeatherInfo w = WeatherDataApi.getNewWeather();
		MemberTests.waitFor(() -> a.findViewById(R.id.tv_weather).getVisibility() == View.VISIBLE);
		// The menu line joins temp1 and weather1 with two spaces.
		assertEquals(w.getTemp1() + "  " + w.getWeather1(), text(a.getWindow().getDecorView(), R.id.tv_weather));
		assertEquals(WeatherUtil.setImageBydata(w.getImg_single()), resId(a.findViewById(R.id.iv_weather)));
	}

	@Test
	public void weatherShowsForecastDaysWithIconsAndDates() {
		start();
		// Page 0 of the pager holds the next three days, and page 1 starts on day four.
		WeatherInfo w = WeatherDataApi.getNewWeather();
		pick(R.id.iv_weather);
		WeatherActivity wa = (WeatherActivity) a.getLocalActivityManager().getActivity("WeatherActivity");
		ViewPager pager = wa.findViewById(R.id.vPager);
		View day = page(pager, 0);
		MemberTests.waitFor(() -> ((ImageView) day.findViewById(R.id.weather_afterone_img)).getDrawable() != null);
		assertEquals(w.getTemp1(), text(wa.getWindow().getDecorView(), R.id.weather_today_temperature));
		assertEquals(WeatherUtil.setImageBydata(w.getImg1()), resId(wa.findViewById(R.id.weather_today_img)));
		assertEquals(AppMothod.getNextNDay(1), text(day, R.id.weather_afterone_time));
		assertTrue(text(day, R.id.weather_afterone_detail).startsWith(w.getTemp2()));
		// The third slot of page 0 takes its icon from img7.
		assertEquals(WeatherUtil.setImageBydata(w.getImg7()), resId(day.findViewById(R.id.weather_afterthree_img)));

		// Moving to item 1 lays out the second page, which page() then finds at one pager width.
		pager.setCurrentItem(1);
		View later = page(pager, 1);
		MemberTests.waitFor(() -> ((ImageView) later.findViewById(R.id.weather_afterone_img)).getDrawable() != null);
		assertEquals(AppMothod.getNextNDay(4), text(later, R.id.weather_afterone_time));
		assertEquals(WeatherUtil.setImageBydata(w.getImg9()), resId(later.findViewById(R.id.weather_afterone_img)));
		// The third slot of the later page has no forecast and shows the placeholder text.
		assertEquals("暂无数据", text(later, R.id.weather_afterthree_detail));

		// The weather screen's back button returns to the menu rather than the home page, so the
		// panel ends open at max.
		wa.findViewById(R.id.iv_topbar_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(max, margin());
	}

	/** Out of Wuxi the second and third tiles swap and show their other image; the calendar tile does nothing. */
	@Test
	public void latticeFollowsLocationAndMenu() {
		AppCache.setInWuxi(false);
		start();
		ImageView second = a.findViewById(R.id.iv_left_2);
		// Out of Wuxi the second tile shows the place image and opens the JINGQU list.
		assertEquals(R.drawable.img_today_place, resId(second));
		second.performClick();
		assertEquals("JINGQU", next().getStringExtra("type"));
		a.findViewById(R.id.iv_right_7).performClick();
		// The calendar tile starts nothing, so the queue of started activities stays empty.
		assertNull(next());
		swipe(40, 90, 140, 190, 190);
		// With the menu opened by the drag, the lattice tiles are disabled.
		assertFalse(second.isEnabled());
	}

	/** A released drag follows the finger and springs to the nearer side: back closed, or open. */
	@Test
	public void releasedSwipeSpringsToTheNearerSide() {
		start();
		// A 40-pixel drag is followed exactly while held; the margin is 40 at release and then
		// springs back to 0, the nearer side.
		swipe(40, 60, 80, 80);
		assertEquals(40, margin());
		MemberTests.waitFor(() -> margin() == 0);
		// A drag of two thirds of max (120 pixels when max is 180) is nearer the open side, so the
		// panel springs fully open.
		swipe(40, 40 + max * 2 / 3, 40 + max * 2 / 3);
		MemberTests.waitFor(() -> margin() == max);
	}

	/** Without today's temperature the menu and the weather screen say there is no data. */
	@Test
	@Config(shadows = NoWeather.class)
	public void weatherPlaceholders() {
		// The reply has a weather text and an icon code but no temp1, which is the case that makes
		// both screens show the placeholder.
		NoWeather.reply = new WeatherInfo();
		NoWeather.reply.setWeather1("晴");
		NoWeather.reply.setImg_single("0");
		start();
		MemberTests.waitFor(() -> a.findViewById(R.id.tv_weather).getVisibility() == View.VISIBLE);
		assertEquals("暂无数据", text(a.getWindow().getDecorView(), R.id.tv_weather));
		pick(R.id.iv_weather);
		Activity wa = a.getLocalActivityManager().getActivity("WeatherActivity");
		// The hidden cyzs row shows that the weather screen has applied the reply before its
		// temperature is read.
		MemberTests.waitFor(() -> wa.findViewById(R.id.weather_today_cyzs).getVisibility() == View.GONE);
		assertEquals("暂无数据", text(wa.getWindow().getDecorView(), R.id.weather_today_temperature));
	}

	@Implements(WeatherDataApi.class)
	public static class NoWeather {
		static WeatherInfo reply;

		@Implementation
		protected static WeatherInfo getNewWeather() {
			return reply;
		}
	}
}
