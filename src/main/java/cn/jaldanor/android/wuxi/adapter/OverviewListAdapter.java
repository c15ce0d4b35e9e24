/*
 * Binds Channel records to list rows that show the channel name and an icon. Each icon comes from
 * AsyncImageLoader, using a fixed base URL plus the channel's client icon path. While loading, a
 * row shows black; the callback later finds the row by the channel id stored in its tag.
 * notifyDataSetChanged(List) swaps in a new backing list before asking the view to rebind.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.domain.Channel;

import java.util.List;

public class OverviewListAdapter extends BaseAdapter {
	private Context context;
	private List<Channel> list;
	private ListView listView;
	/**
	 * Set only by the four-argument constructor; the three-argument one leaves it false.
	 */
	private boolean isShowImg;
	private AsyncImageLoader asyncImageLoader; // 异步加载图片

	public OverviewListAdapter(Context context, List<Channel> list,
			ListView listView, boolean isShowImg) {
		super();
		this.context = context;
		this.list = list;
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
		this.isShowImg = isShowImg;
	}

	public OverviewListAdapter(Context context, List<Channel> list,
			ListView listView) {
		super();
		this.context = context;
		this.list = list;
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the other adapters here, this returns the Channel record itself.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When a row is recycled, this new holder is replaced by the one stored in the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_overview, null);
			holder.titleName = (TextView) convertView
					.findViewById(R.id.tv_ovtitle);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_item_over_thumb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Channel chan = list.get(position);
		if (holder.titleName != null) {
			holder.titleName.setText(chan.getChannelName());
		}
		if (chan.getClientIcon() != null && !chan.getClientIcon().equals("")) {
			// Shows black until the bitmap arrives; rows without an icon clear the tag and show
			// the placeholder.
			holder.imageView.setImageDrawable(context.getResources()
					.getDrawable(R.color.black));
			holder.imageView.setTag(chan.getId());
			// 异步加载图片
			Bitmap cachedImage = asyncImageLoader.loadDrawable("http://api.travel-app.example/"
					+ chan.getClientIcon(),
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Bitmap imageDrawable,
								String imageUrl) {
							// Null when the row now shows another channel, so the result is
							// dropped.
							ImageView imageViewByTag = (ImageView) listView
									.findViewWithTag(chan.getId());
							if (imageDrawable != null
									&& imageViewByTag != null) {
								imageViewByTag.setImageBitmap(imageDrawable);
							} else {
								if (imageViewByTag != null) {
									Log.w("listview", "null" + chan.getId());
									imageViewByTag
											.setImageResource(R.drawable.img_tc);
								}
							}
						}
					});

			// A cached bitmap replaces the black fill at once; otherwise the black stays until the
			// callback supplies the bitmap or the img_tc placeholder.
			if (cachedImage != null && holder.imageView != null) {
				holder.imageView.setImageBitmap(cachedImage);
			}
		} else {
			holder.imageView.setTag(null);
			holder.imageView.setImageResource(R.drawable.img_tc);
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Replaces the list reference first, so getCount and getView read the new list on the rebind.
	 */
	public void notifyDataSetChanged(List<Channel> l) {
		this.list = l;
		super.notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView titleName;
		ImageView rightView;
		ImageView imageView;
	}
}
