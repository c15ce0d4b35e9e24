/*
 * Shows images in ImageViews through a private AsyncImageLoader. The view is tagged with the
 * requested URL and a cached bitmap is set at once; a later download is applied only if the view's
 * tag still holds that URL. This keeps a recycled list row from showing an earlier row's image.
 */
package cn.jaldanor.android.wuxi.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 在后台加载图片并显示到 ImageView（列表复用时只显示最后请求的图片）
 */
public class ImageLoader {

	private final AsyncImageLoader loader = new AsyncImageLoader();

	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, final ImageView imageView) {
		// The tag must be set before loading so that the callback check sees the newest request.
		imageView.setTag(url);
		Bitmap bitmap = loader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
				if (imageBitmap != null && imageUrl.equals(imageView.getTag())) {
					imageView.setImageBitmap(imageBitmap);
				}
			}
		});
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
