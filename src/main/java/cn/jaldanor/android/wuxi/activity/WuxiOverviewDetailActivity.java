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
import cn.jaldanor.android.wuxi.domain.Channel;

/**
 * 当地资讯列表条目的详情：标题和HTML内容
 */
public class WuxiOverviewDetailActivity extends Activity {

	RelativeLayout topLayout;
	ImageView topBack;
	TextView topTitle;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_overview_dinfo);
		topLayout = (RelativeLayout) findViewById(R.id.include_overview_infotitle);
		topBack = (ImageView) topLayout.findViewById(R.id.iv_topbar_back);
		topTitle = (TextView) topLayout.findViewById(R.id.tv_topbar_title);
		topBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.overDetailweb);

		Channel channel = (Channel) getIntent().getSerializableExtra("channel");
		topTitle.setText(channel.getChannelName());
		webView.loadDataWithBaseURL(null, channel.getContent(), "text/html", "utf-8", null);
	}
}
