/*
 * Shows a string array as single-choice popup rows with a check icon. The checked index comes from
 * the constructor. The two-argument notifyDataSetChanged can replace both the index and the array,
 * and then asks the list to redraw.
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

public class PopViewAdapter extends BaseAdapter
{
	private Activity activity;
	private String[] strings;
	private String type;
	private Integer selectPosition = null;
	
	public PopViewAdapter(String[] strings,Activity activity,Integer selInteger,String type)
	{
		this.activity = activity;
		this.strings = strings;
		this.selectPosition = selInteger;
		this.type = type;
	}
	
	public int getCount() {
		return strings.length;
	}

	public Object getItem(int position) {
		return strings[position];
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * Inflates the checkbox row only for a new view and otherwise reads back its ViewHolder tag.
	 */
	public View getView(int posi, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_checkbox, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_choose_type);
			holder.tView = (TextView)convertView.findViewById(R.id.tv_choose_type);
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		String c = strings[posi];

		holder.tView.setVisibility(View.VISIBLE);
		holder.icon.setVisibility(View.VISIBLE);
		holder.tView.setText(c);
		holder.tView.setTag(posi);
		// A null selection leaves every row unchecked; unlike the list adapters, there is no
		// name-based fallback.
		if(selectPosition != null && posi ==selectPosition)
		{
			holder.icon.setImageResource(R.drawable.check_true);
		}else
			holder.icon.setImageResource(R.drawable.checkbox_selector);
		
		return convertView;
	}
	
	static class ViewHolder
	{
		ImageView icon;
		TextView tView;
	}
	
	/**
	 * Swaps the array and the selection before the base notify, so the redraw reads the new
	 * values. A position outside the array checks no row.
	 */
	public void notifyDataSetChanged(int positon,String[] strings)
	{
		this.strings = strings;
		this.selectPosition = positon;
		super.notifyDataSetChanged();
	}
	

}
