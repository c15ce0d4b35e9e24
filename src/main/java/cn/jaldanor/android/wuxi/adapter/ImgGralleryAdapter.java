/*
 * Reuses the gallery adapter for a hotspot's picture list. Each URL is built from the Img
 * big-image path on the guide API server, and the hotspot drawable is the placeholder.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.domain.Img;
import cn.jaldanor.android.wuxi.view.WuXiGallery;

import java.util.List;

/**
 * 热点详情的图片画廊，整屏宽显示每张图片的大图
 */
public class ImgGralleryAdapter extends AdGralleryAdapter {

	public ImgGralleryAdapter(List<Img> imgs, Activity activity,
			WuXiGallery gallery) {
		super(imgs, activity, gallery);
	}

	@Override
	protected String getUrl(int position) {
		return "http://api.travelguide.example/api/"
				+ ((Img) getItem(position)).getBigImg();
	}

	@Override
	protected int getPlaceholder() {
		return R.drawable.img_hotspot;
	}
}
