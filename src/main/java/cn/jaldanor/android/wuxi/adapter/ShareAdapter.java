/*
 * Lists share targets as rows of icon plus name, built from two parallel arrays; the row position
 * tells the caller which target was picked. The row count comes from names, so icons must be at
 * least as long. A ViewHolder stored as the row's tag caches both child views, so recycled rows
 * skip findViewById.
 */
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
 * 分享对话框列表：每行一个分享目标的图标与名称，行号即分享目标
 */
public class ShareAdapter extends BaseAdapter {
	private Activity activity;
	private String[] names;
	/**
	 * Drawable resource ids, matched to names by index.
	 */
	private Integer[] icons;

	public ShareAdapter(Activity activity, String[] names, Integer[] icons) {
		this.activity = activity;
		this.names = names;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first inflation creates the holder and tags the row with it. Later calls read that
		// tag back, so every convertView passed in must have come from this adapter.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.listitem_share, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_item_share);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_item_share);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(names[position]);
		holder.icon.setImageResource(icons[position]);
		return convertView;
	}

	/**
	 * Per-row cache of the child views, stored as the row view's tag.
	 */
	static class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
