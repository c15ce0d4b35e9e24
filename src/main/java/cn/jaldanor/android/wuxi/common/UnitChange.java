/*
 * Converts dp to pixels, rounding to nearest: 3 dip at density 1.5 gives 4.5 + 0.5, so 5.
 */
package cn.jaldanor.android.wuxi.common;

import android.content.Context;

/**
 * 单位换算
 */
public class UnitChange {

	public static int dipToPx(int dip, Context context) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
