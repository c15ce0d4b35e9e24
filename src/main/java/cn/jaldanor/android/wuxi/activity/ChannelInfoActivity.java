/*
 * Shows a channel's title and HTML content through the shared showPage flow; a "channelName"
 * extra, when present, replaces the channel's own name as the title.
 */
package cn.jaldanor.android.wuxi.activity;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.domain.Channel;

/**
 * 频道信息：标题和HTML内容
 */
public class ChannelInfoActivity extends WuxiRoundInforActivity {

	@Override
	protected void show() {
		Channel channel = (Channel) getIntent().getSerializableExtra("channel");
		String channelName = getIntent().getStringExtra("channelName");
		showPage(R.layout.channel_info_layout, R.id.txt_title, R.id.btn_back, R.id.channelweb,
				channelName != null ? channelName : channel.getChannelName(), channel.getContent());
	}
}
