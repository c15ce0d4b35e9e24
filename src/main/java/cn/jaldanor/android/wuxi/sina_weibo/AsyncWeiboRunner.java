package cn.jaldanor.android.wuxi.sina_weibo;

import android.app.Activity;

import java.io.IOException;

/**
 * 微博异步请求类
 * 
 */
public class AsyncWeiboRunner {

	private Weibo mWeibo;

	public AsyncWeiboRunner(Weibo weibo) {
		mWeibo = weibo;
	}
	
	/**
	 * @param context			Activity
	 * @param url				请求url
	 * @param params			请求参数
	 * @param httpMethod		Http 请求方式
	 * @param listener
	 */
	public void request(final Activity context, final String url,
			final WeiboParameters params, final String httpMethod,
			final RequestListener listener) {
		// The request runs on a new thread, and both callbacks are posted to the activity's UI
		// thread, so listeners may touch views.
		new Thread() {
			public void run() {
				try {
					final String resp = mWeibo.request(context, url, params, httpMethod,
							mWeibo.getAccessToken());
					context.runOnUiThread(new Runnable() {
						public void run() {
							listener.onComplete(resp);
						}
					});
				} catch (WeiboException e) {
					context.runOnUiThread(new Runnable() {
						public void run() {
							listener.onError(e);
						}
					});
				}
			}
		}.start();
	}

	/**
	 * 微博请求接口 <br>
	 * onComplete(String result)：返回结果 <br>
	 * onIOException(IOException e)：IO异常 <br>
	 * onError(WeiboException e)：HTTP请求异常
	 */
	public interface RequestListener {

		/**
		 * Called on the UI thread with the raw response text.
		 */
		public void onComplete(String response);

		public void onIOException(IOException e);

		public void onError(WeiboException e);
	}
}
