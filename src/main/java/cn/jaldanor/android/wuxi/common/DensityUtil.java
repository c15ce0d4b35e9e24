/*
 * Sets a ListView inside a scrolling container to the full height of all its rows. It measures
 * each adapter row against the screen width and adds the dividers between rows.
 */
package cn.jaldanor.android.wuxi.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 列表高度：在 ScrollView 中按全部行的高度显示 ListView
 */
public class DensityUtil {

	public static void setListViewHeightBasedOnChildren(Activity activity, ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		// Rows are measured against the full screen width, not the list's own width.
		int width = View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().widthPixels,
				View.MeasureSpec.AT_MOST);
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is a fresh view from the adapter with no recycled view passed in.
			View item = adapter.getView(i, null, listView);
			item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n rows have n − 1 dividers. For example, three rows of 60 px with 2 px dividers give
		// 184, and zero rows give 0.
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}
}
