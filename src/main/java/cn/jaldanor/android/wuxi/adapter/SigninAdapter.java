/*
 * Shows the user's check-ins as a list of text only. Each Fav row displays its hotspot name in the
 * setting_item_unbind layout with the left image hidden, and a row is inflated only when no
 * recycled one is supplied. Item ids equal positions, and the caller's list is read directly on
 * each call.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.domain.Fav;

import java.util.List;

/**
 * 我的签到列表，每行显示签到的景点名称
 */
public class SigninAdapter extends BaseAdapter
{
	private Activity activity;
	private List<Fav> data;

	public SigninAdapter(Activity activity, List<Fav> data)
	{
		this.activity = activity;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(R.layout.setting_item_unbind, null);
			// The left icon is hidden once, at inflation, because this list has no icons and
			// nothing here makes the view visible again.
			convertView.findViewById(R.id.unbind_list_left).setVisibility(View.GONE);
		}
		((TextView)convertView.findViewById(R.id.unbind_item_text)).setText(data.get(position).getHotspotName());
		return convertView;
	}
}
