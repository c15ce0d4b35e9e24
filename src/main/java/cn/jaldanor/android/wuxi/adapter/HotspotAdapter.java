/*
 * Fills the hotspot grid, one cell per hotspot, showing its name, a star rating built from lev, a
 * price label and a thumbnail loaded through AsyncImageLoader. Cells are recycled through a
 * ViewHolder kept in the cell's tag, so every field is set again on each bind. The image view
 * carries its URL as a tag so the load callback can find the cell still showing that image.
 * clearBitmap passes through to the loader, and notifyDataSetChanged(int) redraws and then selects
 * a position.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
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
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;

import java.util.List;

/**
 * 热点列表的宫格：缩略图、名称、推荐指数与价格。使用调用方的列表
 */
public class HotspotAdapter extends BaseAdapter {
	private Activity activity;
	private List<WuxiHotspot> list;
	private GridView gridView;
	private AsyncImageLoader asyncImageLoader;

	public HotspotAdapter(Activity activity, List<WuxiHotspot> list,
			GridView gridView) {
		this.activity = activity;
		this.list = list;
		this.gridView = gridView;
		asyncImageLoader = new AsyncImageLoader();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.griditem_hotspot, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_item_image);
			holder.name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.index = (TextView) convertView
					.findViewById(R.id.tv_item_index);
			holder.price = (TextView) convertView
					.findViewById(R.id.tv_item_price);
			holder.progress = (ProgressBar) convertView
					.findViewById(R.id.pb_load_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WuxiHotspot hotspot = list.get(position);
		holder.name.setText(hotspot.getName());
		holder.index.setText("推荐指数：" + getStars(hotspot.getLev()));
		// Price labels: an empty price gives "unknown", exactly "0" gives "free", and anything
		// else gets the yuan suffix, so "25" becomes "价格：25元".
		if (AppMothod.isEmpty(hotspot.getPrice())) {
			holder.price.setText("价格：未知");
		} else if (hotspot.getPrice().equals("0")) {
			holder.price.setText("价格：免费");
		} else {
			holder.price.setText("价格：" + hotspot.getPrice() + "元");
		}

		// The image and spinner are reset first, since a recycled cell may still show the previous
		// hotspot's picture or spinner.
		holder.image.setImageResource(R.drawable.img_hotspot);
		holder.progress.setVisibility(View.GONE);
		// Without a thumbnail the default image stays and no spinner shows.
		if (!AppMothod.isEmpty(hotspot.getThumbPic())) {
			final String url = "http://api.travelguide.example/api/"
					+ hotspot.getThumbPic();
			// 图片加载完成后按tag找回对应的行，行已复用则不显示
			holder.image.setTag(url);
			Bitmap bitmap = asyncImageLoader.loadDrawable(url,
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Bitmap bitmap, String imageUrl) {
							// The lookup uses the URL captured for this bind; if the cell has
							// since been bound to another hotspot, no view has this tag and
							// nothing changes.
							View view = gridView.findViewWithTag(url);
							if (view != null) {
								if (bitmap != null) {
									((ImageView) view).setImageBitmap(bitmap);
								}
								((View) view.getParent()).findViewById(
										R.id.pb_load_img).setVisibility(View.GONE);
							}
						}
					});
			if (bitmap != null) {
				holder.image.setImageBitmap(bitmap);
			} else {
				// The spinner shows only while a load is pending, and the callback hides it.
				holder.progress.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	private String getStars(int lev) {
		if (lev < 1 || lev > 5) {
			return "暂无";
		}
		// Example: lev 3 gives the first three stars "★★★"; 0, a negative value or anything above
		// 5 gives "暂无" instead, which also keeps substring within range.
		return "★★★★★".substring(0, lev);
	}

	/** 刷新列表并回到指定位置 */
	public void notifyDataSetChanged(int position) {
		notifyDataSetChanged();
		gridView.setSelection(position);
	}

	public void clearBitmap() {
		asyncImageLoader.clearBitmap();
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView index;
		TextView price;
		ProgressBar progress;
	}
}
