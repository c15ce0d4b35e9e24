package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;

/**
 * 解除微博绑定列表：新浪微博、腾讯微博，各带图标
 */
public class SettingUnbindAdapter extends BaseAdapter
{
	private Activity activity;
	private String[] items;
	private int[] icons = { R.drawable.icon_sina, R.drawable.icon_tencent };

	public SettingUnbindAdapter(String[] items, Activity activity)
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
		if(convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(R.layout.setting_item_unbind, null);
		}
		((TextView)convertView.findViewById(R.id.unbind_item_text)).setText(items[position]);
		if(position < icons.length)
			((ImageView)convertView.findViewById(R.id.unbind_list_left)).setImageResource(icons[position]);
		return convertView;
	}
}
