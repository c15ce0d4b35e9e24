/*
 * Lets a logged-in member change the password. modifyPwd checks the three fields in order, then a
 * worker thread reads member_id and onlineKey from AppConfig, calls MemberDataApi.modifyPwd, and
 * posts the outcome back to the UI thread. Success shows a toast and closes the screen, while a
 * "not online" reply clears the stored login and opens MemberLoginActivity.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.webapi.MemberDataApi;

import java.util.Map;

public class MemberModifyPwdActivity extends Activity implements
		View.OnClickListener {

	private EditText oldPwd;			//旧密码
	private EditText newPwd;			//新密码
	private EditText confirmPwd;		//确认密码

	Button btnBack;
	private Button btnSubmit;
	private Button btnCancel;
	private View progressBar;

	RelativeLayout rLayout;
	TextView titleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Activity上面的标题栏 
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.user_modifypwd);
		initView();
	}

	/*
	 * 初始化修改密码view控件组件
	 */
	private void initView() {

		rLayout = (RelativeLayout) findViewById(R.id.top);
		titleTv = (TextView) rLayout.findViewById(R.id.txt_title);
		titleTv.setText("我的资料");
		btnBack = (Button) rLayout.findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);

		// 初始化控件
		oldPwd = (EditText) findViewById(R.id.txt_currPwd);
		newPwd = (EditText) findViewById(R.id.txt_newPwd);
		confirmPwd = (EditText) findViewById(R.id.txt_confirmPwd);
		btnSubmit = (Button) findViewById(R.id.bt1_id);
		btnCancel = (Button) findViewById(R.id.bt2_id);
		progressBar = findViewById(R.id.ProgessBar_layout);

		// 监听事件
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back and cancel both just close the screen without setting a result.
		case R.id.btn_back:
			finish();
			break;
		case R.id.bt1_id:
			modifyPwd();
			break;
		case R.id.bt2_id:
			finish();
			break;
		default:
			break;
		}
	}

	/*
	 * 校验输入并提交修改密码请求
	 */
	private void modifyPwd() {

		// 获取参数
		String oldPwdStr = null;
		// A null Editable is kept as null so the blank checks below can report it.
		if (oldPwd.getText() == null) {
			oldPwdStr = null;
		} else {
			oldPwdStr = oldPwd.getText().toString();
		}
		String newPwdStr = null;
		if (newPwd.getText() == null) {
			newPwdStr = null;
		} else {
			newPwdStr = newPwd.getText().toString();
		}
		String confirmPwdStr = null;
		if (confirmPwd.getText() == null) {
			confirmPwdStr = null;
		} else {
			confirmPwdStr = confirmPwd.getText().toString();
		}

		// 做非空验证
		if (oldPwdStr == null || oldPwdStr.trim().equals("")) {//trim() 去掉该字符串内容两边空白，并返回字符串副本, equals() :比较内容。
			// Only the first failing rule is reported. The new password's length counts untrimmed
			// characters, so "12345" is rejected and "123456" passes; the old password has no
			// length rule.
			toastMsg("请输入旧密码");
		} else if (newPwdStr == null || newPwdStr.trim().equals("")) {
			toastMsg("请输入新密码");
		} else if (newPwdStr.length() < 6) {
			toastMsg("新密码不能少于6位");
		} else if (confirmPwdStr == null || confirmPwdStr.trim().equals("")) {
			toastMsg("请输入确认密码");
		} else if (!newPwdStr.equals(confirmPwdStr)) {
			// The confirmation must equal the new password character for character.
			toastMsg("旧密码与确认密码不一致");
		} else {
			progressBar.setVisibility(View.VISIBLE);

			// 线程内使用final
			final String oldPwdCopy = oldPwdStr;
			final String newPwdCopy = newPwdStr;
			new Thread(new Runnable() {

				@Override
				public void run() {
					String id = AppConfig.getInstance().getStoreValue(
							"member_id");
					String key = AppConfig.getInstance().getStoreValue(
							"onlineKey");
					// With no stored member_id only the overlay is hidden: no message appears and
					// no request is sent. A missing onlineKey is passed on as null.
					if (id == null) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								progressBar.setVisibility(View.GONE);
							}
						});
					} else {
						try {
							final Map<String, Object> resMap = MemberDataApi
									.modifyPwd(id, oldPwdCopy, newPwdCopy, key);
							// Unboxing "suc" throws if the map lacks that entry; the exception is
							// caught below, hiding the progress bar and showing a message.
							if (resMap != null && (Boolean) resMap.get("suc")) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										progressBar.setVisibility(View.GONE);
										toastMsg("密码修改成功");
										finish();
									}
								});
							} else {//密码修改不成功的情况。
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										progressBar.setVisibility(View.GONE);
										// With no map a generic message is shown; otherwise msg is
										// joined with "", so a missing entry shows as the text
										// "null".
										toastMsg(resMap == null ? "密码修改失败，请稍后再试" : resMap.get("msg") + "");
										// This exact message (MemberDataApi, online "0") means the
										// session is gone, so local login state is cleared.
										if (resMap != null && "会员未在线，请重新登录!".equals(resMap.get("msg"))) {
											// 会员未在线
											userNotOnline();
										}
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									progressBar.setVisibility(View.GONE);
									toastMsg("密码修改失败，请稍后再试");
								}
							});
						}
					}

				}
			}).start();

		}
	}

	/** 添加用户离线状态处理，退出登陆返回登陆界面 */
	private void userNotOnline() {
		// to login
		AppConfig.getInstance().removeKeyWord("member_id");
		// Only member_id and onlineKey are removed; other stored keys such as member_name stay.
		// Finishing afterwards keeps the back button from returning to this screen.
		AppConfig.getInstance().removeKeyWord("onlineKey");
		AppCache.setLogin(false);
		Intent intent = new Intent(MemberModifyPwdActivity.this,
				MemberLoginActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Shown for the long toast duration, using this activity as context.
	 */
	private void toastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
