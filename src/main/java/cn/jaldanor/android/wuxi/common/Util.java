/*
 * Decodes a local image into a thumbnail of a requested size. It reads only the bounds first, then
 * decodes a subsampled bitmap, scales it, and optionally center-crops it.
 */
package cn.jaldanor.android.wuxi.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片缩略图（分享时使用）
 */
public class Util {

	/**
	 * 按给定宽高缩放本地图片；crop 为 true 时铺满后居中裁剪
	 */
	public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		double scaleW = options.outWidth / (double) width;
		double scaleH = options.outHeight / (double) height;
		// For a 1000x800 image to 200 wide and 100 high, scaleW is 5 and scaleH is 8. Crop picks 5
		// to fill, and fit picks 8 to stay inside.
		double scale = crop ? Math.min(scaleW, scaleH) : Math.max(scaleW, scaleH);
		options.inJustDecodeBounds = false;
		options.inSampleSize = Math.max(1, (int) scale);
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		// Computed from the original size, not the subsampled bitmap: crop gives 200x160 and fit
		// gives 125x100.
		int w = (int) Math.round(scaleW * width / scale);
		int h = (int) Math.round(scaleH * height / scale);
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(w, 1), Math.max(h, 1), true);
		if (!crop) {
			return scaled;
		}
		// Centers the cut: 200x160 gives x 0 and y 30, returning 200x100.
		int x = Math.max((scaled.getWidth() - width) / 2, 0);
		int y = Math.max((scaled.getHeight() - height) / 2, 0);
		return Bitmap.createBitmap(scaled, x, y, Math.min(width, scaled.getWidth()), Math.min(height, scaled.getHeight()));
	}
}
