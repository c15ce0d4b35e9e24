/*
 * Shows a string array as a list with one text per row, using the setting_item_unbind row layout
 * with its left image hidden. SettingUnbindAdapter builds on getView here and shows that image
 * again.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;

/**
 * 设置列表，每行一个文字
 */
public class SettingAdapter extends BaseAdapter
{
	private Activity activity;
	private String[] items;

	public SettingAdapter(String[] items, Activity activity)
	{
		this.items = items;
		this.activity = activity;
	}

	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The left icon is hidden only when a row is first inflated. A subclass that wants the
		// icon must set its visibility on every call, as SettingUnbindAdapter does.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(R.layout.setting_item_unbind, null);
			convertView.findViewById(R.id.unbind_list_left).setVisibility(View.GONE);
		}
		((TextView)convertView.findViewById(R.id.unbind_item_text)).setText(items[position]);
		return convertView;
	}
}
