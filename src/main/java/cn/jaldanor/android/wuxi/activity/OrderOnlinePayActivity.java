/*
 * Pays for an order that already exists. The order id, total, name, quantity and phone come from
 * intent extras and are only displayed; the quantity and phone fields are disabled. A tap on the
 * pay button requires the agreement box first, then calls BillingStandIn.pay with the order id and
 * the total. Success shows a toast and finishes with RESULT_OK; failure keeps the page open for
 * another try.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.standin.BillingStandIn;

/**
 * 我的订单中未支付订单的付款页；付款成功返回RESULT_OK，订单列表据此刷新
 */
public class OrderOnlinePayActivity extends Activity implements View.OnClickListener {

	private String orderId;
	private String totalPrice;
	private EditText etNum;
	private EditText etPhone;
	private CheckBox cbAgreement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_orders_mem);

		orderId = getIntent().getStringExtra("orderId");
		totalPrice = getIntent().getStringExtra("totalPrice");
		((TextView) findViewById(R.id.mem_order_title)).setText(getIntent().getStringExtra("payName"));
		((TextView) findViewById(R.id.mem_order_simplep)).setText("订单号：" + orderId);
		((TextView) findViewById(R.id.mem_order_total)).setText("总价：¥" + totalPrice);
		etNum = (EditText) findViewById(R.id.et_order_num);
		etPhone = (EditText) findViewById(R.id.et_order_phonenum);
		etNum.setText(getIntent().getStringExtra("saleCount"));
		etPhone.setText(getIntent().getStringExtra("phonename"));
		// 已生成的订单，数量与手机号不可再改
		etNum.setEnabled(false);
		etPhone.setEnabled(false);
		cbAgreement = (CheckBox) findViewById(R.id.mem_pay_agreement);
		// This is the only click listener registered here, so onClick does not check which view
		// was tapped.
		findViewById(R.id.btn_order_to_alipay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (!cbAgreement.isChecked()) {
			Toast.makeText(this, "请先同意购买协议", Toast.LENGTH_SHORT).show();
		} else if (BillingStandIn.pay(orderId, totalPrice)) {
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			// RESULT_OK is set only after a successful payment; leaving the page any other way
			// keeps the default canceled result.
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(this, "支付未完成，请稍后再试", Toast.LENGTH_LONG).show();
		}
	}
}
