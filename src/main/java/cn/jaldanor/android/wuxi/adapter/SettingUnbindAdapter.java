/*
 * Reuses SettingAdapter's rows for the unbind list and adds an icon to each row, taken by position
 * from a fixed table of two entries.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldanor.android.wuxi.R;

/**
 * 解除微博绑定列表：新浪微博、腾讯微博，各带图标（其余同设置列表）
 */
public class SettingUnbindAdapter extends SettingAdapter
{
	/**
	 * Index 0 is the Sina icon and index 1 the Tencent icon, so the order of the strings array
	 * must match.
	 */
	private int[] icons = { R.drawable.icon_sina, R.drawable.icon_tencent };

	public SettingUnbindAdapter(String[] items, Activity activity)
	{
		super(items, activity);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		ImageView icon = (ImageView)convertView.findViewById(R.id.unbind_list_left);
		// Visibility is set on every call because the parent hides this view whenever it inflates
		// a new row.
		icon.setVisibility(View.VISIBLE);
		if(position < icons.length)
			icon.setImageResource(icons[position]);
		return convertView;
	}
}
