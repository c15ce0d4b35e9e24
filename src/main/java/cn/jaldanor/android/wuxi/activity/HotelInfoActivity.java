/*
 * Shows a room-type detail screen with a picture gallery, whose selected position is mirrored by a
 * row of radio buttons. onCreate binds the views and registers this activity as both the gallery's
 * selection listener and the close icon's click listener. The text fields are found but not filled
 * here.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.view.WuXiGallery;

public class HotelInfoActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

	WuXiGallery gallery;
	RadioGroup group;
	ImageView ivClose;
	TextView tvSpace;//面积
	TextView tvBed;//床位
	TextView tvBedType;//加床情况
	TextView tvNum;//房间数量
	TextView tvFloor;//楼层
	TextView tvNet;//上网
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_hoteltype_detail);
		findViews();
		setListeners();
	}

	private void findViews() 
	{
		gallery = (WuXiGallery)findViewById(R.id.wxg_hotel_picture);
		group = (RadioGroup)findViewById(R.id.rg_hotel_detail_img);
		ivClose = (ImageView)findViewById(R.id.iv_hotel_dclose);
		tvSpace = (TextView)findViewById(R.id.tv_hotel_space);
		tvBed = (TextView)findViewById(R.id.tv_hotel_bed);
		tvBedType = (TextView)findViewById(R.id.tv_hotel_bedtype);
		tvFloor = (TextView)findViewById(R.id.tv_hotel_floor);
		tvNet = (TextView)findViewById(R.id.tv_hotel_net);
		tvNum = (TextView)findViewById(R.id.tv_hotel_num);
	}

	private void setListeners() {
		ivClose.setOnClickListener(this);
		gallery.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Syncing is skipped when the group has one child or none. The radio button at the
		// gallery's position is checked, so position 2 checks the third child. A position with no
		// child, or a child that is not a RadioButton, throws, and the exception is only printed.
		if(group.getChildCount() > 1)
		{
			try 
			{
				((RadioButton)group.getChildAt(arg2)).setChecked(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.iv_hotel_dclose:
				this.finish();
				break;
		}
	}
}
