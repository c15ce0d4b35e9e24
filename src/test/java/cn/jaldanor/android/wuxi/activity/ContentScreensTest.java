package cn.jaldanor.android.wuxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jaldanor.android.wuxi.HostSetup;
import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.domain.Channel;

/** City video, round-Wuxi articles, local info, traffic and hotel screens. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
		HostSetup.installData();
	}

	/** Runs the main looper until the condition holds (workers post to it). */
	static void waitFor(Callable<Boolean> done) throws Exception {
		boolean ok = false;
		for (int i = 0; i < 200 && !(ok = done.call()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(ok);
	}

	static Intent next(Activity a) {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static int rows(Activity a, int listId) {
		android.widget.Adapter ad = ((android.widget.AdapterView<?>) a.findViewById(listId)).getAdapter();
		return ad == null ? 0 : ad.getCount();
	}

	static void clickRow(Activity a, int listId, int pos) {
		android.widget.AdapterView<?> lv = a.findViewById(listId);
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	@Test
	public void cityVideoSyncsTabsAndPlays() throws Exception {
		TodayWuxiActivity a = Robolectric.setupActivity(TodayWuxiActivity.class);
		waitFor(() -> rows(a, R.id.lv_today_list) == 2);
		ListView lv = a.findViewById(R.id.lv_today_list);
		assertEquals(View.VISIBLE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_right_mark).getVisibility());
		for (int tab : new int[] { R.id.mv_today_two, R.id.mv_today_three, R.id.mv_today_four, R.id.mv_today_five }) {
			a.findViewById(tab).performClick();
			waitFor(() -> rows(a, R.id.lv_today_list) == 2);
		}
		clickRow(a, R.id.lv_today_list, 0);
		Intent i = next(a);
		assertEquals("http://api.video-service.example/upload/video/309.mp4", i.getDataString());
		TodayWuxiPlayActivity play = start(TodayWuxiPlayActivity.class, i);
		assertEquals(i.getDataString(), shadowOf((android.widget.VideoView) play.findViewById(R.id.surface_view)).getVideoURIString());
	}

	@Test
	public void roundWuxiSyncsTabsAndOpensArticlesAndSeries() throws Exception {
		WuxiRoundActivity a = Robolectric.setupActivity(WuxiRoundActivity.class);
		waitFor(() -> rows(a, R.id.wuxiround_list) == 3);
		ListView lv = a.findViewById(R.id.wuxiround_list);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.roundlayout).performClick();
		Intent i = next(a);
		assertEquals(SeriesActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(501L, i.getLongExtra("seriesid", 0));
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.roundlayout).performClick();
		assertEquals(WuxiRoundInforActivity.class.getName(), next(a).getComponent().getClassName());
		for (int tab : new int[] { R.id.mv_round_two, R.id.mv_round_three, R.id.mv_round_four }) {
			a.findViewById(tab).performClick();
			waitFor(() -> rows(a, R.id.wuxiround_list) == 2);
		}
	}

	@Test
	public void localInfoHubShowsItsTabs() throws Exception {
		WuxiOverviewActivity hub = Robolectric.setupActivity(WuxiOverviewActivity.class);
		android.app.LocalActivityManager lam = hub.getLocalActivityManager();
		WebView intro = lam.getActivity("WuxiOvIntroActivity").findViewById(R.id.overweb);
		assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("泰伯奔吴"));

		hub.findViewById(R.id.mv_sub_wxmt).performClick();
		Activity pics = lam.getActivity("WuxiPictureActivity");
		android.view.ViewGroup left = pics.findViewById(R.id.mt_left_container), right = pics.findViewById(R.id.mt_right_container);
		waitFor(() -> left.getChildCount() + right.getChildCount() > 0);
		(left.getChildCount() > 0 ? left : right).getChildAt(0).performClick();
		waitFor(() -> Intent.ACTION_VIEW.equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null ? null
				: shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getAction()));
		next(hub);

		hub.findViewById(R.id.mv_sub_wxtc).performClick();
		Activity grid = lam.getActivity("WuxiPictureActivity");
		android.widget.GridView gv = grid.findViewById(R.id.gv_overview_wxtc);
		waitFor(() -> gv.getChildCount() > 0 && gv.getChildAt(0).findViewById(R.id.pb_load_img_tc).getVisibility() == View.GONE);
		clickRow(grid, R.id.gv_overview_wxtc, 0);
		Intent i = next(hub);
		assertEquals(WuxiSpecProductActivity.class.getName(), i.getComponent().getClassName());
		WuxiSpecProductActivity product = start(WuxiSpecProductActivity.class, i);
		assertTrue(shadowOf((WebView) product.findViewById(R.id.specweb)).getLastLoadDataWithBaseURL().data.contains("惠山泥人"));

		hub.findViewById(R.id.mv_sub_csdg).performClick();
		Activity list = lam.getActivity("WuxiOverviewListActivity");
		waitFor(() -> rows(list, R.id.lv_overview_list) == 3);
		clickRow(list, R.id.lv_overview_list, 0);
		i = next(hub);
		assertEquals(WuxiOverviewDetailActivity.class.getName(), i.getComponent().getClassName());
		WuxiOverviewDetailActivity detail = start(WuxiOverviewDetailActivity.class, i);
		assertEquals("泰伯奔吴", ((TextView) detail.findViewById(R.id.tv_topbar_title)).getText().toString());
		hub.findViewById(R.id.mv_sub_ysjc).performClick();
		waitFor(() -> rows(list, R.id.lv_overview_list) == 2);
	}

	@Test
	public void seriesListsItsArticlesAndOpensOne() throws Exception {
		SeriesActivity a = start(SeriesActivity.class, new Intent().putExtra("title", "无锡古桥寻访").putExtra("seriesid", 501L));
		ListView lv = a.findViewById(R.id.series_list);
		assertEquals(3, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		row.findViewById(R.id.sitem_layout).performClick();
		Intent i = next(a);
		assertEquals(WuxiRoundInforActivity.class.getName(), i.getComponent().getClassName());
		WuxiRoundInforActivity info = start(WuxiRoundInforActivity.class, i);
		assertEquals("清名桥", ((TextView) info.findViewById(R.id.tv_topbar_title)).getText().toString());
	}

	@Test
	public void trafficButtonsOpenChannelInfoAndQueries() throws Exception {
		WuxiTrafficActivity a = Robolectric.setupActivity(WuxiTrafficActivity.class);
		a.findViewById(R.id.btn_taxi).performClick();
		Intent i = next(a);
		assertEquals(725L, (long) ((Channel) i.getSerializableExtra("channel")).getId());
		ChannelInfoActivity info = start(ChannelInfoActivity.class, i);
		assertEquals("出租", ((TextView) info.findViewById(R.id.txt_title)).getText().toString());

		a.findViewById(R.id.btn_airPlane).performClick();
		i = next(a);
		assertEquals(TrafficQueryActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("type", 0));
	}

	@Test
	public void trafficQueryLoadsThePageWithProgress() throws Exception {
		TrafficQueryActivity a = start(TrafficQueryActivity.class, new Intent().putExtra("title", "火车").putExtra("type", 2));
		WebView web = a.findViewById(R.id.load_web);
		assertEquals("http://phoneapi.gotohz.com/api/travel!traffic.action?p=t", shadowOf(web).getLastLoadedUrl());
		View progress = a.findViewById(R.id.ProgessBar_layout);
		shadowOf(web).getWebViewClient().onPageStarted(web, "u", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, "u");
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals("火车查询", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
	}

	@Test
	public void hotelInfoStartsAndCloses() {
		HotelInfoActivity a = Robolectric.setupActivity(HotelInfoActivity.class);
		a.findViewById(R.id.iv_hotel_dclose).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void emptySeriesShowsNoRows() {
		SeriesActivity a = start(SeriesActivity.class, new Intent().putExtra("seriesid", 511L));
		assertEquals(0, ((ListView) a.findViewById(R.id.series_list)).getAdapter().getCount());
	}
}
