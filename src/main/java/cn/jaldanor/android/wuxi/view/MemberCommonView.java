/*
 * Builds the member-center screen: it sets up the top bar, then fills a grid with nine entries
 * whose icons, and the login or logout caption, depend on whether a "member_id" value is stored in
 * AppConfig. Each tap on the grid reads that stored id again. Most positions open a member screen
 * when an id exists and show the login dialog when it does not. Position 4 toggles the session,
 * and position 8 needs no login. The constructor must run initView before initAdapterData, because
 * initAdapterData sets its adapter on the grid that initView looks up.
 */
package cn.jaldanor.android.wuxi.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.CaptureActivity;
import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.activity.MemberCommentsActivity;
import cn.jaldanor.android.wuxi.activity.MemberDetailActivity;
import cn.jaldanor.android.wuxi.activity.MemberDownloadActivity;
import cn.jaldanor.android.wuxi.activity.MemberLoginActivity;
import cn.jaldanor.android.wuxi.activity.MemberModifyPwdActivity;
import cn.jaldanor.android.wuxi.activity.MemberSignupActivity;
import cn.jaldanor.android.wuxi.activity.MyOrderActivity;
import cn.jaldanor.android.wuxi.adapter.MemberCommentAdapter;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.domain.HotspotTypeMap;

import java.util.HashMap;
import java.util.Map;

public class MemberCommonView {
	
	/**
	 * Request code passed to startActivityForResult when the login screen is opened, so the result
	 * can be matched to this request; 0x00011 is 17 in decimal.
	 */
	public static final int LOGIN_ACTION = 0x00011;
	
	RelativeLayout topLayout;
	ImageView topBack;
	TextView topTitle;

	private MemberCommentAdapter memberCommentAdapter;
	private GridView gridView;
	private View view;
	private Activity activity;

	public MemberCommonView(View view, Activity activity) {
		this.view = view;
		this.activity = activity;
		initView();
		initAdapterData();
	}
	
	/**
	 * Rebuilds the whole entry map and a new adapter on every call, so calling it again after the
	 * login state changes swaps all icons between the "press" set and the plain set. It also
	 * switches the mem5 caption between logout and login.
	 */
	public void initAdapterData() 
	{
		Map<String, HotspotTypeMap> hotMap = new HashMap<String, HotspotTypeMap>();
		
		// Only the presence of a stored id is checked, not its content.
		if(AppConfig.getInstance().getStoreValue("member_id") != null)
		{
		hotMap.put("mem1", new HotspotTypeMap(R.drawable.icon_memb_vip_press, "优惠信息"));
		hotMap.put("mem2", new HotspotTypeMap(R.drawable.icon_memb_comment_press, "我的评论"));
		hotMap.put("mem3", new HotspotTypeMap(R.drawable.icon_memb_sign_press, "我的签到"));
		hotMap.put("mem7", new HotspotTypeMap(R.drawable.icon_memb_info_press, "我的资料"));
		hotMap.put("mem4", new HotspotTypeMap(R.drawable.icon_memb_pwd_press, "密码修改"));
		hotMap.put("mem5", new HotspotTypeMap(R.drawable.icon_memb_login_press, "注销用户"));
		hotMap.put("mem6", new HotspotTypeMap(R.drawable.icon_memb_download_press, "下载中心"));
		hotMap.put("mem8", new HotspotTypeMap(R.drawable.icon_memb_order_press, "我的订单"));
		hotMap.put("mem9", new HotspotTypeMap(R.drawable.icon_memb_code_press, "扫一扫"));
		}
		else
		{
			hotMap.put("mem1", new HotspotTypeMap(R.drawable.icon_memb_vip, "优惠信息"));
			hotMap.put("mem2", new HotspotTypeMap(R.drawable.icon_memb_comment, "我的评论"));
			hotMap.put("mem3", new HotspotTypeMap(R.drawable.icon_memb_sign, "我的签到"));
			hotMap.put("mem7", new HotspotTypeMap(R.drawable.icon_memb_info, "我的资料"));
			hotMap.put("mem4", new HotspotTypeMap(R.drawable.icon_memb_pwd, "密码修改"));
			hotMap.put("mem5", new HotspotTypeMap(R.drawable.icon_memb_login, "用户登录"));
			hotMap.put("mem6", new HotspotTypeMap(R.drawable.icon_memb_download, "下载中心"));
			hotMap.put("mem8", new HotspotTypeMap(R.drawable.icon_memb_order, "我的订单"));
			hotMap.put("mem9", new HotspotTypeMap(R.drawable.icon_memb_code, "扫一扫"));
		}
		
		// The new adapter replaces any earlier one, so the grid redraws from the fresh map.
		memberCommentAdapter = new MemberCommentAdapter(activity, hotMap);
		gridView.setAdapter(memberCommentAdapter);
	}

