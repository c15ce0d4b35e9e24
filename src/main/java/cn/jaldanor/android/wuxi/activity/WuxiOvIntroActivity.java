/*
 * Shows a channel's HTML content in a WebView. The channel is read from the "channel" extra of the
 * starting intent, and again from any later intent delivered to onNewIntent, so a reused instance
 * shows the newest channel. Without a channel it shows a fixed placeholder text.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.domain.Channel;

/**
 * 当地资讯中的无锡简介，显示频道"channel"的HTML内容
 */
public class WuxiOvIntroActivity extends Activity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_overview_intro);
		webView = (WebView) findViewById(R.id.overweb);
		showIntro(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showIntro(intent);
	}

	private void showIntro(Intent intent) {
		Channel channel = (Channel) intent.getSerializableExtra("channel");
		String content = channel == null ? "暂无简介" : channel.getContent();
		// With a null base URL, relative links and image paths in the content have no server to
		// resolve against.
		webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
	}
}
