package cn.jaldanor.android.wuxi;

import static cn.jaldanor.android.wuxi.MemberTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.activity.ComfirmQqWeiboActivity;
import cn.jaldanor.android.wuxi.activity.MemberLoginActivity;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.view.MemberCommonView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The member centre: the grid of HomeActivity's member tab, phone login, registration and logout. */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {

	@Before
	public void setUp() {
		// Each test starts logged out on freshly installed data, so cell 4 begins as 用户登录.
		prepare();
	}

	/**
	 * Builds the cell's view afresh from the adapter, so the label follows the adapter's current
	 * state without laying out the grid.
	 */
	private static String cell(GridView grid, int p) {
		return ((TextView) grid.getAdapter().getView(p, null, grid).findViewById(R.id.ItemText)).getText().toString();
	}

	/** The member centre and logout: nine cells; logged out a cell asks to log in, logged in cell 5 logs out. */
	@Test
	public void gridFollowsLoginState() throws Exception {
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.iv_m_member);
		GridView grid = (GridView) home.findViewById(R.id.personalGridview);
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("用户登录", cell(grid, 4));
		grid.performItemClick(null, 1, 1);
		assertEquals("您还没有登录，请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		grid.performItemClick(null, 4, 4);
		// Logged out, cell 4 starts the login screen for a result under LOGIN_ACTION.
		ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(MemberLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(MemberCommonView.LOGIN_ACTION, login.requestCode);

		login();
		// Returning RESULT_OK for that intent, after login() has stored a member, makes the tab
		// relabel cell 4.
		shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, null);
		assertEquals("注销用户", cell(grid, 4));
		grid.performItemClick(null, 2, 2);
		assertEquals("cn.jaldanor.android.wuxi.activity.MemberSignupActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Logged in, the same cell logs out at once: member_id is cleared and the label reverts
		// with no result needed.
		grid.performItemClick(null, 4, 4);
		assertNull(AppConfig.getInstance().getStoreValue("member_id"));
		assertEquals("用户登录", cell(grid, 4));
	}

	/** Registration (second tap of 注册), then phone login of the same member. */
	@Test
	public void registerThenLogin() {
		String phone = newPhone();
		MemberLoginActivity reg = start(MemberLoginActivity.class);
		// The first tap of 注册 only switches the form to registration; the second, with the fields
		// filled, submits.
		click(reg, R.id.btn_regist);
		type(reg, R.id.edt_member_phone, phone);
		type(reg, R.id.edt_memeber_pwd, "secret1");
		type(reg, R.id.edt_memebe_conf_pwd, "secret1");
		click(reg, R.id.btn_regist);
		// Registration completes on a worker, so the test waits for the screen to finish before
		// reading its result and the stored id.
		waitFor(reg::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		String id = AppConfig.getInstance().getStoreValue("member_id");

		// Dropping member_id lets the second screen log in afresh, and it must store the same id
		// that registration stored.
		AppConfig.getInstance().removeKeyWord("member_id");
		MemberLoginActivity in = start(MemberLoginActivity.class);
		type(in, R.id.edt_member_phone, phone);
		type(in, R.id.edt_memeber_pwd, "secret1");
		click(in, R.id.btn_login);
		waitFor(in::isFinishing);
		assertEquals(id, AppConfig.getInstance().getStoreValue("member_id"));
		assertEquals("login_type_phone", AppConfig.getInstance().getStoreValue("login_type"));
	}

	/** Sina login through its sign-in stand-in; Tencent through ComfirmQqWeiboActivity and back. */
	@Test
	public void weiboLogins() {
		MemberLoginActivity sina = start(MemberLoginActivity.class);
		click(sina, R.id.layout_login_sina);
		waitFor(sina::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(sina).getResultCode());
		assertEquals("login_type_sina", AppConfig.getInstance().getStoreValue("login_type"));

		MemberLoginActivity qq = start(MemberLoginActivity.class);
		click(qq, R.id.layout_login_tecent);
		// The confirm screen is started only after background work; peek waits for it without
		// taking the entry that the next get returns.
		waitFor(() -> shadowOf(qq).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult auth = shadowOf(qq).getNextStartedActivityForResult();
		ComfirmQqWeiboActivity c = Robolectric.buildActivity(ComfirmQqWeiboActivity.class, auth.intent).setup().get();
		WebView page = (WebView) c.findViewById(R.id.webView_id);
		// Handing the redirect URL, with the token and open id in its fragment, to the page's
		// client stands in for a finished sign-in.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				"http://oauth.example/redirect.html#access_token=a1b2c3&expires_in=604800&openid=0A1B2C3D4E5F&nick=wuxi_fan");
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		shadowOf(qq).receiveResult(auth.intent, Activity.RESULT_OK, null);
		waitFor(qq::isFinishing);
		assertEquals("login_type_tecent", AppConfig.getInstance().getStoreValue("login_type"));
	}

	/** The field checks of registration and a wrong password at login. */
	@Test
	public void loginFieldChecks() {
		MemberLoginActivity a = start(MemberLoginActivity.class);
		click(a, R.id.btn_regist);
		// Seven digits are rejected as a phone number.
		type(a, R.id.edt_member_phone, "1390000");
		click(a, R.id.btn_regist);
		waitForToast("请正确输入手机号码");
		type(a, R.id.edt_member_phone, newPhone());
		type(a, R.id.edt_memeber_pwd, "12345");
		click(a, R.id.btn_regist);
		waitForToast("密码长度少于6，请重新输入！");
		type(a, R.id.edt_memeber_pwd, "123456");
		type(a, R.id.edt_memebe_conf_pwd, "654321");
		click(a, R.id.btn_regist);
		waitForToast("确认密码与密码不一致 ，请重新输入！");
		// 登录 is tapped twice, as 注册 needed two taps; the unregistered phone with password 123456
		// is then refused.
		click(a, R.id.btn_login);
		click(a, R.id.btn_login);
		waitForToast("登录名（密码）不对，请稍后再试！");
	}
}
