/*
 * Supplies gallery items as full-size, center-cropped ImageViews whose pictures load in the
 * background through AsyncImageLoader. getUrl and getPlaceholder are the hooks a subclass
 * overrides to change the image address and the picture shown while loading. Each view is tagged
 * with its URL so the load callback can find, through the gallery, a view still showing that
 * image.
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
import cn.jaldanor.android.wuxi.domain.Ticket;
import cn.jaldanor.android.wuxi.view.WuXiGallery;

import java.util.List;

/**
 * 首页在线预订门票 Gallery 的adapter；热点详情的图片画廊（ImgGralleryAdapter）只换图片地址和占位图
 */
public class AdGralleryAdapter extends BaseAdapter {
	/**
	 * A wildcard list lets subclasses pass other item types; getUrl casts each item to the type it
	 * expects.
	 */
	private List<?> data;
	private WuXiGallery gallery;
	private Context context;
	private AsyncImageLoader asyncImageLoader;

	public AdGralleryAdapter(List<?> data, Context c, WuXiGallery gallery) {
		this.data = data;
		this.context = c;
		this.gallery = gallery;
		this.asyncImageLoader = new AsyncImageLoader();
	}

	/**
	 * 更新列表并刷新
	 */
	public void notifyData(List<?> list) {
		this.data = list;
		notifyDataSetChanged();
	}

	/** 第position张图片的地址 */
	protected String getUrl(int position) {
		return "http://api.app-server.example/" + ((Ticket) data.get(position)).getPic();
	}

	/** 图片未载入时的占位图 */
	protected int getPlaceholder() {
		return R.drawable.img_bookonline;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, which notifyData(null) can produce.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img = (ImageView) convertView;
		if (img == null) {
			img = new ImageView(context);
			img.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		final String url = getUrl(position);
		// 以图片地址作为tag，回调时找到仍显示该图片的view
		img.setTag(url);
		// A non-null returned bitmap is shown at once; otherwise the placeholder stays until the
		// callback supplies the image.
		Bitmap bitmap = asyncImageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
				// The view is looked up by URL rather than captured, because a recycled view may
				// by then show another item; with no match the image is not shown.
				ImageView view = (ImageView) gallery.findViewWithTag(imageUrl);
				if (imageBitmap != null && view != null) {
					view.setImageBitmap(imageBitmap);
				}
			}
		});
		if (bitmap != null) {
			img.setImageBitmap(bitmap);
		} else {
			img.setImageResource(getPlaceholder());
		}
		return img;
	}
}
