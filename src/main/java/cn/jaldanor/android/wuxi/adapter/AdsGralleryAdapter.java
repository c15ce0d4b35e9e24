/*
 * Supplies Gallery views for a list of Ads, one full-size, center-cropped ImageView per item. Each
 * view is tagged with its ad's id and filled through AsyncImageLoader. A bitmap returned at once
 * is shown directly; otherwise a placeholder shows until the loader's callback finds the view by
 * that tag within the gallery and sets the image. cleanBitmap passes cache clearing to the loader.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.domain.Ads;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gallery 的adapter
 *
 */
public class AdsGralleryAdapter extends BaseAdapter {
	private List<Ads> data;
	private Gallery gallery;
	private Context context;
	private static final int LOADIMG = 0x110;
	private Map<Integer, Object> map = new HashMap<Integer, Object>();
	private Map imgViewMap = new HashMap();
	private AsyncImageLoader asyncImageLoader;

	public AdsGralleryAdapter(Context c, List<Ads> data, Gallery gallery) {
		this.context = c;
		this.data = data;
		this.gallery = gallery;
		this.asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Ads item; getItemId does the same.
		return position;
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
			viewHolder.img = new ImageView(context);
			viewHolder.img.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			viewHolder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewHolder.img.setPadding(1, 1, 1, 1);
			convertView = viewHolder.img;
			convertView.setTag(viewHolder);
		} else {
			// The view's tag is replaced by the ad id below, so the holder cannot be read back
			// from it and is rebuilt around the recycled ImageView instead.
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView;
		}

		final Ads ads = data.get(position);
		// Tagging before the load means the callback reaches only a view still showing this ad; a
		// view recycled for another id no longer matches findViewWithTag.
		viewHolder.img.setTag(ads.getId());
		final String path = ads.getImgPath();

		Bitmap bitmap = asyncImageLoader.loadDrawable("http://api.studio.example/api/" + path,
				new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
						ImageView img2 = (ImageView) gallery
								.findViewWithTag(ads.getId());
						// Either the download produced nothing or no view carries this id any
						// more, and in both cases nothing is changed.
						if (imageBitmap != null && img2 != null) {
							img2.setImageBitmap(imageBitmap);
						}

					}
				});
		if (bitmap != null) {
			viewHolder.img.setImageBitmap(bitmap);
		} else {
			// A null return means the bitmap is not ready yet, so this placeholder shows until the
			// callback replaces it.
			viewHolder.img.setImageResource(R.drawable.img_bookonline);
		}

		return convertView;
	}

	// 静态类，缓存 View
	static class ViewHolder {
		ImageView img;
	}

	public void cleanBitmap() {
		asyncImageLoader.clearBitmap();
	}
}
