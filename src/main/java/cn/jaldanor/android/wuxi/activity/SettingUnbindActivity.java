/*
 * Settings screen for removing stored microblog account bindings. initView fills a ListView from
 * the weiboStrs string array, sets the page background, and maps a tap on rows 0 to 2 to a
 * confirmation dialog tagged with that row index. Confirming calls unbindSina for 0 and
 * unbindTencent for 1, then closes the dialog; cancel only closes it. Both unbind methods edit the
 * shared AppConfig store and the AppCache login flag, then show a toast.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.adapter.SettingUnbindAdapter;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;

import com.tencent.weibo.sdk.android.api.util.Util;

public class SettingUnbindActivity extends Activity{

	LinearLayout layout;
	RelativeLayout topLayout;
	ImageView topBack;
	TextView topTitle;
	
	private ListView listView;
	private SettingUnbindAdapter settingUnbindAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_layout);
		
		initView();
	}

	private void initView() {
		layout = (LinearLayout) findViewById(R.id.ll_set_unbind);
		
		listView = (ListView) findViewById(R.id.listview_id);
		// Row positions follow the order of the weiboStrs array, and onItemClick relies on that
		// order to choose the index.
		settingUnbindAdapter = new SettingUnbindAdapter(getResources().getStringArray(R.array.weiboStrs), this);
		listView.setAdapter(settingUnbindAdapter);
		
		topLayout = (RelativeLayout) findViewById(R.id.include_setting_title);
		topBack = (ImageView) topLayout.findViewById(R.id.iv_topbar_back);
		topTitle = (TextView) topLayout.findViewById(R.id.tv_topbar_title);
		
		topTitle.setText("解除微博绑定");
		topTitle.setFocusable(false);
		
		layout.setBackgroundResource(R.drawable.bg_setting);
		
		topBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SettingUnbindActivity.this.finish();
			}
		});
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Rows 0 to 2 each pass their own position to the dialog; taps at higher positions
				// are ignored.
				switch(position){
				case 0:
					showUnbindConfirmDialog(0);
					break;
				case 1:
					showUnbindConfirmDialog(1);
					break;
				case 2:
					showUnbindConfirmDialog(2);
					break;
				default:
					break;
				}
			}
			
		});
	}
	
	private void unbindSina(){
		AppConfig appConfig = AppConfig.getInstance();
		
		// Both Sina tokens are removed in every case. The login keys and flag are cleared only
		// when the stored login_type is "login_type_sina", so a login of another type stays
		// active.
		appConfig.removeKeyWord("sina_tokensecret");
		appConfig.removeKeyWord("sina_accesstoken");
		
		if("login_type_sina".equals(appConfig.getStoreValue("login_type"))){
			appConfig.removeKeyWord("login_type");
			appConfig.removeKeyWord("member_id");
			AppCache.setLogin(false);
		}
		
		Toast.makeText(this, "解绑成功", Toast.LENGTH_LONG).show();
	}
	
	private void unbindTencent(){
		AppConfig appConfig = AppConfig.getInstance();
		
		// Here the login keys and the AppCache flag are removed regardless of the stored
		// login_type, along with "onlineKey".
		appConfig.removeKeyWord("login_type");
		appConfig.removeKeyWord("member_id");
		appConfig.removeKeyWord("onlineKey");
		
		// Also calls the Tencent SDK's Util.clearSharePersistent with the application context.
		Util.clearSharePersistent(getApplicationContext());
		
		AppCache.setLogin(false);
		Toast.makeText(this, "解绑成功", Toast.LENGTH_LONG).show();
	}
	
	private void showUnbindConfirmDialog(final int i){
		final Dialog dialog = new Dialog(this, R.style.set_dialog);
		// Not cancelable, so the back key does not close it; only the confirm and cancel buttons
		// dismiss it.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_setting);
		dialog.show();
		// These views belong to dialog_setting, not the activity layout, so they are looked up on
		// the dialog after its setContentView.
		TextView textView = (TextView) dialog.findViewById(R.id.tv_dialog_content);
		Button confirm = (Button) dialog.findViewById(R.id.btn_cache_confirm);
		Button cancel = (Button) dialog.findViewById(R.id.btn_cache_cancel);
		
		textView.setText("你确定要解绑该微博吗?");
		confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// i is the row index captured when the dialog was built. Cases 0 and 1 run an
				// unbind, and any other value only dismisses the dialog.
				switch(i){
				case 0:
					unbindSina();
					break;
				case 1:
					unbindTencent();
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
}
