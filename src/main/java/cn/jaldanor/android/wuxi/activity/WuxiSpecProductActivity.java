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
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.domain.Channel;

/**
 * 无锡特产详情：名称、图片和介绍
 */
public class WuxiSpecProductActivity extends Activity {

	RelativeLayout topLayout;
	ImageView topBack;
	TextView topTitle;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_overview_detail);
		topLayout = (RelativeLayout) findViewById(R.id.include_overview_dtitle);
		topBack = (ImageView) topLayout.findViewById(R.id.iv_topbar_back);
		topTitle = (TextView) topLayout.findViewById(R.id.tv_topbar_title);
		topBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.specweb);

		Channel channel = (Channel) getIntent().getSerializableExtra("channel");
		topTitle.setText(channel.getChannelName());
		StringBuilder html = new StringBuilder("<h3>" + channel.getChannelName() + "</h3>");
		if (!AppMothod.isEmpty(channel.getClientIcon())) {
			html.append("<img width=\"100%\" src=\"http://api.travel-app.example/api/"
					+ channel.getClientIcon() + "\"/>");
		}
		html.append(channel.getContent());
		webView.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
	}
}
