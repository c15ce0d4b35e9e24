/*
 * Shows channels as checkbox rows in a dialog and turns a click into a refresh of the hosting
 * HotspotActivity. getView checks one row: the row at selectPositon or, when none was given, each
 * channel whose name contains 全部. It also stores the row's position in the checkbox tag. The
 * shared click listener dismisses the dialog and waits half a second on a background thread. Then,
 * on the UI thread, it reads that tag and passes the channel code and position to
 * refreshByChannelCode.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.activity.HotspotActivity;
import cn.jaldanor.android.wuxi.domain.Channel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelTagDialgoAdapter extends BaseAdapter {
	private Map<Integer, Boolean> cMap = null;
	private List<Channel> cList;
	private Activity activity;
	private int type;
	private Dialog dialog;
	private Integer selectPositon;

	/**
	 * The activity must be a HotspotActivity, because refreshByChannelCode casts it; dialog may be
	 * null, and clicks then refresh without dismissing anything.
	 */
	public ChannelTagDialgoAdapter(List<Channel> cList, Activity activity, Dialog dialog, Integer selectPositon) {
		this.activity = activity;
		this.cList = cList;
		this.cMap = new HashMap<Integer, Boolean>();
		this.dialog = dialog;
		this.selectPositon = selectPositon;
	}

	@Override
	public int getCount() {
		return cList.size();
	}

	@Override
	public Object getItem(int position) {
		return cList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_tag, null);
			viewHolder.textView = (CheckBox) convertView.findViewById(R.id.drag_list_item_text);
			viewHolder.view = (ViewGroup) convertView.findViewById(R.id.g_id);
			viewHolder.textView.setFocusable(false);
			viewHolder.textView.setFocusableInTouchMode(false);
			if (type == 1)
				viewHolder.textView.setCompoundDrawables(activity.getResources().getDrawable(R.drawable.gei), null, null, null);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Channel c = cList.get(position);
		// selectPositon is unboxed for the comparison with position, so its null check comes
		// first; with selectPositon 2 only row 2 is checked, and with null every name containing
		// 全部 is.
		if ((selectPositon != null && selectPositon == position) || (selectPositon == null && c.getChannelName().contains("全部")))
			viewHolder.textView.setChecked(true);
		else
			viewHolder.textView.setChecked(false);
		viewHolder.textView.setText(c.getChannelName());
		// The click handler uses this position tag to find the channel, so it is reset on every
		// bind for recycled rows.
		viewHolder.textView.setTag(position);
		viewHolder.textView.setOnClickListener(onClickListener);
		return convertView;
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (dialog != null)
				dialog.dismiss();
			// let the dialog close before the list is refreshed
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Posting back to the UI thread makes refreshByChannelCode run on the main
					// thread rather than on the sleeping worker thread.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The tag is read after the delay, so the position is the one the view
							// is bound to at that moment.
							Integer positonInteger = (Integer) v.getTag();
							Channel channel = cList.get(positonInteger);
							refreshByChannelCode(channel.getChannelCode(), positonInteger);
						}
					});
				}
			}).start();
		}
	};

	/**
	 * Throws ClassCastException if the adapter's activity is not a HotspotActivity.
	 */
	private void refreshByChannelCode(String channelCode, Integer pInteger) {
		HotspotActivity hotspotListAcitivity = (HotspotActivity) activity;
		hotspotListAcitivity.refreshHotspotListByChannelType(channelCode, pInteger);
	}

	static class ViewHolder {
		CheckBox textView;
		ViewGroup view;
	}
}
