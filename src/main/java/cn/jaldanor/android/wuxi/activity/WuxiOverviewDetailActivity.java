/*
 * Shows one list entry's channel name as the title and its HTML content through showPage; the
 * "channel" extra must be present.
 */
package cn.jaldanor.android.wuxi.activity;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.domain.Channel;

/**
 * 当地资讯列表条目的详情：标题和HTML内容
 */
public class WuxiOverviewDetailActivity extends WuxiRoundInforActivity {

	@Override
	protected void show() {
		Channel channel = (Channel) getIntent().getSerializableExtra("channel");
		showPage(R.layout.view_overview_dinfo, R.id.tv_topbar_title, R.id.iv_topbar_back, R.id.overDetailweb,
				channel.getChannelName(), channel.getContent());
	}
}
