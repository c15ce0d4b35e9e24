/*
 * Base for pages made of a title bar, a back button and HTML shown in a WebView. onCreate calls
 * show, which subclasses override to pick the layout, view ids and content, and every variant ends
 * in showPage.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;

/**
 * 畅游无锡文章详情，标题和HTML内容由Intent传入。
 * 其他"标题加HTML内容"的页面（频道信息、资讯详情、特产详情）继承它，只换布局和内容。
 */
public class WuxiRoundInforActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before any content is set, and show sets the content
		// through showPage, hence this order.
		show();
	}

	/** 本页的布局、标题和内容 */
	protected void show() {
		showPage(R.layout.round_infor, R.id.tv_topbar_title, R.id.iv_topbar_back, R.id.roundwebview,
				getIntent().getStringExtra("title"), getIntent().getStringExtra("content"));
	}

	/**
	 * The title, back and web view ids must all exist in the given layout; the back button only
	 * finishes the activity.
	 */
	protected void showPage(int layout, int titleId, int backId, int webId, String title, String html) {
		setContentView(layout);
		((TextView) findViewById(titleId)).setText(title);
		findViewById(backId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((WebView) findViewById(webId)).loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
