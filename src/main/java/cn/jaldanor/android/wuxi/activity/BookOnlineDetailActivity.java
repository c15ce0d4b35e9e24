/*
 * Shows the details of one ticket passed in through the launching Intent: its name, price, two
 * collapsible text sections and a header image whose height is scaled to the screen. onCreate runs
 * a fixed chain: read the ticket, measure the window, bind views, size the image, attach
 * listeners, then fill in data. A single click handler routes each tappable view. The order button
 * opens the payment screen only for a logged-in member and a purchasable ticket. The share icon
 * opens a list dialog whose row position picks one of four share channels.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.adapter.ShareAdapter;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.domain.Ticket;
import cn.jaldanor.android.wuxi.weiboCommon.ShareWeibo;

public class BookOnlineDetailActivity extends Activity implements View.OnClickListener {
	Dialog aDialog = null;
	ImageView share, back;
	LinearLayout botLayout, hideLayout, hide2Layout;
	
	RelativeLayout titleLayout, xqLayout, ryLayout;
	TextView xiangqing, feiyong, title;
	
	ImageView thumb;
	TextView botTitle, botPrice;
	Button orderButton;
	Ticket ticket = null;
	/**
	 * Window size in pixels from AppMothod.getWindowPx; index 0 is read as the width and index 1
	 * as the height.
	 */
	int[] diplays;
	private int wind_width;

	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_bookonline_detail);
		// The steps depend on this order: initDatas needs the ticket read here, and initViews
		// needs diplays plus the views bound by findVIews.
		getDataFromExtra();
		getWindowWidthAndHeight();
		findVIews();
		initViews();
		setListeners();
		initDatas();
	}

	private void getDataFromExtra() {
		// Stays null if the launcher put no serializable extra under "ticketInfo"; the rest of the
		// screen reads it without a null check.
		ticket = (Ticket) getIntent().getSerializableExtra("ticketInfo");
	}

	private void initViews() {
		ViewGroup.LayoutParams params = thumb.getLayoutParams();
		Log.e("总高", diplays[1]+"");
		// Makes the header image two fifths of the window height, e.g. 1280 px gives 1280*2/5 =
		// 512 px.
		params.height = diplays[1]*2/5;
		thumb.setLayoutParams(params);
	}

	private void findVIews() {
		titleLayout = (RelativeLayout)findViewById(R.id.include_online_dtitle);
		back = (ImageView)titleLayout.findViewById(R.id.iv_online_stopback);
		share = (ImageView)titleLayout.findViewById(R.id.iv_online_stopshare);
		title = (TextView)titleLayout.findViewById(R.id.tv_online_stoptitle);
		
		orderButton = (Button)findViewById(R.id.btn_groupbuy_online_detail);
		
		thumb = (ImageView) findViewById(R.id.iv_online_bg);

		botTitle = (TextView)findViewById(R.id.tv_det_online_botitle);
		botPrice = (TextView)findViewById(R.id.tv_det_online_botprice);
		
		botLayout = (LinearLayout)findViewById(R.id.include_online_dbot);
		xqLayout = (RelativeLayout) botLayout.findViewById(R.id.rl_det_online_xq);
		ryLayout = (RelativeLayout) botLayout.findViewById(R.id.rl_det_online_fy);
		
		hideLayout = (LinearLayout) botLayout.findViewById(R.id.ll_det_online_hide);
		hide2Layout = (LinearLayout) botLayout.findViewById(R.id.ll_det_online_hide2);
		xiangqing = (TextView) botLayout.findViewById(R.id.tv_det_online_xq);
		feiyong = (TextView) botLayout.findViewById(R.id.tv_det_online_fy);
		
	}

	/**
	 * 获取窗口的宽和高
	 */
	private void getWindowWidthAndHeight() {
		diplays = AppMothod.getWindowPx(this);
		wind_width = diplays[0];
	}

	private void setListeners() {
		xqLayout.setOnClickListener(this);
		ryLayout.setOnClickListener(this);
		back.setOnClickListener(this);
		share.setOnClickListener(this);
		orderButton.setOnClickListener(this);
	}

	private void initDatas() {
		title.setText("订购详情");
				
		botTitle.setText(ticket.getTicket_name());
		botPrice.setText(ticket.getPrice()+"元");
		xiangqing.setText(ticket.getOrdering_intro());
		feiyong.setText(ticket.getFee_intro());
		// pic1 may hold several comma-separated names, and only the first is loaded, e.g.
		// "a.jpg,b.jpg" loads "a.jpg".
		if (!AppMothod.isEmpty(ticket.getPic1())) {
			// A non-null return is treated as a bitmap ready now and shown at once. Otherwise the
			// placeholder shows until the callback delivers the bitmap, and the callback keeps the
			// placeholder if it gets null.
			Bitmap cachedImage = asyncImageLoader.loadDrawable(
					"http://api.example/"+ticket.getPic1().split(",")[0], new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Bitmap imageDrawable,
								String imageUrl) {
							// The thumb check guards the image view before the callback updates
							// it.
							if (thumb != null && imageDrawable != null){
								thumb.setImageBitmap(imageDrawable);
							}else if(thumb != null){
								thumb.setImageResource(R.drawable.img_little);
							}
						}
					});
			if (cachedImage != null && ticket.getPic1() != null)
				thumb.setImageBitmap(cachedImage);
			else
				thumb.setImageResource(R.drawable.img_little);
		} else {
			thumb.setImageResource(R.drawable.img_little);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_groupbuy_online_detail:
			// A missing stored member_id means nobody is logged in, so the login dialog appears
			// instead of the payment screen.
			String mid = AppConfig.getInstance().getStoreValue("member_id");
			if (mid == null) {
				AppMothod.showLoginDialog(BookOnlineDetailActivity.this);
			} else {
				// Only an isbuy value of exactly 1 opens the payment screen, passing the ticket's
				// id, name and price as extras; any other value only shows a short toast.
				if(ticket.getIsbuy() == 1){
					Intent intent = new Intent(BookOnlineDetailActivity.this,BookOnlinePayActivity.class);
					intent.putExtra("ticketId", ticket.getId());
					intent.putExtra("payName", ticket.getTicket_name());
					intent.putExtra("payPrice", ticket.getPrice());
					startActivity(intent);
				}else{
					toastMsg("该商户暂未开通");
				}
			}
			break;
			
		case R.id.rl_det_online_xq:
			// Each tap on the header row toggles its text section between GONE and VISIBLE, so a
			// second tap collapses it again.
			if(hideLayout.getVisibility() == View.GONE){
				hideLayout.setVisibility(View.VISIBLE);
			}else{
				hideLayout.setVisibility(View.GONE);
			}
			break;
			
		case R.id.rl_det_online_fy:
			if(hide2Layout.getVisibility() == View.GONE){
				hide2Layout.setVisibility(View.VISIBLE);
			}else{
				hide2Layout.setVisibility(View.GONE);
			}
			break;
			
		case R.id.iv_online_stopback:
			finish();
			break;
			
		case R.id.iv_online_stopshare:
			showShareDialog();
			break;

		default:
			
			break;
		}
	}
	
	public void showShareDialog(){
		// Row labels come from share_array and are paired with the four icons by index, so both
		// must follow the order that doShareByPosition switches on.
		String[] strings = getResources().getStringArray(R.array.share_array);  
		 Integer[] images = {R.drawable.icon_sina,R.drawable.icon_tencent,  
	            R.drawable.icon_wechat,R.drawable.icon_friends}; 
		// A new dialog is built on every tap and stored in aDialog, so the row and close listeners
		// dismiss whichever dialog was shown last.
		aDialog = new Dialog(this,R.style.ContentOverlay);
		aDialog.setContentView(R.layout.dialog_share);
		ImageView delView = (ImageView)aDialog.findViewById(R.id.iv_share_del);
		ListView listView = (ListView)aDialog.findViewById(R.id.lv_share_list);
		ShareAdapter adapter = new ShareAdapter(this, strings,images);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Shares first, then closes the dialog if it is still on screen.
				doShareByPosition(arg2);
				if (aDialog != null && aDialog.isShowing()) {
					aDialog.dismiss();
				}
			}
		});
		delView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(aDialog != null)
				{
					aDialog.dismiss();
				}
			}
		});
		aDialog.show();
		// The width is set through the window attributes after show(). Windows wider than 480 px
		// get two thirds of the width, e.g. 720 gives 480. Others get three quarters, e.g. 480
		// gives 360.
		Window dialogWindow = aDialog.getWindow();
		WindowManager.LayoutParams  params = dialogWindow.getAttributes();			
			if(wind_width > 480){
				params.width = 2*wind_width/3;	
	    	}else{
				params.width = 3*wind_width/4;
	    	}
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(params);
	}
	
	/**
	 * Positions 0 and 1 pass the ticket's pic value directly. Positions 2 and 3 first turn it into
	 * a local file path via FileUtil, and pass null when pic is null or empty. Any other position
	 * does nothing.
	 */
	private void doShareByPosition(int position) {		
		switch (position) {
		case 0:
			ShareWeibo sWeibo = new ShareWeibo(this);
			sWeibo.shareSinaWeibo(ticket.getTicket_name(), ticket.getDetail(), ticket.getPic());
			break;
		case 1:
			ShareWeibo.shareQQWeibo(ticket.getTicket_name(), ticket.getDetail(), this, ticket.getPic());
			break;
		case 2:
			String shareUrl2 = null;
			if(ticket.getPic()!=null && !ticket.getPic().equals("")){
				shareUrl2 = FileUtil.getImgLocalPath(ticket.getPic());
			}
			ShareWeibo.shareToWeixin(getApplicationContext(), shareUrl2, ticket.getTicket_name(), ticket.getDetail());
			break;
		case 3:{
				String shareUrl3 = null;
				if(ticket.getPic()!=null && !ticket.getPic().equals("")){
					shareUrl3 = FileUtil.getImgLocalPath(ticket.getPic());
				}
			ShareWeibo.shareToFriends2(getApplicationContext(), shareUrl3, ticket.getTicket_name(), ticket.getDetail());
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示Toast信息
	 * 
	 * @param msg:需要显示的信息
	 */
	private void toastMsg(String msg) {
		// Uses the short toast duration.
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
