/*
 * Traffic menu screen. It sizes its tiles from the screen width and maps each button to a fixed
 * channel id. The airplane, train and transit buttons look up their channel and open the traffic
 * query screen with type 1, 2 or 3. The other buttons open the channel info screen with the
 * channel itself. A lookup that finds nothing or throws a database error opens no screen.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Channel;

public class WuxiTrafficActivity extends Activity implements
		View.OnClickListener {
	private RelativeLayout top;
	private TextView titleView;
	private Button backButton;
	private Button btnPalne;
	
	/**
	 * Ids of channel rows in the local database. getChannelByCondition uses them to look up each
	 * button's channel.
	 */
	private static final Long AIRPLANE_ID = 723L;
	private static final Long TRAIN_ID = 724L;
	private static final Long TRANSIT_ID = 928L;
	private static final Long HIGHWAY_ID = 793L;//高速
	private static final Long RAILWAY_ID = 794L;//铁路
	private static final Long WATERWAY_ID = 792L;//水路
	private static final Long TAXI_ID = 725L;//出租
	private LinearLayout layout1;
	private LinearLayout layout2;
	private LinearLayout layout3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wuxi_traffic);
		initView();
		
	}
	private void initView(){
		top = (RelativeLayout)findViewById(R.id.traffic_top);
		titleView = (TextView)top.findViewById(R.id.txt_title);
		backButton = (Button)top.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView.setText("交通");
		btnPalne = (Button)findViewById(R.id.btn_airPlane);
		layout1 = (LinearLayout)findViewById(R.id.layout_1);
		layout2 = (LinearLayout)findViewById(R.id.layout_2);
		layout3 = (LinearLayout)findViewById(R.id.layout_3);
		setHeight();
		findViewById(R.id.btn_train).setOnClickListener(this);//火车站出发
		findViewById(R.id.btn_highway).setOnClickListener(this);//高速
		
		findViewById(R.id.btn_transit).setOnClickListener(this);//沿途中转
		findViewById(R.id.btn_waterway).setOnClickListener(this);//水路
		findViewById(R.id.btn_railway).setOnClickListener(this);//铁路
		findViewById(R.id.btn_taxi).setOnClickListener(this);//出租
		
		btnPalne.setOnClickListener(this);
	}
	private void setHeight(){
		int width = AppMothod.getWindowPx(this)[0];
		// Multiplies before dividing to keep integer precision. For example, a width of 1080 gives
		// 1080 * 29 / 64 = 31320 / 64 = 489, since the fraction is dropped.
		int heigt1 = width*29/64;
		ViewGroup.LayoutParams params1 = btnPalne.getLayoutParams();
		params1.height = heigt1;
		btnPalne.setLayoutParams(params1);
		
		// The same params object from layout_1 is set on all three rows, so they share it and its
		// height.
		ViewGroup.LayoutParams params2 = layout1.getLayoutParams();
		params2.height = heigt1;
		layout1.setLayoutParams(params2);
		layout2.setLayoutParams(params2);
		layout3.setLayoutParams(params2);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_airPlane:
			// These type codes, 1 to 3, are the same ones the channel list screen passes to the
			// traffic query screen.
			gotoTrafficQuery(AIRPLANE_ID, 1);
			break;
		case R.id.btn_train:
			//火车站
			gotoTrafficQuery(TRAIN_ID, 2);
			break;
		case R.id.btn_highway:
			//高速
			gotoChannelInfo(HIGHWAY_ID);
			break;
		case R.id.btn_waterway:
			//水路
			gotoChannelInfo(WATERWAY_ID);
			break;
		case R.id.btn_transit:
			//沿途中转
			gotoTrafficQuery(TRANSIT_ID,3);
			break;
		case R.id.btn_taxi:
			//出租
			gotoChannelInfo(TAXI_ID);
			break;
		case R.id.btn_railway:
			//铁路
			gotoChannelInfo(RAILWAY_ID);
			break;
		}
	}
	/**
	 * Only the channel's name is passed on, as the title; the query screen gets the type number,
	 * not the channel id.
	 */
	private void gotoTrafficQuery(Long id,int type){
		try {
			Channel channel = DaoFactory.getChannelDao().getChannelByCondition(
					id);
			if (channel != null) {
				Intent intent = new Intent();
				intent.setClass(this,TrafficQueryActivity.class);
				intent.putExtra("title", channel.getChannelName());
				intent.putExtra("type", type);
				startActivity(intent);
			}
		} catch (DBException e) {
			e.printStackTrace();
		}
	}
	private void gotoChannelInfo(Long id){
		try {
			Channel channel = DaoFactory.getChannelDao().getChannelByCondition(
					id);
			if (channel != null) {
				// Passes both the Channel object and its name as separate extras.
				Intent intent = new Intent(this, ChannelInfoActivity.class);
				intent.putExtra("channel", channel);
				intent.putExtra("channelName", channel.getChannelName());
				startActivity(intent);
			}
		} catch (DBException e) {
			e.printStackTrace();
		}
	}
	
}
