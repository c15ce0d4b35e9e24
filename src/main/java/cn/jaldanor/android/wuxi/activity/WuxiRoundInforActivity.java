package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;

/**
 * 畅游无锡文章详情，标题和HTML内容由Intent传入
 */
public class WuxiRoundInforActivity extends Activity {

	RelativeLayout topLayout;
	ImageView topBack;
	TextView topTitle;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.round_infor);
		topLayout = (RelativeLayout) findViewById(R.id.include_infor_title);
		topBack = (ImageView) topLayout.findViewById(R.id.iv_topbar_back);
		topTitle = (TextView) topLayout.findViewById(R.id.tv_topbar_title);
		topTitle.setText(getIntent().getStringExtra("title"));
		topBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.roundwebview);
		webView.loadDataWithBaseURL(null, getIntent().getStringExtra("content"),
				"text/html", "utf-8", null);
	}
}
