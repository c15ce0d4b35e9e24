/*
 * Opens system screens through Intents: a URL in the browser, a direct phone call, and the
 * location-source settings page.
 */
package cn.jaldanor.android.wuxi.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 启动系统程序：浏览器、拨号、定位设置
 */
public class StartSystemAppUtil {

	public static void openSite(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// FLAG_ACTIVITY_NEW_TASK lets these start from a non-Activity Context such as an
		// Application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void callNum(Context context, String num) {
		// ACTION_CALL places the call at once, without stopping at the dialer, and needs the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void setGPS(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
