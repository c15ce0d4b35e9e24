/*
 * Maps a weather image code to a drawable resource by its number.
 */
package cn.jaldanor.android.wuxi.common;

import cn.jaldanor.android.wuxi.R;

/**
 * 天气图片：天气接口的图片编号对应 drawable weather0..31、weather53
 */
public class WeatherUtil {

	public static int setImageBydata(String code) {
		int n;
		try {
			// Every non-digit character is stripped first, so "a7" and "07" both become 7.
			n = Integer.parseInt(code.replaceAll("\\D", ""));
		} catch (Exception e) {
			// A null code, a code with no digits, or digits too large for an int all fall back to
			// weather0.
			return R.drawable.weather0;
		}
		switch (n) {
		case 0:
			return R.drawable.weather0;
		case 1:
			return R.drawable.weather1;
		case 2:
			return R.drawable.weather2;
		case 3:
			return R.drawable.weather3;
		case 4:
			return R.drawable.weather4;
		case 5:
			return R.drawable.weather5;
		case 6:
			return R.drawable.weather6;
		case 7:
			return R.drawable.weather7;
		case 8:
			return R.drawable.weather8;
		case 9:
			return R.drawable.weather9;
		case 10:
			return R.drawable.weather10;
		case 11:
			return R.drawable.weather11;
		case 12:
			return R.drawable.weather12;
		case 13:
			return R.drawable.weather13;
		case 14:
			return R.drawable.weather14;
		case 15:
			return R.drawable.weather15;
		case 16:
			return R.drawable.weather16;
		case 17:
			return R.drawable.weather17;
		case 18:
			return R.drawable.weather18;
		case 19:
			return R.drawable.weather19;
		case 20:
			return R.drawable.weather20;
		case 21:
			return R.drawable.weather21;
		case 22:
			return R.drawable.weather22;
		case 23:
			return R.drawable.weather23;
		case 24:
			return R.drawable.weather24;
		case 25:
			return R.drawable.weather25;
		case 26:
			return R.drawable.weather26;
		case 27:
			return R.drawable.weather27;
		case 28:
			return R.drawable.weather28;
		case 29:
			return R.drawable.weather29;
		case 30:
			return R.drawable.weather30;
		case 31:
			return R.drawable.weather31;
		case 53:
			return R.drawable.weather53;
		// Numbers 32 to 52 and anything above 53 also get weather0.
		default:
			return R.drawable.weather0;
		}
	}
}
