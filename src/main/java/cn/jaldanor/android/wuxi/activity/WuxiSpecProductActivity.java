/*
 * Builds the product page as one HTML string and shows it through showPage. The name comes first
 * as a heading, then an image from the API server when the channel has a client icon, then the
 * channel's content.
 */
package cn.jaldanor.android.wuxi.activity;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.domain.Channel;

/**
 * 无锡特产详情：名称、图片和介绍
 */
public class WuxiSpecProductActivity extends WuxiRoundInforActivity {

	@Override
	protected void show() {
		Channel channel = (Channel) getIntent().getSerializableExtra("channel");
		StringBuilder html = new StringBuilder("<h3>" + channel.getChannelName() + "</h3>");
		// Without an icon the image tag is left out entirely.
		if (!AppMothod.isEmpty(channel.getClientIcon())) {
			html.append("<img width=\"100%\" src=\"http://api.travel-app.example/api/"
					+ channel.getClientIcon() + "\"/>");
		}
		html.append(channel.getContent());
		showPage(R.layout.view_overview_detail, R.id.tv_topbar_title, R.id.iv_topbar_back, R.id.specweb,
				channel.getChannelName(), html.toString());
	}
}
