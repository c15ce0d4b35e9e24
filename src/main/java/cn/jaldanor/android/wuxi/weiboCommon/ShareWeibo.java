/*
 * Sends shares to Sina Weibo, Tencent Weibo and WeChat. Both microblog paths build an intent to
 * the common share screen, then open it at once if an access token is stored, or else start
 * authorization first. Sina resumes the share itself after authorizing, while Tencent starts a
 * confirm screen for a result and drops the pending intent. WeChat shares skip that screen and
 * send an app-data message through the WeChat SDK.
 */
package cn.jaldanor.android.wuxi.weiboCommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.HomeActivity;
import cn.jaldanor.android.wuxi.activity.ComfirmQqWeiboActivity;
import cn.jaldanor.android.wuxi.activity.ShareActivity;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.Util;
import cn.jaldanor.android.wuxi.domain.Img;
import cn.jaldanor.android.wuxi.sina_weibo.DialogError;
import cn.jaldanor.android.wuxi.sina_weibo.Token;
import cn.jaldanor.android.wuxi.sina_weibo.Weibo;
import cn.jaldanor.android.wuxi.sina_weibo.WeiboDialogListener;
import cn.jaldanor.android.wuxi.sina_weibo.WeiboException;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.File;
import java.util.List;

/**
 * 分享到新浪微博、腾讯微博、微信
 */
public class ShareWeibo {
	private static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * One shared instance; getInistance replaces its activity on every call, so Sina shares and
	 * authorization use whichever activity asked last.
	 */
	private static ShareWeibo instance;
	private Activity activity;

	public ShareWeibo(Activity activity) {
		this.activity = activity;
	}

	public static ShareWeibo getInistance(Activity activity) {
		if (instance == null) {
			instance = new ShareWeibo(activity);
		}
		instance.activity = activity;
		return instance;
	}

	/**
	 * 重新授权新浪微博
	 */
	public void getAuthor() {
		author(null);
	}

	/**
	 * 分享到新浪微博
	 * @param pic 图片：服务器路径或本地路径，可为null
	 */
	public void shareSinaWeibo(String title, String content, String pic) {
		// A null pic passes a null array, so the share screen gets no images rather than an array
		// holding null.
		shareSina(title, content, pic == null ? null : new String[] { pic });
	}

	/**
	 * 分享到新浪微博，图片取 getMidImg()（本地路径）
	 */
	public void shareSinaWeibo2(String title, String content, List<Img> imgs) {
		String[] pics = null;
		if (imgs != null && imgs.size() > 0) {
			pics = new String[imgs.size()];
			for (int i = 0; i < pics.length; i++) {
				// Each Img adds its mid-size path in list order; a null or empty list sends no
				// images.
				pics[i] = imgs.get(i).getMidImg();
			}
		}
		shareSina(title, content, pics);
	}

	private void shareSina(String title, String content, String[] pics) {
		final Intent intent = shareIntent(activity, 1, title, content, pics);
		String token = AppConfig.getInstance().getStoreValue("sina_accesstoken");
		// With a saved token, the Weibo singleton receives it before the screen opens; without
		// one, author gets the intent and opens it only after a successful grant.
		if (!TextUtils.isEmpty(token)) {
			Weibo.getInstance().setAccessToken(new Token(token));
			activity.startActivity(intent);
		} else {
			author(intent);
		}
	}

