/*
 * Hosts the picture wall. The layout is inflated by hand so its root view can be passed to
 * OverviewPicView.getInstance. The view's bitmaps are released through cleanBitmap when the
 * activity is destroyed.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.view.OverviewPicView;

/**
 * 当地资讯中的无锡美图，图片墙由OverviewPicView显示
 */
public class WuxiPictureActivity extends Activity {

	OverviewPicView picView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(R.layout.view_overview_wxmt, null);
		setContentView(view);
		picView = OverviewPicView.getInstance(this, view, true);
	}

	@Override
	protected void onDestroy() {
		picView.cleanBitmap();
		super.onDestroy();
	}
}
