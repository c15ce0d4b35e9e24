package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.domain.Channel;

/**
 * 频道信息：标题和HTML内容
 */
public class ChannelInfoActivity extends Activity {

	RelativeLayout top;
	TextView titleView;
	Button backButton;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.channel_info_layout);
		top = (RelativeLayout) findViewById(R.id.top);
		titleView = (TextView) top.findViewById(R.id.txt_title);
		backButton = (Button) top.findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.channelweb);

		Channel channel = (Channel) getIntent().getSerializableExtra("channel");
		String channelName = getIntent().getStringExtra("channelName");
		titleView.setText(channelName != null ? channelName : channel.getChannelName());
		webView.loadDataWithBaseURL(null, channel.getContent(), "text/html", "utf-8", null);
	}
}
