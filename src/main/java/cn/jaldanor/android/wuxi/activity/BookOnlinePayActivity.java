/*
 * Books tickets for an item whose id, name and unit price arrive as intent extras. The user enters
 * a quantity and a phone number, and the total is recomputed on every edit of the quantity. On the
 * pay button, doOrder checks the inputs and the login state. It then places the order through
 * OrderDataApi on a background thread, and only if the server reports success does it call
 * BillingStandIn.pay with the returned order id. Back on the UI thread, showResult shows a toast,
 * a login prompt for an expired session, or a success or failure dialog that closes the page.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.standin.BillingStandIn;
import cn.jaldanor.android.wuxi.webapi.OrderDataApi;

import java.util.Map;

/**
 * 在线预订下单：提交订单(order!insert)后进入支付
 */
public class BookOnlinePayActivity extends Activity implements View.OnClickListener {

	RelativeLayout titleLayout;
	ImageView back;
	TextView title;
	TextView tvName, tvPrice, tvTotal;
	EditText etNum, etPhone, etIdCard;
	CheckBox cbAlipay, cbAgreement;
	Button payButton;

	/**
	 * This is -1 when the intent has no ticketId extra, and it is still sent to the server as the
	 * string "-1".
	 */
	Long ticketId;
	String payName;
	/**
	 * The unit price is kept as text and parsed as a double each time the total is computed.
	 */
	String payPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_booktickets);
		ticketId = getIntent().getLongExtra("ticketId", -1);
		payName = getIntent().getStringExtra("payName");
		payPrice = getIntent().getStringExtra("payPrice");
		findViews();
		initViews();
	}

	private void findViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.include_online_tickets);
		back = (ImageView) titleLayout.findViewById(R.id.iv_ticket_stopback);
		title = (TextView) titleLayout.findViewById(R.id.tv_online_stoptitle);
		tvName = (TextView) findViewById(R.id.order_tickets_title);
		tvPrice = (TextView) findViewById(R.id.tv_tickets_simplep);
		tvTotal = (TextView) findViewById(R.id.tv_tickets_total);
		etNum = (EditText) findViewById(R.id.order_tickets_num);
		etPhone = (EditText) findViewById(R.id.tickets_phonenum);
		etIdCard = (EditText) findViewById(R.id.tickets_id_card);
		cbAlipay = (CheckBox) findViewById(R.id.cb_pay_alipay);
		cbAgreement = (CheckBox) findViewById(R.id.cb_pay_agreement);
		payButton = (Button) findViewById(R.id.btn_ticket_to_alipay);
	}

	private void initViews() {
		title.setText(getString(R.string.title_book));
		tvName.setText(payName);
		tvPrice.setText(payPrice + getString(R.string.pay_unit));
		// The phone field is pre-filled from the stored value "member_phone_num"; the user can
		// still edit it.
		etPhone.setText(AppConfig.getInstance().getStoreValue("member_phone_num"));
		etNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recomputed on every edit, so an empty or non-numeric quantity shows a total of
				// 0.
				showTotal();
			}
		});
		// Shows the total for whatever the quantity field holds before any edit.
		showTotal();
		back.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	/** 购买数量，输入有误时为0 */
	private int getNum() {
		try {
			// Example: " 3 " trims to "3" and gives 3; "", "abc" or a number beyond the int range
			// throws and gives 0.
			return Integer.parseInt(etNum.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 总价 = 单价 × 数量 */
	private String getTotal() {
		try {
			// Example: price "12.5" with quantity 3 gives "37.5"; price "20" with quantity 2 gives
			// "40.0", because the product is a double.
			return String.valueOf(Double.parseDouble(payPrice) * getNum());
		} catch (Exception e) {
			// A null or non-numeric price ends up here and gives "0".
			return "0";
		}
	}

	private void showTotal() {
		tvTotal.setText(getTotal() + getString(R.string.pay_unit));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_ticket_stopback:
			finish();
			break;
		case R.id.btn_ticket_to_alipay:
			doOrder();
			break;
		default:
			break;
		}
	}

	private void doOrder() {
		final String phone = etPhone.getText().toString().trim();
		// Checks run in this order and stop at the first failure with a toast: quantity of at
		// least 1, a phone of exactly 11 characters, payment option ticked, agreement ticked, then
		// login.
		if (getNum() < 1) {
			toastMsg("请输入购买数量");
			return;
		}
		// Only the length of the phone number is checked, not its characters.
		if (phone.length() != 11) {
			toastMsg("请输入正确的手机号码");
			return;
		}
		if (!cbAlipay.isChecked()) {
			toastMsg("请选择支付方式");
			return;
		}
		if (!cbAgreement.isChecked()) {
			toastMsg("请阅读并同意支付协议");
			return;
		}
		final String memberId = AppMothod.isLogin(this);
		// An empty member id means the user is not logged in, so the login dialog opens and
		// nothing is sent.
		if (AppMothod.isEmpty(memberId)) {
			AppMothod.showLoginDialog(this);
			return;
		}
		final String onlineKey = AppConfig.getInstance().getStoreValue("onlineKey");
		// Quantity and total are captured here on the UI thread, so the background thread sends
		// the same values that passed validation.
		final String num = String.valueOf(getNum());
		final String total = getTotal();
		findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);
		// The button stays disabled until the response is handled, so a second tap cannot start a
		// second order in the meantime.
		payButton.setEnabled(false);
		new HandlerThread("book_order") {
			@Override
			public void run() {
				Map<String, Object> map = null;
				try {
					map = OrderDataApi.getOrderInfo(memberId, phone, String.valueOf(ticketId), num,
							onlineKey, total);
				} catch (Exception e) {
					// A network or parse failure leaves map null, which showResult reports as a
					// network error.
					e.printStackTrace();
				}
				// 下单成功后支付
				final Map<String, Object> result = map;
				// Because of the short-circuit, pay runs on this background thread only after a
				// successful order; otherwise paid is false and pay is never called.
				final boolean paid = result != null && "success".equals(result.get("status"))
						&& BillingStandIn.pay((String) result.get("orderId"), total);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Views may only be changed on the main thread, so the progress layout and
						// button are restored here.
						findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
						payButton.setEnabled(true);
						showResult(result, paid);
					}
				});
			}
		}.start();
	}

	private void showResult(Map<String, Object> result, boolean paid) {
		if (result == null) {
			toastMsg("网络异常，请稍后再试");
		} else if (!"success".equals(result.get("status"))) {
			// Only an explicit Boolean false under "online" counts as an expired session; a
			// missing key falls through to showing "msg".
			if (Boolean.FALSE.equals(result.get("online"))) {
				// 登录已过期
				AppConfig.getInstance().removeKeyWord("member_id");
				// Both stored login values are removed before the login dialog is shown.
				AppConfig.getInstance().removeKeyWord("onlineKey");
				AppMothod.showLoginDialog(this);
			} else {
				toastMsg((String) result.get("msg"));
			}
		} else {
			// This branch is reached only when status is "success", so the dialog depends only on
			// whether payment completed.
			showPayDialog(paid);
		}
	}

	/** 支付结果对话框，未支付的订单可在“我的订单”中继续支付 */
	private void showPayDialog(final boolean paid) {
		final Dialog dialog = new Dialog(this, R.style.online_dialog);
		// Both layouts must contain comfrim_btn, because the next line looks it up in whichever
		// one is used.
		dialog.setContentView(paid ? R.layout.dialog_online_success
				: R.layout.dialog_online_fail);
		dialog.findViewById(R.id.comfrim_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Whether or not payment succeeded, the booking page closes after the dialog.
				finish();
			}
		});
		dialog.show();
	}

	private void toastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
