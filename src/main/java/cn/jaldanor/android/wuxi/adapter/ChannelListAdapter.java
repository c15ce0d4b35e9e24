/*
 * Binds channels to list rows that hold a title and an optional icon area. For a channel with a
 * non-empty icon path, it shows a spinner over a black placeholder, tags the image view with the
 * channel id and requests the image from AsyncImageLoader. The callback looks up the row in the
 * ListView by that tag, so a row reused for another channel is left alone. For channels without an
 * icon, the spinner is hidden and isShowImg decides whether the empty icon area keeps its space or
 * collapses.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.domain.Channel;

import java.util.List;

public class ChannelListAdapter extends BaseAdapter {
	private List<Channel> list;
	private Context context;
	private ListView listView;
	private AsyncImageLoader	asyncImageLoader;
	/**
	 * When true, rows without an icon still keep their image area visible, so the rows stay
	 * aligned.
	 */
	private boolean isShowImg;
	
	public ChannelListAdapter(Context context,List<Channel> list,ListView listView,boolean isShowImg){
		this.context=context;
		this.list=list;
		this.listView=listView;
		asyncImageLoader=new AsyncImageLoader();
		this.isShowImg=isShowImg;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The fresh holder is used only when inflating; on reuse it is replaced by the one stored
		// in the view's tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_notelist, null);
			holder.titleName = (TextView) convertView.findViewById(R.id.txt_channel_title);
			holder.imageView = (ImageView) convertView.findViewById(R.id.ItemImage);
			holder.rlView = convertView.findViewById(R.id.rl);
			holder.pBar = (ProgressBar) convertView.findViewById(R.id.pb_load_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        final Channel channel = list.get(position);
		// Guards against a layout that has no title view.
		if (holder.titleName != null) {
			holder.titleName.setText(channel.getChannelName());
		}
		// Both a null and an empty icon path count as no icon.
		if (channel.getClientIcon() != null && !channel.getClientIcon().equals("")) {
			final ProgressBar  pBar=holder.pBar;
			// Made visible again because a recycled row may have had it hidden by the no-icon
			// branch.
			holder.rlView.setVisibility(View.VISIBLE);
			pBar.setVisibility(View.VISIBLE);
			holder.imageView.setImageDrawable(context.getResources().getDrawable(R.color.black));
			holder.imageView.setTag(channel.getId());
			Bitmap bitmap = asyncImageLoader.loadDrawable("http://api.city-guide.example/api/" + channel.getClientIcon(), new AsyncImageLoader.ImageCallback() {
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					ImageView imageView = (ImageView)listView.findViewWithTag(channel.getId());
					if(bitmap!=null && imageView!=null)
					{
						imageView.setImageBitmap(bitmap);
						pBar.setVisibility(View.GONE);
					}
					else if(imageView!=null){
						pBar.setVisibility(View.GONE);
						Log.w("listview", "null"+channel.getId());
						imageView.setImageResource(R.drawable.img_csyx);
					}
				}
			});
			if(bitmap!=null && holder.imageView!=null)
		    {
		    	holder.imageView.setImageBitmap(bitmap);
		    	pBar.setVisibility(View.GONE);
		    }
		} else {
			// Dropping the tag and the image keeps a pending callback, or the previous picture,
			// from landing on this reused row.
			holder.imageView.setTag(null);
			holder.imageView.setImageDrawable(null);
			holder.pBar.setVisibility(View.GONE);
			if(this.isShowImg)
			{
				holder.rlView.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.rlView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	static class ViewHolder {
		ImageView imageView;
		TextView titleName;
		View rlView;
		ProgressBar pBar;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	/**
	 * Replaces the backing list; getCount and getView read the new list on the redraw that
	 * follows.
	 */
	public void notifyDataSetChanged(List<Channel> list) {
		this.list=list;
		super.notifyDataSetChanged();
	}

}
