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

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jaldanor.android.wuxi.HostSetup;
import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.InitData;
import cn.jaldanor.android.wuxi.domain.Channel;

/** City video, round-Wuxi articles, local info, traffic and hotel screens (issue 12). */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
		installData();
	}

	/** The bundled data set, installed as the start screen does on first run. */
	static void installData() {
		if (!new File(AppConfig.getDBFilePath()).exists())
			new InitData(Robolectric.setupActivity(Activity.class)).installData();
	}

	/** Runs the main looper until the condition holds (workers post to it). */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i.setClass(org.robolectric.RuntimeEnvironment.getApplication(), c)).setup().get();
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
