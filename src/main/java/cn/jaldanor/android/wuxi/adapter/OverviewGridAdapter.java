/*
 * Shows Channel records as grid tiles, each a channel name over an icon image, with two tiles per
 * row. The constructor derives the icon size from the window width, and getView applies that size
 * whenever it inflates a tile. Each icon view is tagged with its channel id and requested from
 * AsyncImageLoader. A progress bar stays visible until the loader's callback finds the tile by its
 * tag and hides the bar. clearBitmap hands cleanup to the same loader.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.common.ImageLoader;
import cn.jaldanor.android.wuxi.domain.Channel;

import java.text.DecimalFormat;
import java.util.List;

public class OverviewGridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Channel> tList;
	private Activity context;
	private GridView gridView;
	private AsyncImageLoader asyncImageLoader; // 异步加载图片
	private int type;
	ImageLoader imageLoader;
	private int preWidth;
	private int preHeight; // Image的宽度和高度

	private static DecimalFormat decimalFormat = new DecimalFormat("0.0");

	// 构造函数
	public OverviewGridAdapter(Activity context, List<Channel> t, GridView g) {
		super();
		mInflater = LayoutInflater.from(context);
		this.tList = t;
		this.context = context;
		this.gridView = g;
		asyncImageLoader = new AsyncImageLoader();
		// Takes the first value from AppMothod.getWindowPx, removes 13 pixels of spacing and
		// halves it; the height keeps a 308:290 ratio. For example, 720 gives a width of
		// (720-13)/2 = 353 and a height of 353*290/308 = 332 in integer math.
		preWidth = (AppMothod.getWindowPx(context)[0] - 13) / 2;
		preHeight = preWidth * 290 / 308;
	}

	@Override
	public int getCount() {
		return tList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(
					R.layout.griditem_overv_tc, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_item_name_tc);
			holder.iconBg = (ImageView) convertView
					.findViewById(R.id.iv_item_image_tc);
			// Applied only when a tile is inflated; recycled tiles keep the size already set.
			AppMothod.setLayoutHeightAndWidth(preWidth, preHeight, holder.iconBg);
			holder.pBar = (ProgressBar) convertView
					.findViewById(R.id.pb_load_img_tc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Channel channel = tList.get(position);
		if (holder.name != null) {
			holder.name.setText(channel.getChannelName());
		}
		// The progress bar shows while a tile's icon is loading; the image callback hides it.
		holder.pBar.setVisibility(View.GONE);
		if (channel.getClientIcon() != null
				&& !channel.getClientIcon().equals("")) {
			holder.iconBg.setTag(channel.getId());
			Log.v("clientIcon~~~", "http://api.travel-app.example/api/" + channel.getClientIcon());
			// 异步加载图片
			Bitmap cachedImage = asyncImageLoader.loadDrawable("http://api.travel-app.example/api/" + channel.getClientIcon(),
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
							ImageView imageViewByTag = (ImageView) gridView
									.findViewWithTag(channel.getId());
							// Finds the progress bar through the image view's parent, so the
							// layout must keep both views under the same parent.
							if (imageViewByTag != null) ((View) imageViewByTag.getParent()).findViewById(R.id.pb_load_img_tc).setVisibility(View.GONE);
							if (imageDrawable != null && imageViewByTag != null) {
								imageViewByTag.setImageBitmap(imageDrawable);
							} else {
								if (imageViewByTag != null) {
									Log.w("listview", "null" + channel.getId());
									imageViewByTag
											.setImageResource(R.drawable.img_tc);
								}
							}
						}
					});

			// A cached icon shows at once and the bar stays hidden; otherwise the bar shows until
			// the callback runs.
			if (cachedImage != null && holder.iconBg != null) {
				holder.iconBg.setImageBitmap(cachedImage);
			} else holder.pBar.setVisibility(View.VISIBLE);
		} else {
			// Clearing the tag stops a pending callback for this tile's earlier channel from
			// finding it.
			holder.iconBg.setTag(null);
			holder.iconBg.setImageResource(R.drawable.img_tc);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView iconBg;
		TextView name;
		ProgressBar pBar;
	}

	/**
	 * Does nothing when the loader is null.
	 */
	public void clearBitmap() {
		if (asyncImageLoader != null) {
			asyncImageLoader.clearBitmap();
		}
	}

}
