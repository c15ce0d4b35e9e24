/*
 * Shows a group-buy deal screen whose button, box and discounted-price colour depend on the "type"
 * extra in the starting Intent. onCreate reads that extra, binds the views, sets the title and
 * colour theme, then wires the back arrow. The type must be read and the views found before
 * initVIew runs, because setSelectorByType uses both.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;

public class GroupbuyActivity extends Activity implements android.view.View.OnClickListener
{
	RelativeLayout topLayout;
	RelativeLayout infoLayout;
	RelativeLayout layout;
	
	//title_bar
	ImageView topBack;
	TextView topTitle;
	
	//main_content
	ImageView bgImage;//背景图片
	
	TextView tvContent;//文本内容
	TextView tvLeft;//原价
	TextView tvRight;//折价
	TextView tvPrice;
	
	Button btnBottom;
	
	/**
	 * Read once in onCreate from the Intent extra "type". Only "JINGQU" and "MEISHI" change the
	 * styling.
	 */
	String type;//详情的类型，JINGQU。。。MEISHI

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_groupbuy);
		
		// Must come first, because setSelectorByType (reached through initVIew) compares this
		// field.
		getDataFromPrevious();
		findViews();
		initVIew();
		setListener();
	}
	
	
	private void setListener() 
	{
		topBack.setOnClickListener(this);
	}
	private void initVIew()
	{
		topTitle.setText("团购优惠");
		
		setSelectorByType();
	}
	private void findViews() {
		// The title bar and info box are included layouts, so their children are looked up inside
		// each included root rather than across the whole window.
		topLayout = (RelativeLayout)findViewById(R.id.include_groupbuy_title);
		topBack = (ImageView)topLayout.findViewById(R.id.iv_topbar_back);
		topTitle = (TextView)topLayout.findViewById(R.id.tv_topbar_title);
		
		bgImage = (ImageView)findViewById(R.id.iv_groupbuy_bg);
		
		infoLayout = (RelativeLayout)findViewById(R.id.include_groupbuy_info);
		layout = (RelativeLayout)infoLayout.findViewById(R.id.rl_groupbuy_info);
		tvContent = (TextView)infoLayout.findViewById(R.id.tv_gb_info_content);
		tvLeft = (TextView)infoLayout.findViewById(R.id.tv_before_p);
		tvPrice = (TextView)infoLayout.findViewById(R.id.tv_after_price);
		tvRight = (TextView)infoLayout.findViewById(R.id.tv_after_p);
		btnBottom = (Button)infoLayout.findViewById(R.id.btn_groupbuy_bot);
	}
	private void getDataFromPrevious()
	{
		type = super.getIntent().getStringExtra("type");
		
	}
	private void setSelectorByType()
	{
		// JINGQU gets the orange button, box and price colour, and MEISHI gets the red ones. Any
		// other value keeps the layout's own drawables and colours.
		if(type.equals("JINGQU"))
		{
			btnBottom.setBackgroundResource(R.drawable.btn_groupbuy_selector);
			layout.setBackgroundResource(R.drawable.box_groupbuy);
			tvRight.setTextColor(this.getResources().getColor(R.color.groupbuy_orange));
		}
		else if(type.equals("MEISHI"))
		{
			btnBottom.setBackgroundResource(R.drawable.btn_groupbuy_red_selector);
			layout.setBackgroundResource(R.drawable.box_groupbuy_red);
			tvRight.setTextColor(this.getResources().getColor(R.color.red));
		}
	}


	@Override
	public void onClick(View v) 
	{
		switch ( v.getId())
		{
			case R.id.iv_topbar_back:
				// The back arrow only closes this screen, returning to whatever started it.
				this.finish();
				break;
		
		}
	}

}
