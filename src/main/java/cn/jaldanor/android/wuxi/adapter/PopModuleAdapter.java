/*
 * Binds hotspot modules to single-choice popup rows that show the module name and a check icon.
 * The checked row is the index passed to the constructor. With a null index, every module whose
 * name contains 全部 is checked instead, so several rows can look checked at once.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.domain.HotspotModule;

import java.util.List;

public class PopModuleAdapter extends BaseAdapter
{
	private List<HotspotModule> cList;
	private Activity activity;
	private PopupWindow dialog;
	private Integer selectPositon;
	private String type;
	
	public PopModuleAdapter(List<HotspotModule> cList,Activity activity,PopupWindow dialog,Integer selectPositon,String type)
	{
		this.activity = activity;
		this.cList = cList;
		this.dialog = dialog;
		this.selectPositon = selectPositon;
		this.type = type;
	}
	public int getCount() {
		return cList.size();
	}

	public Object getItem(int position) {
		return cList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * Recycles convertView through its ViewHolder tag and inflates the checkbox row layout only
	 * when no view is given. The row position is stored as the text view's tag.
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
		HotspotModule c = cList.get(posi);

		holder.tView.setVisibility(View.VISIBLE);
		holder.icon.setVisibility(View.VISIBLE);
		holder.tView.setText(c.getName());
		holder.tView.setTag(posi);
		// The Integer unboxes against the int position, so this compares values; only a null index
		// enables the name fallback.
		if((selectPositon != null && selectPositon == posi)||(selectPositon == null && c.getName().contains("全部")))
		{
			holder.icon.setImageResource(R.drawable.check_true);
		}else
			holder.icon.setImageResource(R.drawable.checkbox_selector);
		
		return convertView;
	}
	
	
	static class ViewHolder
	{
		ViewGroup view;
		ImageView icon;
		TextView tView;
	}

}