	/**
	 * Creates a new object on every call; nothing is cached or shared between calls.
	 */
	public static MemberCommonView getInstance(View view, Activity activity) {
		MemberCommonView hotspotCommonView = new MemberCommonView(view, activity);
		return hotspotCommonView;
	}

	/**
	 * 发送广播给主程序显示按钮
	 */
	private void sendBroadcaseToMain() 
	{
		// Sends an implicit broadcast with a custom action; only receivers registered for that
		// action react to it.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.showMenu");
		activity.sendBroadcast(intent);
	}

	private void initView()
	{
		/*-----------------------TopBar-Begin-------------------*/
		topLayout = (RelativeLayout) view.findViewById(R.id.include_member_title);
		// The back button and title are looked up inside the included top-bar layout, so the
		// passed view must contain R.id.include_member_title, or these lookups fail with a null
		// dereference.
		topBack = (ImageView) topLayout.findViewById(R.id.iv_topbar_back);
		topTitle = (TextView) topLayout.findViewById(R.id.tv_topbar_title);
		topTitle.setText("会员中心");
		topTitle.setFocusable(false);
		// The back button is hidden and its click handler is empty, so the top bar shows only the
		// title.
		topBack.setVisibility(View.GONE);
		
		topBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
			}
		});
		/*-----------------------TopBar-End-------------------*/
		gridView = (GridView) view.findViewById(R.id.personalGridview);
		
		// The member id is read on every tap rather than cached, so a logout done by position 4
		// affects the very next tap.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) 
			{
				String mid = AppConfig.getInstance().getStoreValue("member_id");
				switch (pos) 
				{
					case 0:		//优惠信息
						if(mid == null)
							AppMothod.showLoginDialog(activity);
						else
							Toast.makeText(activity, "正在开发中，敬请期待", Toast.LENGTH_LONG).show();
						break;
					case 1:		//我的评论
						if(mid == null)
							AppMothod.showLoginDialog(activity);
						else
							activity.startActivity(new Intent(activity, MemberCommentsActivity.class));
						break;
					case 2:		//我的签到
						if(mid == null)
							AppMothod.showLoginDialog(activity);
						else
							activity.startActivity(new Intent(activity, MemberSignupActivity.class));
						break;
					case 3:		//密码修改
						if(mid == null)
							AppMothod.showLoginDialog(activity);
						else
							activity.startActivity(new Intent(activity, MemberModifyPwdActivity.class));
						break;
					case 4:		//注销账户
						if(mid == null)
						{
							// Refreshes the grid to the logged-out icons before the login screen
							// opens for a LOGIN_ACTION result.
							initAdapterData();
							Intent intent = new Intent(activity, MemberLoginActivity.class);
							activity.startActivityForResult(intent, LOGIN_ACTION);
						}
						else
						{
							// Order matters: both stored keys are removed and the AppCache flag is
							// cleared first. initAdapterData then reads the now-missing id and
							// rebuilds the grid with logged-out icons and the login caption.
							AppConfig.getInstance().removeKeyWord("member_id");
							AppConfig.getInstance().removeKeyWord("onlineKey");
							AppCache.setLogin(false);
							initAdapterData();
							Toast.makeText(activity, "注销成功", Toast.LENGTH_SHORT).show();
						}
						break;
					case 5:		//下载中心
						// Unlike most positions, a missing id here starts the login screen for a
						// result directly instead of showing the login dialog.
						if(mid == null)
						{
							Intent intent = new Intent(activity, MemberLoginActivity.class);
							activity.startActivityForResult(intent, LOGIN_ACTION);
						}
						else
						{
							Intent intent = new Intent(activity, MemberDownloadActivity.class);
							activity.startActivity(intent);
						}
						break;
						
					case 6:		//我的资料
						if(mid == null)
							AppMothod.showLoginDialog(activity);
						else
							activity.startActivity(new Intent(activity, MemberDetailActivity.class));
						break;
					case 7:		//我的订单
						if(mid == null)
							AppMothod.showLoginDialog(activity);
						else
							activity.startActivity(new Intent(activity, MyOrderActivity.class));
						break;
					case 8:		//扫一扫
						// The scanner opens whether or not a member id is stored.
						activity.startActivity(new Intent(activity, CaptureActivity.class));
						break;
				}
			}
		});
	}
}
