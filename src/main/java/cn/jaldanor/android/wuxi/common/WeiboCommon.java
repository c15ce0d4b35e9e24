/*
 * Runs Weibo OAuth authorization for an activity and then fetches the authorized user's profile.
 * On success the access token is saved in AppConfig under "sina_accesstoken" and set on the shared
 * Weibo instance. The uid returned by authorization is then sent to users/show.json through
 * AsyncWeiboRunner, which delivers the result to the caller's listener.
 */
package cn.jaldanor.android.wuxi.common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.sina_weibo.AsyncWeiboRunner;
import cn.jaldanor.android.wuxi.sina_weibo.DialogError;
import cn.jaldanor.android.wuxi.sina_weibo.Token;
import cn.jaldanor.android.wuxi.sina_weibo.Weibo;
import cn.jaldanor.android.wuxi.sina_weibo.WeiboDialogListener;
import cn.jaldanor.android.wuxi.sina_weibo.WeiboException;
import cn.jaldanor.android.wuxi.sina_weibo.WeiboParameters;

/**
 * 新浪微博登录：授权、保存令牌，再取当前用户信息（users/show.json），在UI线程交给listener
 */
public class WeiboCommon {

	public static void sinaWeiboLogin(final Activity activity, final AsyncWeiboRunner.RequestListener listener) {
		final Weibo weibo = Weibo.getInstance();
		weibo.setRedirectUrl("http://oauth.example/redirect.html");
		weibo.authorize(activity, new WeiboDialogListener() {

			@Override
			public void onComplete(Bundle values) {
				String token = values.getString("access_token");
				AppConfig.getInstance().setStore("sina_accesstoken", token);
				// Must come before the request below so that the request carries the new token.
				weibo.setAccessToken(new Token(token));
				WeiboParameters params = new WeiboParameters();
				params.add("uid", values.getString("uid"));
				new AsyncWeiboRunner(weibo).request(activity, Weibo.SERVER + "users/show.json", params, "GET", listener);
			}

			@Override
			public void onError(DialogError e) {
				// Dialog errors and cancellation only show a toast; the listener is not told.
				Toast.makeText(activity, "授权失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
				Toast.makeText(activity, "已取消授权", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onWeiboException(WeiboException e) {
				// Weibo exceptions go to listener.onError instead of a toast.
				listener.onError(e);
			}
		});
	}
}
