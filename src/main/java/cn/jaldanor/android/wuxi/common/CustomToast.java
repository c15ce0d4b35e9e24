/*
 * Builds a platform Toast with the given text and duration constant and shows it at once.
 */
package cn.jaldanor.android.wuxi.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class CustomToast {

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
