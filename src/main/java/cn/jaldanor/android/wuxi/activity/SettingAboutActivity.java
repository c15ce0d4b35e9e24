/*
 * Static about screen. onCreate hides the window title before setContentView, then initView finds
 * the title bar inside its included layout, sets a fixed non-focusable title, and wires the back
 * image to finish the activity.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;

public class SettingAboutActivity extends Activity{

	RelativeLayout topLayout;
	ImageView topBack;
	TextView topTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_setting_about);
		
		initView();
	}

	private void initView() {
		topLayout = (RelativeLayout) findViewById(R.id.include_about_top);
		topBack = (ImageView) topLayout.findViewById(R.id.iv_topbar_back);
		topTitle = (TextView) topLayout.findViewById(R.id.tv_topbar_title);
		
		topTitle.setText("关于");
		topTitle.setFocusable(false);
		
		topBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SettingAboutActivity.this.finish();
			}
		});
	}

	
}
