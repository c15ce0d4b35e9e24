/*
 * Fills the member-centre grid from a map keyed "mem1", "mem2" and so on; the cell at position p
 * reads key "mem" + (p + 1) and shows that entry's drawable and name.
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
import cn.jaldanor.android.wuxi.domain.HotspotTypeMap;

import java.util.Map;

/**
 * 会员中心九宫格：第p格取map中的"mem"+(p+1)
 */
public class MemberCommentAdapter extends BaseAdapter
{
	private Activity activity;
	private Map<String, HotspotTypeMap> map;

	public MemberCommentAdapter(Activity activity, Map<String, HotspotTypeMap> map)
	{
		this.activity = activity;
		this.map = map;
	}

	public int getCount() {
		// The count is the map size, so the keys must run from mem1 to mem<size> without gaps;
		// getView expects every one of them to be present.
		return map.size();
	}

	public Object getItem(int position) {
		return map.get("mem" + (position + 1));
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.grid_item, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.ItemImage);
			holder.name = (TextView)convertView.findViewById(R.id.ItemText);
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		// Example: position 0 reads "mem1" and position 8 reads "mem9".
		HotspotTypeMap type = map.get("mem" + (position + 1));
		holder.icon.setImageResource(type.getDrawableId());
		holder.name.setText(type.getName());
		return convertView;
	}

	static class ViewHolder
	{
		ImageView icon;
		TextView name;
	}
}
