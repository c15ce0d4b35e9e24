/*
 * Supplies a Gallery with one ImageView per image path. Each view is tagged with its path. The
 * loader's immediate result is shown, or a default picture when it returns nothing. An image that
 * arrives later goes to whichever gallery view still carries that path.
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

import java.util.List;

public class TravelGralleryAdapter extends BaseAdapter {
	private List<String> imgs;
	private Context context;

	public TravelGralleryAdapter(Context c, List<String> imgs, Gallery gallery) {
		context = c;
		this.imgs = imgs;
		this.gallery = gallery;
		asyncImageLoader = new AsyncImageLoader();

	}

	private Gallery gallery;
	private AsyncImageLoader asyncImageLoader;

	@Override
	public int getCount() {
		return imgs.size();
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			viewHolder.img = new ImageView(context);
			viewHolder.img.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			viewHolder.img.setScaleType(ImageView.ScaleType.FIT_XY);
			viewHolder.img.setPadding(1, 1, 1, 1);
			// The ImageView itself is the item view, so no layout is inflated.
			convertView=viewHolder.img;
			convertView.setTag(viewHolder);
		} else {
			// No tag lookup here: the holder tag set at creation is overwritten by the path tag
			// below, so the holder is rebuilt from convertView itself.
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView;
		}
		final String string = imgs.get(position);
		viewHolder.img.setTag(string);
		Bitmap bitmap = asyncImageLoader.loadDrawable("http://api.example/"
				+ string, new AsyncImageLoader.ImageCallback() {

			@Override
			public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
				// Searching by path instead of keeping viewHolder.img skips views that were
				// recycled for another path. With duplicate paths, findViewWithTag returns only
				// the first match.
				ImageView iv = (ImageView) gallery.findViewWithTag(string);
				if (imageDrawable != null && iv != null) {
					iv.setImageBitmap(imageDrawable);

				}
			}
		});
		if (bitmap != null) {
			viewHolder.img.setImageBitmap(bitmap);

		} else {

			viewHolder.img.setImageResource(R.drawable.img_csyx);
		}
		return convertView;
	}

	/**
	 * Replaces the path list reference and redraws the gallery.
	 */
	public void notifyData(List<String> imgs) {
		this.imgs = imgs;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView img;

	}
}
