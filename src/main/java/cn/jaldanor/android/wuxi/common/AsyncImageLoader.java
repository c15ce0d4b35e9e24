/*
 * Downloads bitmaps off the UI thread through a fixed pool of daemon workers, and keeps them per
 * instance in a map of soft references keyed by URL. loadDrawable answers from that map while the
 * bitmap is still alive. Otherwise it queues a download, stores any result, and posts the callback
 * to the main looper. A cache hit never triggers the callback, so callers must use the return
 * value as well.
 */
package cn.jaldanor.android.wuxi.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步加载网络图片：有缓存时直接返回，否则在后台下载，完成后在UI线程回调
 */
public class AsyncImageLoader {

	/**
	 * Soft references let the VM reclaim bitmaps when memory runs short, and a cleared entry
	 * counts as a miss. Access is guarded by synchronizing on the map itself.
	 */
	private final Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private final ThreadPoolExecutor executor;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageLoader() {
		this(3);
	}

	public AsyncImageLoader(int poolSize) {
		// Core and maximum sizes are equal and the queue is unbounded, so at most poolSize
		// downloads run at once and the rest wait. Idle threads, core ones included, exit after 30
		// seconds.
		executor = new ThreadPoolExecutor(poolSize, poolSize, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread thread = new Thread(r, "AsyncImageLoader");
						// Daemon threads do not keep the process alive.
						thread.setDaemon(true);
						return thread;
					}
				});
		executor.allowCoreThreadTimeOut(true);
	}

	/**
	 * 返回缓存中的图片；没有时返回 null，下载后回调（图片可能为 null）
	 */
	public Bitmap loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		synchronized (imageCache) {
			SoftReference<Bitmap> ref = imageCache.get(imageUrl);
			// A live cached bitmap is returned at once, and no callback follows.
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		// Each miss queues its own download, even for a URL that is already being fetched.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = loadImageFromUrl(imageUrl);
				// Failed downloads are not cached, so the next request for the URL tries again.
				if (bitmap != null) {
					synchronized (imageCache) {
						imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
					}
				}
				// The callback always runs on the main thread, with a null bitmap when the
				// download failed.
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageCallback.imageLoaded(bitmap, imageUrl);
					}
				});
			}
		});
		return null;
	}

	public static Bitmap loadImageFromUrl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 10 s to connect and 20 s per read. Any error, including an HTTP error status
			// or data that cannot be decoded, gives null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 清空缓存
	 */
	public void clearBitmap() {
		synchronized (imageCache) {
			imageCache.clear();
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Bitmap imageBitmap, String imageUrl);
	}
}
