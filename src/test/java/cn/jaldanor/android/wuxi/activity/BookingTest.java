package cn.jaldanor.android.wuxi.activity;

import static cn.jaldanor.android.wuxi.activity.ContentScreensTest.start;
import static cn.jaldanor.android.wuxi.activity.ContentScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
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

/** Online booking (issue 10). */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	@Before
	public void setUp() {
		HostSetup.prepare();
		ContentScreensTest.installData();
	}

	@After
	public void tearDown() {
		BillingStandIn.setPaid(false);
	}

	/** A new member, registered and logged in as the login screen leaves it. */
	static String[] login() throws Exception {
		Map<String, Object> m = MemberDataApi.register("139" + (System.nanoTime() % 100000000), "123456", "游客");
		String[] member = { String.valueOf(m.get("memberId")), (String) m.get("onlineKey") };
		AppConfig.getInstance().setStore("member_id", member[0]);
		AppConfig.getInstance().setStore("onlineKey", member[1]);
		return member;
	}

	static BookOnlinePayActivity pay(String count, String phone, boolean agree) {
		BookOnlinePayActivity a = start(BookOnlinePayActivity.class, new Intent().putExtra("ticketId", 1001L)
				.putExtra("payName", "无锡经典一日游").putExtra("payPrice", "268"));
		((EditText) a.findViewById(R.id.order_tickets_num)).setText(count);
		((EditText) a.findViewById(R.id.tickets_phonenum)).setText(phone);
		((CheckBox) a.findViewById(R.id.cb_pay_agreement)).setChecked(agree);
		a.findViewById(R.id.btn_ticket_to_alipay).performClick();
		return a;
	}

	static String dialogTitle() throws Exception {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog d = ShadowDialog.getLatestDialog();
		return ((TextView) ((android.view.ViewGroup) d.findViewById(R.id.tv_dialog_content).getParent()).getChildAt(0)).getText().toString();
	}

	@Test
	public void orderIsPlacedAndStaysUnpaidInMyOrders() throws Exception {
		String[] member = login();
		BookOnlinePayActivity a = pay("2", "13912345678", true);
		assertEquals("536.0元", ((TextView) a.findViewById(R.id.tv_tickets_total)).getText().toString());
		assertEquals("订单未支付", dialogTitle());
		Map<String, Object> orders = MemberDataApi.getOrders(member[0], 1, member[1], 1);
		List<DorderModel> list = (List<DorderModel>) orders.get("list");
		assertEquals(1, list.size());
		assertEquals("0", list.get(0).getisPay());
		assertEquals("2", list.get(0).getsaleCount());
	}

	@Test
	public void paymentSucceedsWhenBillingPays() throws Exception {
		login();
		BillingStandIn.setPaid(true);
		pay("1", "13912345678", true);
		assertEquals("支付成功", dialogTitle());
	}

	@Test
	public void orderChecksItsFormAndLogin() throws Exception {
		login();
		pay("0", "13912345678", true);
		assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
		pay("1", "1391234", true);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		pay("1", "13912345678", false);
		assertEquals("请阅读并同意支付协议", ShadowToast.getTextOfLatestToast());
		AppConfig.getInstance().setStore("onlineKey", "expired");
		pay("1", "13912345678", true);
		waitFor(() -> AppConfig.getInstance().getStoreValue("member_id") == null);
		assertNotNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
	}
}
