package cn.jaldanor.android.wuxi;

import static cn.jaldanor.android.wuxi.MemberTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import cn.jaldanor.android.wuxi.activity.MemberDownloadActivity;
import cn.jaldanor.android.wuxi.activity.MyOrderActivity;
import cn.jaldanor.android.wuxi.activity.OrderOnlinePayActivity;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.domain.Member;
import cn.jaldanor.android.wuxi.standin.BillingStandIn;
import cn.jaldanor.android.wuxi.webapi.OrderDataApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The download centre and my orders. */
@RunWith(RobolectricTestRunner.class)
public class MemberDownloadOrderTest {

	@Before
	public void setUp() {
		prepare();
	}

	@After
	public void tearDown() {
		// Puts back the unpaid answer that the payment test switches on, so it cannot reach the
		// next test.
		BillingStandIn.setPaid(false);
	}

	/**
	 * Clicks the button of a freshly built row, relying on the adapter wiring it while it builds
	 * the view.
	 */
	private static void clickDownload(ListView list, int p) {
		list.getAdapter().getView(p, null, list).findViewById(R.id.btn_download).performClick();
	}

	/**
	 * Packs and videos listed from the server; a half-downloaded pack resumes; a fourth download
	 * waits in the queue; finished packs are unzipped, finished packs and videos are kept in the database
	 * (both city packs stay listed when the screen opens again) and videos open in a viewer.
	 */
	@Test
	public void downloadsResumeQueueUnzipAndPlay() throws Exception {
		// The first 100 bytes of the server's pack, saved as pack/1.rar, make pack 0
		// half-downloaded, so its click resumes with 继续下载.
		File part = new File(FileUtil.getAppRootPath() + "pack" + File.separator + "1.rar");
		part.getParentFile().mkdirs();
		try (InputStream in = new URL("http://api.download.example/api/upload/pack/wuxi.zip").openStream();
				FileOutputStream out = new FileOutputStream(part)) {
			out.write(in.readNBytes(100));
		}
		MemberDownloadActivity a = start(MemberDownloadActivity.class);
		ListView packs = (ListView) a.findViewById(R.id.cityListView1);
		ListView videos = (ListView) a.findViewById(R.id.listView_video_api);
		waitFor(() -> packs.getAdapter().getCount() == 2 && videos.getAdapter().getCount() == 2);
		// Four downloads are started in a row, and the fourth is queued rather than begun.
		clickDownload(packs, 0);
		assertEquals("继续下载", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		clickDownload(packs, 1);
		clickDownload(videos, 0);
		clickDownload(videos, 1);
		assertEquals("加入下载队列，请等待!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		ListView done = (ListView) a.findViewById(R.id.cityListView2);
		ListView local = (ListView) a.findViewById(R.id.listView_video_local);
		// Finished packs and videos move to the second pack list and the local video list.
		waitFor(() -> done.getAdapter().getCount() == 2 && local.getAdapter().getCount() == 2);
		waitFor(() -> !part.exists());
		assertTrue(new File(FileUtil.getAppRootPath() + "img").list().length > 0);

		// Opened again, the screen must list both packs and both videos from what was kept.
		MemberDownloadActivity again = start(MemberDownloadActivity.class);
		ListView stored = (ListView) again.findViewById(R.id.listView_video_local);
		ListView packsStored = (ListView) again.findViewById(R.id.cityListView2);
		waitFor(() -> stored.getAdapter().getCount() == 2 && packsStored.getAdapter().getCount() == 2);
		stored.performItemClick(null, 0, 0);
		Intent view = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("video/*", view.getType());
	}

	/**
	 * The tabs load their module's orders, a pull up pages, and an unpaid order opens the payment
	 * screen, which the billing stand-in answers unpaid until the test says paid.
	 */
	@Test
	public void ordersTabsPagingAndPayment() throws Exception {
		Member m = login();
		// Eleven orders go into one module, with the fourth argument running 1 to 11; at ten a
		// page that makes a first page of ten and a second of one.
		for (int i = 1; i <= 11; i++)
			OrderDataApi.getOrderInfo(m.getId() + "", "13900000000", "2001", "" + i, m.getKey(), "" + 90 * i);
		MyOrderActivity a = start(MyOrderActivity.class);
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.lv_orders_lists);
		// The opening tab finds none of them, and the ticket tab then loads the first ten.
		waitForToast("暂无数据");
		click(a, R.id.rb_orders_ticket);
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10);

		list.setSelection(9);
		waitFor(() -> list.getLastVisiblePosition() == 9);
		View pull = a.findViewById(R.id.orders_pull_refresh_view);
		// A 300-pixel upward drag at x = 100, made with the last loaded row in view.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 400 }, { MotionEvent.ACTION_MOVE, 380 },
				{ MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_UP, 100 } })
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
		// Paging replaces the ten groups with the second page's single order rather than appending
		// it.
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals(2, a.page);

		list.performItemClick(null, 0, 0);
		Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(OrderOnlinePayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1", pay.getStringExtra("saleCount"));
		OrderOnlinePayActivity p = Robolectric.buildActivity(OrderOnlinePayActivity.class, pay).setup().get();
		click(p, R.id.mem_pay_agreement);
		click(p, R.id.btn_order_to_alipay);
		assertFalse(p.isFinishing());
		BillingStandIn.setPaid(true);
		click(p, R.id.btn_order_to_alipay);
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		// Handing the paid RESULT_OK back to my orders reloads from page 1, so ten groups show
		// again.
		shadowOf(a).receiveResult(pay, Activity.RESULT_OK, null);
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 10);
		assertEquals(1, a.page);
	}
}
