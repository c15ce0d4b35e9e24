/*
 * Drives the hotspot list, detail, child-spot and search activities under Robolectric, each built
 * with the extras the app puts in its intents and then worked by clicks, key events and dialog
 * item picks. setUp runs HostSetup.prepare and installData before every test. Work that finishes
 * off the main thread is awaited through waitFor, so a screen is checked only once its rows or
 * texts have appeared. Screens hand results on through started intents, read back from the
 * activity's shadow, and through AppCache entries such as "hotspots" and "hotspot".
 */
package cn.jaldanor.android.wuxi.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.HostSetup;
import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;
import cn.jaldanor.android.wuxi.view.KeywordsFlow;
import cn.jaldanor.android.wuxi.webapi.MemberDataApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The hotspot list, detail and search screens, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class HotspotScreensTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
		HostSetup.installData();
	}

	/**
	 * Polls up to 100 rounds; each sleeps 50 ms of real time so background threads can progress,
	 * then advances the main looper 100 ms so posted and delayed UI work runs. The condition is
	 * called once more at the end, and the assert fails the test if it still does not hold, so the
	 * condition must tolerate being called many times.
	 */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.call());
	}

	/**
	 * peekNextStartedActivity leaves the intent queued, so waiting does not consume it;
	 * getNextStartedActivity then removes it, and a later call sees only intents started after
	 * this one.
	 */
	static Intent waitForStarted(Activity activity) throws Exception {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** As the home screen's 景点 tile starts it, after the list has synced and shows. */
	private HotspotActivity startList(Intent intent) throws Exception {
		// setup() carries the activity through create, start and resume, but the grid fills later,
		// so the list is returned only once its adapter exists and holds at least one row.
		HotspotActivity list = Robolectric.buildActivity(HotspotActivity.class, intent).setup().get();
		GridView grid = (GridView) list.findViewById(R.id.gv_spot_list);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		return list;
	}

	private HotspotActivity startScenicList() throws Exception {
		// type JINGQU is what later tests find on every row's getType; title is what the top bar
		// shows.
		Intent intent = new Intent().putExtra("pid", 634L).putExtra("type", "JINGQU").putExtra("title", "景点");
		return startList(intent);
	}

	/**
	 * Both helpers look up the grid and its adapter on every call, so they see whatever the grid
	 * holds at that moment, including after a filter or sort has been applied.
	 */
	private static WuxiHotspot item(HotspotActivity list, int i) {
		return (WuxiHotspot) ((GridView) list.findViewById(R.id.gv_spot_list)).getAdapter().getItem(i);
	}

	private static int count(HotspotActivity list) {
		return ((GridView) list.findViewById(R.id.gv_spot_list)).getAdapter().getCount();
	}

	@Test
	public void listSyncsAndShowsScenicSpotsFromTheDatabase() throws Exception {
		HotspotActivity list = startScenicList();
		// Opening the search box must leave the top bar's title as the intent's title.
		list.findViewById(R.id.iv_topbar_search).performClick();
		assertEquals("景点", ((TextView) list.findViewById(R.id.tv_topbar_title)).getText().toString());
		assertEquals("鼋头渚风景区", item(list, 0).getName());
		for (int i = 0; i < count(list); i++) {
			assertEquals("JINGQU", item(list, i).getType());
		}
	}

	/** Picks row `row` of the popup that the menu opens; the choice is applied 300 ms later. */
	private static void pick(HotspotActivity list, int menu, int row) throws Exception {
		// The menu click opens popView; idling lets its list lay out before a row is clicked by
		// position.
		list.findViewById(menu).performClick();
		ListView pop = list.popView.findViewById(R.id.lv_popview);
		shadowOf(Looper.getMainLooper()).idle();
		pop.performItemClick(null, row, row);
		// The real 400 ms sleep and the idle that follows give the delayed step a chance to run;
		// callers still use waitFor because the grid may refill later.
		Thread.sleep(400);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void areaCategoryAndSortPopupsFilterAndOrderTheGrid() throws Exception {
		HotspotActivity list = startScenicList();
		pick(list, R.id.mv_sort_left, 0); // 太湖风光
		// The last row is watched, not the first, because the unfiltered list already starts with
		// a JQTAIHU spot (鼋头渚风景区), so only the last row shows the filter has taken effect.
		waitFor(() -> "JQTAIHU".equals(item(list, count(list) - 1).getArea()));
		for (int i = 0; i < count(list); i++) {
			assertEquals("JQTAIHU", item(list, i).getArea());
		}
		// Row 2 is the third entry, 人文古迹, whose code JQRENWEN is looked for inside each row's
		// channel code.
		pick(list, R.id.mv_sort_center, 2); // 全部, 自然风光, 人文古迹 ...
		waitFor(() -> item(list, 0).getChannelCode().contains("JQRENWEN"));
		for (int i = 0; i < count(list); i++) {
			assertTrue(item(list, i).getChannelCode().contains("JQRENWEN"));
		}
		pick(list, R.id.mv_sort_right, 1); // 推荐指数
		// Waiting for a level-5 first row and a lower last row shows the new order has arrived;
		// the loop then checks that levels never rise from one row to the next.
		waitFor(() -> item(list, 0).getLev() == 5 && item(list, count(list) - 1).getLev() < 5);
		for (int i = 1; i < count(list); i++) {
			assertTrue(item(list, i - 1).getLev() >= item(list, i).getLev());
		}
	}

	@Test
	public void keywordSearchNeedsTwoCharacters() throws Exception {
		HotspotActivity list = startScenicList();
		list.findViewById(R.id.iv_topbar_search).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.include_spot_search).getVisibility());
		EditText box = (EditText) list.findViewById(R.id.et_box_search);
		box.setText("灵");
		list.findViewById(R.id.btn_box_search).performClick();
		// A one-character keyword is refused with a toast; the two-character "灵山" then narrows the
		// grid to a single row.
		assertEquals("请输入搜索至少2个关键字!", ShadowToast.getTextOfLatestToast());
		box.setText("灵山");
		list.findViewById(R.id.btn_box_search).performClick();
		assertEquals(1, count(list));
		assertEquals("灵山大佛景区", item(list, 0).getName());
		assertNull(AppCache.get("hotspots")); // no list is left for a map that is not shown
	}

	@Test
	public void tappingAnItemOpensItsDetail() throws Exception {
		HotspotActivity list = startScenicList();
		((GridView) list.findViewById(R.id.gv_spot_list)).performItemClick(null, 1, 1);
		// The detail may be started after the click returns, so the intent is awaited rather than
		// read at once.
		Intent detail = waitForStarted(list);
		assertEquals(HotspotInfoActivity.class.getName(), detail.getComponent().getClassName());
		// The intent's hotspotId must be the id of the row that was tapped, row 1, so the detail
		// loads that spot.
		assertEquals(item(list, 1).getId(), (Long) detail.getLongExtra("hotspotId", 0));
	}

	private HotspotInfoActivity startDetail(long id) throws Exception {
		// The title is fixed whatever id is passed; the tests that use other ids do not check it.
		Intent intent = new Intent().putExtra("hotspotId", id).putExtra("title", "鼋头渚风景区");
		HotspotInfoActivity detail = Robolectric.buildActivity(HotspotInfoActivity.class, intent).setup().get();
		TextView price = (TextView) detail.findViewById(R.id.tv_detail_price);
		// A non-empty price text marks that the detail data has loaded, so the screen is returned
		// only then.
		waitFor(() -> price.getText().length() > 0);
		return detail;
	}

	@Test
	public void detailShowsImagesDotsAndInfo() throws Exception {
		HotspotInfoActivity detail = startDetail(1);
		// Gallery images and radio-group dots are both 3, one dot per picture.
		assertEquals(3, ((android.widget.Gallery) detail.findViewById(R.id.wxg_picture)).getAdapter().getCount());
		assertEquals(3, ((android.widget.RadioGroup) detail.findViewById(R.id.rg_detail_img)).getChildCount());
		assertEquals("门票价格：90元", ((TextView) detail.findViewById(R.id.tv_detail_price)).getText().toString());
		assertEquals("景区等级：A A A A A", ((TextView) detail.findViewById(R.id.tv_detail_grade)).getText().toString());
		assertEquals("鼋头渚风景区", ((TextView) detail.findViewById(R.id.tv_topbar_title)).getText().toString());
		// The bottom-left button is clicked with no assertion after it; the test only requires
		// that the click does not throw.
		detail.findViewById(R.id.iv_bot_left).performClick();
	}

	@Test
	public void signInWhenLoggedIn() throws Exception {
		// The phone is "139" plus nanoTime modulo 100000000, so each run very likely registers a
		// new number; re-registering a used phone gives an error, as WebApiTest checks.
		Map<String, Object> member = MemberDataApi.register("139" + System.nanoTime() % 100000000, "pw", "游客");
		// Storing member_id is what lets the detail screen sign in as this member.
		AppConfig.getInstance().setStore("member_id", member.get("memberId") + "");
		HotspotInfoActivity detail = startDetail(3);
		View sign = detail.findViewById(R.id.iv_det_sign);
		sign.performClick();
		waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful sign-in the button stops taking clicks.
		assertFalse(sign.isClickable());
		// the sign-in status comes back when the spot is opened again
		View again = startDetail(3).findViewById(R.id.iv_det_sign);
		waitFor(() -> !again.isClickable());
	}

	@Test
	public void phonePopupCallsTheNumber() throws Exception {
		HotspotInfoActivity detail = startDetail(1);
		detail.findViewById(R.id.iv_det_phone).performClick();
		TextView number = (TextView) detail.popView.findViewById(R.id.tv_popview_phone);
		assertEquals("0510-85551888", number.getText().toString());
		number.performClick();
		// Tapping the number in the popup starts an activity whose data is the number as a tel:
		// URI.
		assertEquals("tel:0510-85551888", shadowOf(detail).getNextStartedActivity().getDataString());
	}

	@Test
	public void audioIsDownloadedThenPlayed() throws Exception {
		HotspotInfoActivity detail = startDetail(1);
		String local = FileUtil.getAudioPath("upload/hotspot/audio/1.mp3");
		// The shadow media player plays only sources it has media info for; MediaInfo(5000, 0)
		// gives a 5000 ms duration and no preparation delay for the local path the download writes
		// to.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(5000, 0));
		detail.findViewById(R.id.iv_det_voice).performClick();
		waitFor(() -> detail.findViewById(R.id.rl_media).getVisibility() == View.VISIBLE);
		// A non-empty file at the local path shows the audio was downloaded before the player bar
		// became visible.
		assertTrue(new File(local).length() > 0);
		assertEquals("鼋头渚风景区", ((TextView) detail.findViewById(R.id.play_name_id)).getText().toString());
	}

	@Test
	public void navigationNearbyCorrectAndChildSpotsOpenTheirScreens() throws Exception {
		HotspotInfoActivity detail = startDetail(1);
		// With neither cached coordinate set, the navigation click must start nothing.
		AppCache.remove("latitude");
		AppCache.remove("lontitude");
		detail.findViewById(R.id.iv_det_navi).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
		// Once both are set, navigation opens a direction URL on api.map.baidu.com.
		AppCache.put("latitude", 31.57);
		AppCache.put("lontitude", 120.30);
		detail.findViewById(R.id.iv_det_navi).performClick();
		assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().startsWith("http://api.map.baidu.com/direction"));
		detail.findViewById(R.id.iv_det_near).performClick();
		Intent near = shadowOf(detail).getNextStartedActivity();
		assertEquals(NavicatMapActivity.class.getName(), near.getComponent().getClassName());
		assertEquals(4, near.getIntExtra("overlayType", 0));
		// Opening the nearby map also leaves the current spot in AppCache under "hotspot" for the
		// map screen.
		assertEquals("鼋头渚风景区", ((WuxiHotspot) AppCache.get("hotspot")).getName());
		detail.findViewById(R.id.btn_detail_correct).performClick();
		assertEquals(1L, shadowOf(detail).getNextStartedActivity().getLongExtra("hotspotId", 0));
		// The bottom-right button fills the child-spot list later, hence the wait for its adapter;
		// tapping row 0 then opens that child's screen with its name.
		detail.findViewById(R.id.iv_bot_right).performClick();
		ListView children = (ListView) detail.findViewById(R.id.lv_little_attracts);
		waitFor(() -> children.getAdapter() != null);
		assertEquals(4, children.getAdapter().getCount());
		children.performItemClick(null, 0, 0);
		Intent child = shadowOf(detail).getNextStartedActivity();
		assertEquals(HotspotDetialActivity.class.getName(), child.getComponent().getClassName());
		assertEquals("长春桥", child.getStringExtra("detialname"));
	}

	@Test
	public void shareDialogListsFourTargets() throws Exception {
		HotspotInfoActivity detail = startDetail(1);
		detail.findViewById(R.id.iv_det_share).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView targets = (ListView) dialog.findViewById(R.id.lv_share_list);
		assertEquals(4, targets.getAdapter().getCount());
		assertEquals("微信", targets.getAdapter().getItem(2));
		// A stored token is set before the tap; with it, tapping row 0 closes the dialog and
		// starts ShareActivity with weiboType 1.
		AppConfig.getInstance().setStore("sina_accesstoken", "token");
		targets.performItemClick(null, 0, 0);
		assertFalse(dialog.isShowing());
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(1, share.getIntExtra("weiboType", 0));
	}

	@Test
	public void childSpotShowsNameTextAndPicture() throws Exception {
		Intent intent = new Intent().putExtra("detialname", "长春桥").putExtra("detialinfo", "鼋头渚入口的长堤。")
				.putExtra("detialptc", "upload/img/thumb/101.jpg").putExtra("isLittleSpot", true);
		HotspotDetialActivity child = Robolectric.buildActivity(HotspotDetialActivity.class, intent).setup().get();
		assertEquals("长春桥", ((TextView) child.findViewById(R.id.tv_topbar_title)).getText().toString());
		assertEquals("鼋头渚入口的长堤。", ((TextView) child.findViewById(R.id.detial_info)).getText().toString());
		// The picture comes from the relative path in detialptc; a non-null drawable shows it was
		// loaded into the view.
		assertNotNull(((android.widget.ImageView) child.findViewById(R.id.detial_pit)).getDrawable());
	}

	private SearchActivity startSearch() {
		// FLAG_ACTIVITY_SINGLE_TOP is added to the intent the search screen is built with.
		return Robolectric.buildActivity(SearchActivity.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
				.setup().get();
	}

	/**
	 * The button click opens an AlertDialog; clickOnItem picks the entry at index which, as a user
	 * tap on that row would.
	 */
	private static void choose(View button, int which) {
		button.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(which);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void conditionSearchFindsShoppingInADistrictAndShowsItInTheList() throws Exception {
		SearchActivity search = startSearch();
		// Type row 2 is 购物, sent on as type GOUWU; district row 1 is 崇安区, matched by districtCode
		// CHONGAN.
		choose(search.findViewById(R.id.by_hotspot_type_id), 2); // 购物
		choose(search.findViewById(R.id.direct_id), 1); // 崇安区
		search.findViewById(R.id.submit_id).performClick();
		Intent result = shadowOf(search).getNextStartedActivity();
		assertEquals("GOUWU", result.getStringExtra("type"));
		// The search hands its results to the list through AppCache "hotspots", not through the
		// intent; the list built from that intent shows the same 4 rows under the title 搜索结果.
		List<WuxiHotspot> found = (List<WuxiHotspot>) AppCache.get("hotspots");
		assertEquals(4, found.size());
		for (WuxiHotspot h : found) {
			assertEquals("CHONGAN", h.getDistrictCode());
		}
		HotspotActivity list = startList(result);
		assertEquals("搜索结果", ((TextView) list.findViewById(R.id.tv_topbar_title)).getText().toString());
		assertEquals(4, count(list));
		// 全部 districts: no district filter
		choose(search.findViewById(R.id.direct_id), 0);
		search.findViewById(R.id.submit_id).performClick();
		assertEquals(7, ((List<WuxiHotspot>) AppCache.get("hotspots")).size());
	}

	@Test
	public void keywordSearchOpensTheListWithTheKeyword() throws Exception {
		SearchActivity search = startSearch();
		// This button switches the screen to keyword mode, showing the box and the tag cloud.
		search.findViewById(R.id.mv_search_key).performClick();
		EditText box = (EditText) search.findViewById(R.id.searchId);
		box.setText("鼋");
		search.findViewById(R.id.searchCom).performClick();
		assertEquals("请输入至少两个搜索关键字！", ShadowToast.getTextOfLatestToast());
		box.setText("鼋头渚");
		// Enter is sent as a down and an up event; exactly one list must start, and the second
		// getNextStartedActivity proves nothing was queued twice.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		Intent result = shadowOf(search).getNextStartedActivity();
		assertNull(shadowOf(search).getNextStartedActivity()); // Enter's key down and up open one list
		assertEquals("鼋头渚", result.getStringExtra("keyWords"));
		HotspotActivity list = startList(result);
		// A keyword search gives the list the title "搜索:" followed by the keyword.
		assertEquals("搜索:鼋头渚", ((TextView) list.findViewById(R.id.tv_topbar_title)).getText().toString());
		assertEquals("鼋头渚风景区", item(list, 0).getName());
	}

	@Test
	public void keywordCloudShowsTenTagsThatSearch() throws Exception {
		SearchActivity search = startSearch();
		search.findViewById(R.id.mv_search_key).performClick();
		KeywordsFlow cloud = (KeywordsFlow) search.findViewById(R.id.alt_key);
		assertEquals(View.VISIBLE, cloud.getVisibility());
		assertEquals(10, cloud.getChildCount());
		TextView tag = (TextView) cloud.getChildAt(3);
		tag.performClick();
		// Tapping a tag starts a search whose keyWords extra is the tag's own text.
		assertEquals(tag.getText().toString(), shadowOf(search).getNextStartedActivity().getStringExtra("keyWords"));
	}
}
