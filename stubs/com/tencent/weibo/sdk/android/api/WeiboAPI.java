/*
 * Stand-in for the Tencent weibo SDK's WeiboAPI: the sharing service is not
 * rebuilt. A post is accepted when the account has an access token and the
 * post has text, and a picture where it is a picture post; the callback then
 * gets, on the UI thread, a successful ModelResult whose reply holds the new
 * post's id and time, else a failed one whose reply says why.
 */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import java.util.concurrent.atomic.AtomicLong;

public class WeiboAPI {
	private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
	private final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	public void addWeibo(Context context, String content, String format, double lon, double lat,
			int syncflag, int compatibleflag, HttpCallback callback, Class<?> cls, int resultType) {
		post(content, true, callback);
	}

	public void addPic(Context context, String content, String format, double lon, double lat,
			Bitmap pic, int syncflag, int compatibleflag, HttpCallback callback, Class<?> cls,
			int resultType) {
		post(content, pic != null, callback);
	}

	public void addPicUrl(Context context, String content, String format, double lon, double lat,
			String picUrl, int syncflag, int compatibleflag, HttpCallback callback, Class<?> cls,
			int resultType) {
		post(content, !TextUtils.isEmpty(picUrl), callback);
	}

	private void post(String content, boolean hasPic, final HttpCallback callback) {
		JSONObject reply = new JSONObject();
		boolean ok = false;
		if (account == null || TextUtils.isEmpty(account.getAccessToken())) {
			reply.put("msg", "missing access token");
		} else if (TextUtils.isEmpty(content) || !hasPic) {
			reply.put("msg", "missing content or picture");
		} else {
			JSONObject data = new JSONObject();
			data.put("id", String.valueOf(ids.incrementAndGet()));
			data.put("time", System.currentTimeMillis() / 1000);
			reply.put("data", data);
			ok = true;
		}
		reply.put("ret", ok ? 0 : 1);
		final ModelResult result = new ModelResult(ok, reply);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (callback != null) {
					callback.onResult(result);
				}
			}
		});
	}
}