	/**
	 * 新浪微博授权，成功后保存令牌，再打开分享页（intent 不为null时）
	 */
	private void author(final Intent intent) {
		// Captured before the dialog starts so the callbacks use the activity of this call, even
		// if getInistance swaps it meanwhile.
		final Activity act = activity;
		Weibo weibo = Weibo.getInstance();
		weibo.setRedirectUrl("http://oauth.example/redirect.html");
		weibo.authorize(act, new WeiboDialogListener() {
			@Override
			public void onComplete(Bundle values) {
				// Saved under the same sina_accesstoken key that shareSina checks, so later shares
				// skip authorization.
				String token = values.getString("access_token");
				AppConfig.getInstance().setStore("sina_accesstoken", token);
				Weibo.getInstance().setAccessToken(new Token(token));
				if (intent != null) {
					act.startActivity(intent);
				}
			}

			@Override
			public void onError(DialogError e) {
				Toast.makeText(act, "授权失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
				Toast.makeText(act, "已取消授权", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onWeiboException(WeiboException e) {
				Toast.makeText(act, "授权失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 分享到腾讯微博，图片为服务器路径
	 */
	public static void shareQQWeibo(String title, String content, Activity activity, String serverPic) {
		Intent intent = shareIntent(activity, 2, title, content, serverPic == null ? null : new String[] { serverPic });
		// shareFlag 2 marks a server image whose full address is a fixed prefix plus serverPic;
		// shareQQWeiboLocal sets 3 for a local file and sends no path_url.
		intent.putExtra("shareFlag", 2);
		intent.putExtra("path_url", serverPic == null ? null : "http://api.tourapp.example/api/" + serverPic);
		shareQQ(activity, intent);
	}

	/**
	 * 分享到腾讯微博，图片为本地路径
	 */
	public static void shareQQWeiboLocal(String title, String content, Activity activity, String localPath) {
		Intent intent = shareIntent(activity, 2, title, content, localPath == null ? null : new String[] { localPath });
		intent.putExtra("shareFlag", 3);
		shareQQ(activity, intent);
	}

	/**
	 * 已授权则打开分享页，否则先去授权（返回后调用方重新分享）
	 */
	private static void shareQQ(Activity activity, Intent intent) {
		if (!TextUtils.isEmpty(com.tencent.weibo.sdk.android.api.util.Util.getSharePersistent(
				activity.getApplicationContext(), "ACCESS_TOKEN"))) {
			activity.startActivity(intent);
		} else {
			activity.startActivityForResult(new Intent(activity, ComfirmQqWeiboActivity.class),
					HomeActivity.SHARE_IMG_CALLBACK);
		}
	}

	/**
	 * weiboType is 1 for Sina and 2 for Tencent. The text wraps the title in hashes before the
	 * content: title Lake, content Nice gives #Lake#Nice.
	 */
	private static Intent shareIntent(Activity activity, int weiboType, String title, String content, String[] pics) {
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("weiboType", weiboType);
		intent.putExtra(ShareActivity.EXTRA_WEIBO_CONTENT, "#" + title + "#" + content);
		intent.putExtra(ShareActivity.EXTRA_PIC_URI, pics);
		return intent;
	}

	/**
	 * 分享给微信好友
	 */
	public static void shareToWeixin(Context context, String localPic, String title, String desc) {
		shareWx(context, localPic, title, desc, 0);
	}

	/**
	 * 分享到微信朋友圈
	 */
	public static void shareToFriends2(Context context, String localPic, String title, String desc) {
		shareWx(context, localPic, title, desc, 1);
	}

	private static void shareWx(Context context, String localPic, String title, String desc, int scene) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID, true);
		// A false from registerApp is taken as WeChat not being installed, and nothing is sent.
		if (!api.registerApp(WEIXIN_APP_ID)) {
			Toast.makeText(context, "你还未安装微信，无法分享！", Toast.LENGTH_LONG).show();
			return;
		}
		WXAppExtendObject appdata = new WXAppExtendObject();
		WXMediaMessage msg = new WXMediaMessage();
		// The image is attached only when the file exists, as both file path and a 150 by 150
		// thumbnail; otherwise only title and description go out.
		if (localPic != null && new File(localPic).exists()) {
			appdata.filePath = localPic;
			msg.setThumbImage(Util.extractThumbNail(localPic, 150, 150, true));
		}
		msg.title = title;
		msg.description = desc;
		msg.mediaObject = appdata;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A millisecond timestamp keeps each request's transaction id distinct.
		req.transaction = "appdata" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
	}
}
