/*
 * Binds a list of channels to single-choice popup rows, each showing a channel name and a check
 * icon. The selection is stored as an index. The six-argument constructor can derive that index
 * from a channel code, and getView updates it again whenever it draws the row with that code. When
 * no index is known, every row whose name contains 全部 is shown checked.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.activity.HotspotActivity;
import cn.jaldanor.android.wuxi.domain.Channel;

import java.util.List;

public class PopChannelAdapter extends BaseAdapter
{
	private List<Channel> cList;
	private Activity activity;
	private PopupWindow dialog;
	private Integer selectPositon;
	private String type;
	private  String code = null;
	/**
	 * Uses the given index as the selection. A null index makes getView fall back to matching 全部
	 * in the name.
	 */
	public PopChannelAdapter(List<Channel> cList,Activity activity,PopupWindow dialog,Integer selectPositon,String type)
	{
		this.activity = activity;
		this.cList = cList;
		this.dialog = dialog;
		this.selectPositon = selectPositon;
		this.type = type;
	}
	
	
	public PopChannelAdapter(List<Channel> cList, Activity activity,
			PopupWindow dialog, Integer selectPositon, String type, String code) {
		
		this.activity = activity;
		this.cList = cList;
		this.dialog = dialog;
		this.selectPositon = selectPositon;
		this.type = type;
		this.code = code;
		// The scan never stops early, so when several channels share the code the last one wins;
		// with no match the passed index is kept. Example: the code at indexes 1 and 4 gives a
		// selection of 4.
		if (code != null) {
			for (int i = 0; i < cList.size(); i++) {
				if (code.equals(cList.get(i).getChannelCode())) {
					this.selectPositon = i;
				}
			}
		}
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

	
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		
		public void onClick(View v) {
			Log.v("PopChannelAdapter~","onClickListener");
		}
	};
	
	
	/**
	 * Reuses convertView and reads back its ViewHolder tag when one is given; the checkbox row
	 * layout is inflated only for a new view.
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
		Channel c = cList.get(posi);

		holder.tView.setVisibility(View.VISIBLE);
		holder.icon.setVisibility(View.VISIBLE);
		holder.tView.setText(c.getChannelName());
		holder.tView.setTag(posi);
		
		// Drawing the row whose code matches resets the stored selection to that row, so the code
		// keeps priority over any index set since.
		if (code != null) {
			if (code.equals(c.getChannelCode())) {
				selectPositon = posi;
			}
				
		}
		
		// The Integer selection is unboxed against the int position, so this compares values; the
		// name fallback applies only when no index is set.
		if((selectPositon != null && selectPositon == posi)||(selectPositon == null && c.getChannelName().contains("全部")))
		{
			holder.icon.setImageResource(R.drawable.check_true);
		}
		else
			holder.icon.setImageResource(R.drawable.checkbox_selector);
		
		return convertView;
	}
	
	
	private void refreshByChannelCode(String channelCode,Integer pInteger)
	{
		HotspotActivity hotspotActivity = (HotspotActivity)activity;
		hotspotActivity.showDefaultSelector();
		hotspotActivity.refreshHotspotListByChannelType(channelCode, pInteger);
		
	}
	
	
	static class ViewHolder
	{
		ViewGroup view;
		ImageView icon;
		TextView tView;
	}

}
