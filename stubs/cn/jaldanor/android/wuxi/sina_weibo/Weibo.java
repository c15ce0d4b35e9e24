/*
 * Stand-in for the Sina weibo SDK's Weibo and for the weibo service it talks
 * to: sign-in and sharing are not rebuilt. authorize signs the device's own
 * local account in at once (no login page) and issues it an access token;
 * request carries out the calls the app makes against that account, kept in
 * SharedPreferences: statuses/update.json and statuses/upload.json post the
 * status (a repeated text is refused), friendships/create.json follows a user,
 * users/show.json answers the signed-in user. A missing or unknown token is
 * refused with an auth error (213xx).
 */
package cn.jaldanor.android.wuxi.sina_weibo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class Weibo {
	public static String SERVER = "https://api.weibo.com/2/";
	public static String APP_KEY = "YOUR_SINA_APP_KEY";
	private static final String EXPIRES_IN = "2592000";
	private static Weibo instance;

	private Token accessToken = new Token("");
	private String redirectUrl;

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public void setAccessToken(Token token) {
		accessToken = token == null ? new Token("") : token;
	}

	/** Never null; its text is empty when not signed in. */
	public Token getAccessToken() {
		return accessToken;
	}

	private static SharedPreferences store(Context context) {
		return context.getApplicationContext().getSharedPreferences("sina_weibo_service",
				Context.MODE_PRIVATE);
	}

	/**
	 * Signs the device's account in: sets a new access token on this Weibo and
	 * hands listener.onComplete, on the UI thread, a Bundle with access_token,
	 * expires_in and uid.
	 */
	public void authorize(Activity activity, final WeiboDialogListener listener) {
		SharedPreferences store = store(activity);
		String uid = store.getString("uid", null);
		if (uid == null) {
			uid = String.valueOf(1000000000L + new Random().nextInt(900000000));
			store.edit().putString("uid", uid)
					.putString("name", "无锡游客" + uid.substring(uid.length() - 4)).commit();
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		store.edit().putString("token." + token, uid).commit();
		setAccessToken(new Token(token));
		final Bundle values = new Bundle();
		values.putString("access_token", token);
		values.putString("expires_in", EXPIRES_IN);
		values.putString("uid", uid);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	public String request(Context context, String url, WeiboParameters params,
			String httpMethod, Token token) throws WeiboException {
		String header = Utility.getAuthorizationHeader(token);
		if (header == null) {
			throw new WeiboException("auth failed: no access token", 21301);
		}
		SharedPreferences store = store(context);
		String uid = store.getString("token." + header.substring(header.indexOf(' ') + 1), null);
		if (uid == null) {
			throw new WeiboException("invalid access token", 21332);
		}
		JSONObject user = new JSONObject();
		user.put("id", Long.valueOf(uid));
		user.put("idstr", uid);
		user.put("screen_name", store.getString("name", uid));
		user.put("profile_image_url", "");
		if (url.endsWith("users/show.json")) {
			return user.toJSONString();
		}
		if (url.endsWith("friendships/create.json")) {
			String target = params.getValue("uid");
			if (TextUtils.isEmpty(target)) {
				throw new WeiboException("uid is missing", 10008);
			}
			Set<String> follows = new HashSet<String>(store.getStringSet("follows." + uid,
					new HashSet<String>()));
			follows.add(target);
			store.edit().putStringSet("follows." + uid, follows).commit();
			JSONObject followed = new JSONObject();
			followed.put("idstr", target);
			followed.put("following", true);
			return followed.toJSONString();
		}
		boolean upload = url.endsWith("statuses/upload.json");
		if (!upload && !url.endsWith("statuses/update.json")) {
			throw new WeiboException("unknown call " + url, 10014);
		}
		String status = params.getValue("status");
		String pic = params.getValue("pic");
		if (TextUtils.isEmpty(status) || (upload && (pic == null || !new File(pic).isFile()))) {
			throw new WeiboException(upload ? "status or pic is missing" : "status is missing", 10008);
		}
		synchronized (Weibo.class) {
			Set<String> posted = new HashSet<String>(store.getStringSet("posted." + uid,
					new HashSet<String>()));
			if (!posted.add(status)) {
				throw new WeiboException("repeated content", 20019);
			}
			store.edit().putStringSet("posted." + uid, posted).commit();
		}
		long id = System.currentTimeMillis();
		JSONObject reply = new JSONObject();
		reply.put("id", id);
		reply.put("idstr", String.valueOf(id));
		reply.put("text", status);
		reply.put("created_at", new Date().toString());
		if (upload) {
			reply.put("original_pic", new File(pic).getName());
		}
		reply.put("user", user);
		return reply.toJSONString();
	}
}
