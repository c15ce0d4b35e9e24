package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.domain.Img;
import cn.jaldanor.android.wuxi.view.WuXiGallery;

import java.util.List;

/**
 * 热点详情的图片画廊，整屏宽显示每张图片的大图
 */
public class ImgGralleryAdapter extends BaseAdapter {
	private List<Img> imgs;
	private Activity activity;
	private WuXiGallery gallery;
	private AsyncImageLoader asyncImageLoader;

	public ImgGralleryAdapter(List<Img> imgs, Activity activity,
			WuXiGallery gallery) {
		this.imgs = imgs;
		this.activity = activity;
		this.gallery = gallery;
		asyncImageLoader = new AsyncImageLoader();
	}

	public void notifyData(List<Img> imgs) {
		this.imgs = imgs;
		notifyDataSetChanged();
	}

	public int getCount() {
		return imgs.size();
	}

	public Object getItem(int position) {
		return imgs.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(activity);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		final String url = "http://api.travelguide.example/api/"
				+ imgs.get(position).getBigImg();
		// 图片加载完成后按tag找回对应的视图，视图已复用则不显示
		imageView.setTag(url);
		Bitmap bitmap = asyncImageLoader.loadDrawable(url,
				new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Bitmap bitmap, String imageUrl) {
						ImageView view = (ImageView) gallery.findViewWithTag(url);
						if (bitmap != null && view != null) {
							view.setImageBitmap(bitmap);
						}
					}
				});
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.img_hotspot);
		}
		return imageView;
	}
}
