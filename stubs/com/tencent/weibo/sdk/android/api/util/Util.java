/*
 * Stand-in for the Tencent weibo SDK's Util: the sign-in values it keeps in
 * SharedPreferences (ACCESS_TOKEN, OPEN_ID, NICK, ...). A missing key reads "".
 */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Util {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("tencent_weibo", Context.MODE_PRIVATE);
	}

	public static String getSharePersistent(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void clearSharePersistent(Context context) {
		prefs(context).edit().clear().commit();
	}
}
