/*
 * Checks online booking from the list screen through ticket detail, route, payment form and My
 * orders, against the data installed by HostSetup. setUp clears member_id so every test starts
 * logged out, and login() registers a fresh member and stores the keys the login screen would
 * leave. pay() fills and submits the pay form for one fixed ticket, and dialogTitle() reads the
 * title of the custom dialog shown afterwards. list() opens the booking list and waits for a tab's
 * rows, and tearDown resets the paid flag that one test turns on. The NoTickets shadow serves a
 * fixed order list whose ticket lookups return null, for the reload test.
 */
package cn.jaldanor.android.wuxi.activity;

import static cn.jaldanor.android.wuxi.activity.ContentScreensTest.next;
import static cn.jaldanor.android.wuxi.activity.ContentScreensTest.start;
import static cn.jaldanor.android.wuxi.activity.ContentScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import cn.jaldanor.android.wuxi.domain.Ticket;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jaldanor.android.wuxi.HostSetup;
import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.standin.BillingStandIn;
import cn.jaldanor.android.wuxi.webapi.DorderModel;
import cn.jaldanor.android.wuxi.webapi.MemberDataApi;

/** Online booking. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
		HostSetup.installData();
		// Without a stored member id the screens that need login show a prompt until login()
		// stores one.
		AppConfig.getInstance().removeKeyWord("member_id");
	}

	@After
	public void tearDown() {
		BillingStandIn.setPaid(false);
	}

	/** A new member, registered and logged in as the login screen leaves it. */
	static String[] login() throws Exception {
		// The phone number is "139" plus nanoTime mod 10^8, so each call registers a new member; a
		// remainder of 12345678 gives 13912345678.
		Map<String, Object> m = MemberDataApi.register("139" + (System.nanoTime() % 100000000), "123456", "游客");
		// Keeps the member id and online key so tests can query the member's orders directly.
		String[] member = { String.valueOf(m.get("memberId")), (String) m.get("onlineKey") };
		AppConfig.getInstance().setStore("member_id", member[0]);
		AppConfig.getInstance().setStore("onlineKey", member[1]);
		return member;
	}

	static BookOnlinePayActivity pay(String count, String phone, boolean agree) {
		// Ticket 1001 at a price of 268 means a count of "2" totals 2 × 268 = 536.0.
		BookOnlinePayActivity a = start(BookOnlinePayActivity.class, new Intent().putExtra("ticketId", 1001L)
				.putExtra("payName", "无锡经典一日游").putExtra("payPrice", "268"));
		((EditText) a.findViewById(R.id.order_tickets_num)).setText(count);
		((EditText) a.findViewById(R.id.tickets_phonenum)).setText(phone);
		((CheckBox) a.findViewById(R.id.cb_pay_agreement)).setChecked(agree);
		// Submitting runs the form checks first; a rejected field shows a toast and places no
		// order.
		a.findViewById(R.id.btn_ticket_to_alipay).performClick();
		return a;
	}

	static String dialogTitle() throws Exception {
		// The dialog is shown asynchronously after the order call, so the test waits until one is
		// showing.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog d = ShadowDialog.getLatestDialog();
		// The title is read as the first child of the content's parent, which is where the dialog
		// layout places it.
		return ((TextView) ((android.view.ViewGroup) d.findViewById(R.id.tv_dialog_content).getParent()).getChildAt(0)).getText().toString();
	}

	/** The booking list, synced and shown on its tab of the given module tab view. */
	static BookOnlineActivity list(int tab, int rows) throws Exception {
		// The default left tab must show its 5 rows before any other tab is chosen; only another
		// tab needs the second wait.
		BookOnlineActivity a = Robolectric.setupActivity(BookOnlineActivity.class);
		waitFor(() -> ContentScreensTest.rows(a, R.id.lv_online_lists) == 5);
		if (tab != R.id.mv_online_left) {
			a.findViewById(tab).performClick();
			waitFor(() -> ContentScreensTest.rows(a, R.id.lv_online_lists) == rows);
		}
		return a;
	}

	@Test
	public void bookingListTabsSearchSortAndOpen() throws Exception {
		// The centre-left tab holds 4 tickets; searching for tickets narrows them to 3.
		BookOnlineActivity a = list(R.id.mv_online_centerleft, 4);
		a.findViewById(R.id.iv_online_topsearch).performClick();
		EditText box = a.findViewById(R.id.et_box_search);
		box.setText("门票");
		a.findViewById(R.id.btn_box_search).performClick();
		waitFor(() -> ContentScreensTest.rows(a, R.id.lv_online_lists) == 3);
		a.findViewById(R.id.iv_online_topsort).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.radio_price).performClick();
		// After the price sort the rows are rebuilt asynchronously, so the test waits until the
		// first row's name changes as well as the count.
		waitFor(() -> ContentScreensTest.rows(a, R.id.lv_online_lists) == 3
				&& ((TextView) ((ListView) a.findViewById(R.id.lv_online_lists)).getAdapter().getView(0, null, null)
						.findViewById(R.id.tv_onlineitem_name3)).getText().toString().equals("灵山胜境门票"));
		ContentScreensTest.clickRow(a, R.id.lv_online_lists, 2);
		// The opened row passes the whole Ticket as a serialized extra.
		Ticket t = (Ticket) next(a).getSerializableExtra("ticketInfo");
		assertEquals("鼋头渚门票", t.getTicket_name());
	}

	@Test
	public void searchNeedsTwoCharacters() throws Exception {
		BookOnlineActivity a = list(R.id.mv_online_left, 5);
		((EditText) a.findViewById(R.id.et_box_search)).setText("湖");
		a.findViewById(R.id.btn_box_search).performClick();
		assertEquals("请输入搜索至少2个关键字!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailShowsTicketOrdersAndShares() throws Exception {
		BookOnlineActivity a = list(R.id.mv_online_centerleft, 4);
		ContentScreensTest.clickRow(a, R.id.lv_online_lists, 3);
		Intent toDetail = next(a);
		BookOnlineDetailActivity d = start(BookOnlineDetailActivity.class, toDetail);
		assertEquals("拈花湾门票", ((TextView) d.findViewById(R.id.tv_det_online_botitle)).getText().toString());
		// Logged out, the buy button shows a login alert instead of starting anything.
		d.findViewById(R.id.btn_groupbuy_online_detail).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		login();
		d.findViewById(R.id.btn_groupbuy_online_detail).performClick();
		// Once logged in, this ticket's merchant is not open for orders and only a toast appears.
		assertEquals("该商户暂未开通", ShadowToast.getTextOfLatestToast());
		ContentScreensTest.clickRow(a, R.id.lv_online_lists, 0);
		BookOnlineDetailActivity open = start(BookOnlineDetailActivity.class, next(a));
		open.findViewById(R.id.btn_groupbuy_online_detail).performClick();
		Intent pay = next(open);
		assertEquals(BookOnlinePayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(2001L, pay.getLongExtra("ticketId", 0));
		// Ticket 2001 is passed to the pay screen with its id and a price of 90.
		assertEquals("90", pay.getStringExtra("payPrice"));
		open.findViewById(R.id.iv_online_stopshare).performClick();
		ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.lv_share_list);
		rows.performItemClick(null, 0, 0);
		// A one-slot array lets the lambda store the intent it finds, since a captured local must
		// stay effectively final.
		Intent[] share = new Intent[1];
		waitFor(() -> (share[0] = next(open)) != null);
		assertEquals("#鼋头渚门票#鼋头渚风景区大门票，含充山、鹿顶山景区，不含太湖仙岛游船。",
				share[0].getStringExtra(ShareActivity.EXTRA_WEIBO_CONTENT));
	}

	@Test
	public void routeShowsDayLinesMapPayAndShare() throws Exception {
		// Clearing the cached spot makes the route screen use only the ticket it was opened with.
		cn.jaldanor.android.wuxi.common.AppCache.remove("hotspot"); // no spot handed over from a spot screen
		BookOnlineActivity a = list(R.id.mv_online_left, 5);
		ContentScreensTest.clickRow(a, R.id.lv_online_lists, 1);
		BookOnlineRouteActivity r = start(BookOnlineRouteActivity.class, next(a));
		assertEquals(2, ContentScreensTest.rows(r, R.id.lv_online_route_list));
		// The route map shows 5 overlays for this route.
		assertEquals(5, ((com.amap.mapapi.map.MapView) r.findViewById(R.id.mv_routemap)).getOverlays().size());
		ListView days = r.findViewById(R.id.lv_online_route_list);
		// A row view is built from the adapter so its day button can be clicked without laying out
		// the list.
		days.getAdapter().getView(0, null, days).findViewById(R.id.btn_day_to_detail).performClick();
		BookOnLineStatActivity stat = start(BookOnLineStatActivity.class, next(r));
		// The day screen shows the route type and 3 detail rows for that day.
		assertEquals("二日游", ((TextView) stat.findViewById(R.id.tv_route_dtype)).getText().toString());
		assertEquals(3, ContentScreensTest.rows(stat, R.id.lv_route_details));
		login();
		r.findViewById(R.id.btn_groupbuy_online).performClick();
		assertEquals(1002L, next(r).getLongExtra("ticketId", 0));
	}

	@Test
	public void routeWithoutDayLinesShowsNone() {
		// Ticket 2001 has no day lines, so the route list stays empty.
		BookOnlineRouteActivity r = start(BookOnlineRouteActivity.class, new Intent().putExtra("ticketId", 2001L).putExtra("tName", "鼋头渚门票"));
		assertEquals(0, ContentScreensTest.rows(r, R.id.lv_online_route_list));
	}

	@Test
	public void groupbuyAndTicketOptionsWork() {
		GroupbuyActivity g = start(GroupbuyActivity.class, new Intent().putExtra("type", "MEISHI"));
		assertEquals("团购优惠", ((TextView) g.findViewById(R.id.tv_topbar_title)).getText().toString());
		OrderinfoActivity o = Robolectric.setupActivity(OrderinfoActivity.class);
		o.findViewById(R.id.btn_plus).performClick();
		o.findViewById(R.id.btn_plus).performClick();
		o.findViewById(R.id.btn_minus).performClick();
		// Two increments and one decrement of the order count end at 2.
		assertEquals("2", ((TextView) o.findViewById(R.id.tickets_info_num)).getText().toString());
	}

	@Test
	public void orderIsPlacedAndStaysUnpaidInMyOrders() throws Exception {
		String[] member = login();
		BookOnlinePayActivity a = pay("2", "13912345678", true);
		assertEquals("536.0元", ((TextView) a.findViewById(R.id.tv_tickets_total)).getText().toString());
		// Billing is not marked paid here, so the order is placed but the dialog reports it
		// unpaid.
		assertEquals("订单未支付", dialogTitle());
		Map<String, Object> orders = MemberDataApi.getOrders(member[0], 1, member[1], 1);
		List<DorderModel> list = (List<DorderModel>) orders.get("list");
		assertEquals(1, list.size());
		// The server keeps the order with isPay "0" and the count of 2.
		assertEquals("0", list.get(0).getisPay());
		assertEquals("2", list.get(0).getsaleCount());
		MyOrderActivity o = Robolectric.setupActivity(MyOrderActivity.class);
		android.widget.ExpandableListView rows = o.findViewById(R.id.lv_orders_lists);
		waitFor(() -> rows.getExpandableListAdapter() != null && rows.getExpandableListAdapter().getGroupCount() == 1);
		TextView row = rows.getExpandableListAdapter().getGroupView(0, false, null, rows).findViewById(R.id.tv_orders_name);
		// The group row ends with the count, the 536.0 total and the tap-to-pay prompt.
		assertTrue(row.getText().toString().endsWith("\n2张  共¥536.0  未支付，点击付款"));
		// Tapping the unpaid order opens its pay screen with the same total.
		rows.performItemClick(null, 0, 0);
		OrderOnlinePayActivity unpaid = start(OrderOnlinePayActivity.class, shadowOf(o).getNextStartedActivity());
		assertEquals("总价：¥536.0", ((TextView) unpaid.findViewById(R.id.mem_order_total)).getText().toString());
	}

	/** Paid orders show paid in My orders once every one's tickets are in; a tap expands one, closing the other. */
	@Test
	public void paidOrdersShowPaidAndExpandInMyOrders() throws Exception {
		login();
		// With billing marked paid each submitted order is reported paid; tearDown resets the
		// flag.
		BillingStandIn.setPaid(true);
		for (String count : new String[] { "1", "2" }) {
			pay(count, "13912345678", true);
			assertEquals("支付成功", dialogTitle());
			// Confirming dismisses the success dialog before the next order is submitted.
			ShadowDialog.getLatestDialog().findViewById(R.id.comfrim_btn).performClick();
		}
		MyOrderActivity o = Robolectric.setupActivity(MyOrderActivity.class);
		android.widget.ExpandableListView list = o.findViewById(R.id.lv_orders_lists);
		// The progress bar is hidden only once every paid order's tickets have loaded.
		waitFor(() -> o.findViewById(R.id.ProgessBar_layout).getVisibility() == android.view.View.GONE);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		TextView row = list.getExpandableListAdapter().getGroupView(1, false, null, list).findViewById(R.id.tv_orders_name);
		assertTrue(row.getText().toString().endsWith("已支付"));
		list.performItemClick(null, 0, 0);
		assertTrue(list.isGroupExpanded(0));
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
		// With group 0 expanded, flat position 0 is group 0, positions 1 and 2 are its two tickets
		// and position 3 is group 1.
		list.performItemClick(null, 3, 0);
		assertTrue(list.isGroupExpanded(1) && !list.isGroupExpanded(0));
		// Each ticket row shows its verification code.
		TextView code = list.getExpandableListAdapter().getChildView(1, 0, true, null, list).findViewById(R.id.tv_orders_name);
		assertTrue(code.getText().toString().startsWith("验证码："));
	}

	/** A reload whose paid order's tickets don't come still shows the new list, that order without tickets. */
	@Test
	@org.robolectric.annotation.Config(shadows = NoTickets.class)
	public void reloadShowsPaidOrderWhoseTicketsFail() throws Exception {
		// The shadowed API ignores the member, so any stored id works.
		AppConfig.getInstance().setStore("member_id", "1");
		NoTickets.orders.add(new DorderModel(com.alibaba.fastjson.JSONObject.parseObject("{orderId:'a',isPay:'0',ticketName:'一日游',saleCount:'2',price:'536.0'}")));
		MyOrderActivity o = Robolectric.setupActivity(MyOrderActivity.class);
		android.widget.ExpandableListView list = o.findViewById(R.id.lv_orders_lists);
		// The first load shows the one unpaid order.
		HotspotScreensTest.waitFor(() -> list.getChildCount() == 1);
		// The paid order is added at the head before the reload, so it becomes group 0.
		NoTickets.orders.add(0, new DorderModel(com.alibaba.fastjson.JSONObject.parseObject("{orderId:'b',isPay:'1',ticketName:'一日游',saleCount:'1',price:'268.0'}")));
		o.findViewById(R.id.rb_orders_travel).performClick();
		HotspotScreensTest.waitFor(() -> list.getChildCount() == 2 && ((TextView) list.getChildAt(0).findViewById(R.id.tv_orders_name))
				.getText().toString().endsWith("已支付"));
		// The paid order's ticket lookup returned nothing, so its group has no children.
		assertEquals(0, list.getExpandableListAdapter().getChildrenCount(0));
	}

	/** The server's orders, whose ticket details get no answer. */
	@org.robolectric.annotation.Implements(MemberDataApi.class)
	public static class NoTickets {
		/**
		 * Static so tests can fill it before the screen loads; it is not cleared between tests.
		 */
		static final List<DorderModel> orders = new java.util.ArrayList<DorderModel>();

		@org.robolectric.annotation.Implementation
		protected static Map<String, Object> getOrders(String memberId, int moduleId, String onlineKey, int page) {
			Map<String, Object> m = new java.util.HashMap<String, Object>();
			m.put("status", "success");
			// A copy is returned, so orders added later show only after the next reload.
			m.put("list", new java.util.ArrayList<DorderModel>(orders));
			return m;
		}

		@org.robolectric.annotation.Implementation
		protected static Map<String, Object> getOrderId(String memberId, String orderId, String onlineKey) {
			// A null reply stands for ticket details that never come.
			return null;
		}
	}

	@Test
	public void orderChecksItsFormAndLogin() throws Exception {
		login();
		// A count of 0 fails the first check.
		pay("0", "13912345678", true);
		assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
		// A seven-digit phone fails the phone check.
		pay("1", "1391234", true);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		pay("1", "13912345678", false);
		assertEquals("请阅读并同意支付协议", ShadowToast.getTextOfLatestToast());
		// An expired online key makes the order call log the member out, clearing member_id and
		// showing an alert.
		AppConfig.getInstance().setStore("onlineKey", "expired");
		pay("1", "13912345678", true);
		waitFor(() -> AppConfig.getInstance().getStoreValue("member_id") == null);
		assertNotNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
	}
}
