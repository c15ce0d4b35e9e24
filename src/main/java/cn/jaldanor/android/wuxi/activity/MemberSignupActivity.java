/*
 * Shows the signed-in member's sign-in history in a list, and opens a hotspot's detail screen when
 * a row is tapped. onCreate builds the views and then starts one background load. The load reads
 * the stored member id and online key and fetches the history through SigninDataApi. Every view
 * change is posted back to the UI thread. A reply that marks the member as offline logs them out
 * and moves to the login screen.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.adapter.SigninAdapter;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.domain.Fav;
import cn.jaldanor.android.wuxi.webapi.SigninDataApi;

import java.util.List;
import java.util.Map;

public class MemberSignupActivity extends Activity implements AdapterView.OnItemClickListener{
	private ListView mListView;
	private SigninAdapter adapter;
	/**
	 * Assigned on the loader thread once the reply arrives. The adapter shows this list and
	 * onItemClick indexes into it, so both see the same rows.
	 */
	private List<Fav> data;
	TextView titleTv;
	RelativeLayout rLayout;
	Button btnBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.member_sign_up);
		initView();
		initData();
	}

	private void initView() {
		rLayout = (RelativeLayout) findViewById(R.id.center_title);
		titleTv = (TextView) rLayout.findViewById(R.id.txt_title);
		titleTv.setText("我的签到");
		mListView = (ListView) findViewById(R.id.listView_signup);
		mListView.setOnItemClickListener(this);
		btnBack = (Button) rLayout.findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Clears both stored keys and the cached login flag, then opens the login screen. finish()
	 * removes this screen so Back does not return to it while logged out.
	 */
	private void userNotOnline(){
		//移除会员ID用于登出
		AppConfig.getInstance().removeKeyWord("member_id");
		AppConfig.getInstance().removeKeyWord("onlineKey");
		//设置登录状态为未登录
		AppCache.setLogin(false);
		Intent intent = new Intent(this, MemberLoginActivity.class);
		startActivity(intent);
		this.finish();
	}
	private void initData() {
		findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);
		// The network call runs off the main thread; each result branch below goes through
		// runOnUiThread before it touches a view.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String mid = AppConfig.getInstance().getStoreValue("member_id");
				String key = AppConfig.getInstance().getStoreValue("onlineKey");
				// With no stored member id no request is made and no later branch runs.
				if(mid!=null){
					
					Map<String, Object> map = SigninDataApi.getSigninsMap(
							mid,key);
					// "online" is absent when the call fails; only false means logged out.
					if(Boolean.FALSE.equals(map.get("online"))){
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(MemberSignupActivity.this, "会员未在线，请重新登录!",
										Toast.LENGTH_SHORT).show();
								userNotOnline();
							}
						});
						return;
					}
					data = (List<Fav>) map.get("list");
					// A missing list and an empty list both end in the same "no history" toast.
					if(data!=null && data.size()>0){
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
								adapter = new SigninAdapter(MemberSignupActivity.this,data);
								mListView.setAdapter(adapter);
							}
						});
					}else{
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
								Toast.makeText(MemberSignupActivity.this, "您还没有签到历史！", 
										Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position maps straight into data because the adapter was built from that same list.
		// Rows without a hotspot id do nothing.
		Fav f = data.get(position);
		if(f==null) return;
		if(f.getHotspotId()==null) return;
		Intent it = new Intent(this, HotspotInfoActivity.class);
		it.putExtra("hotspotId", f.getHotspotId());
		startActivity(it);
	}
}
