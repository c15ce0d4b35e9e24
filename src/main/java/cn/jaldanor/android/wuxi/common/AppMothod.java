/*
 * Static helpers shared across screens; none of them keeps state of its own. They cover input
 * checks and view sizing, and convert positions between hotspot coordinates, platform Location and
 * the AMap GeoPoint. They also work out distances, build indicators and dialogs, compare versions,
 * format dates and fix image rotation. Login state is read from AppConfig's persistent store.
 */
package cn.jaldanor.android.wuxi.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jaldanor.android.wuxi.domain.Version;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;

import com.amap.mapapi.core.GeoPoint;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 公用的静态方法
 */
public class AppMothod {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmpty(String str) {
		// Only null and zero length count as empty; a string such as " " does not.
		return str == null || str.length() == 0;
	}

	public static boolean isDoubleEmpty(Double d) {
		return d == null;
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/**
	 * 屏幕宽高（像素）
	 */
	public static int[] getWindowPx(Activity activity) {
		// Returns {width, height} in that order.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 设置控件的宽高，0 表示不改变
	 */
	public static void setLayoutHeightAndWidth(int width, int height, View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// A view not yet attached to a parent has no params. Wrap-content params are used then, so
		// a zero argument leaves that dimension wrapping.
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Zero means leave unchanged, so this method cannot set a dimension to exactly 0 pixels.
		if (width != 0) {
			lp.width = width;
		}
		if (height != 0) {
			lp.height = height;
		}
		view.setLayoutParams(lp);
	}

	/**
	 * 热点的坐标：卫星图用原始坐标，普通地图用偏移后的坐标
	 */
	public static GeoPoint getGeoPointByHotspot(WuxiHotspot hotspot, boolean isSatellite) {
		Location location = getLocationByHotspot(hotspot, isSatellite);
		return getGeoPointByLocation(location);
	}

	public static GeoPoint getGeoPointByLocation(Location location) {
		if (location == null) {
			return null;
		}
		// GeoPoint stores microdegrees, so degrees are multiplied by 1E6 and rounded; for example,
		// 31.5668 becomes 31566800.
		return new GeoPoint((int) Math.round(location.getLatitude() * 1E6), (int) Math.round(location.getLongitude() * 1E6));
	}

	public static Location getLocationByGeoPoint(GeoPoint geoPoint) {
		if (geoPoint == null) {
			return null;
		}
		Location location = new Location("");
		// Divides by 1E6 to reverse the conversion above. A round trip can differ from the input
		// by up to half a microdegree because of the rounding there.
		location.setLatitude(geoPoint.getLatitudeE6() / 1E6);
		location.setLongitude(geoPoint.getLongitudeE6() / 1E6);
		return location;
	}

	public static Location getLocationByHotspot(WuxiHotspot hotspot, boolean isSatellite) {
		if (hotspot == null) {
			return null;
		}
		// The flag picks the pair of fields: lag and lng when true, lagoff and lngoff otherwise.
		Double lat = isSatellite ? hotspot.getLag() : hotspot.getLagoff();
		Double lng = isSatellite ? hotspot.getLng() : hotspot.getLngoff();
		// If either coordinate is missing, the result is null rather than a Location filled on one
		// side.
		if (isDoubleEmpty(lat) || isDoubleEmpty(lng)) {
			return null;
		}
		Location location = new Location("");
		location.setLatitude(lat);
		location.setLongitude(lng);
		return location;
	}

	/**
	 * 计算各热点到当前位置的距离（公里）
	 */
	public static void setDistanceWuxi(List<WuxiHotspot> list, Location location) {
		if (list == null || location == null) {
			return;
		}
		for (WuxiHotspot hotspot : list) {
			// Distances always use the true-flag pair, whatever map mode is showing. The metres
			// from distanceTo are divided by 1000; for example, 2534 m gives 2.534.
			Location spot = getLocationByHotspot(hotspot, true);
			// A hotspot without coordinates keeps its previous distance value.
			if (spot != null) {
				hotspot.setDistance(location.distanceTo(spot) / 1000d);
			}
		}
	}

	/**
	 * 图片张数指示：count 个单选按钮，第一个选中
	 */
	public static void showImgCount(RadioGroup group, int count, Context context) {
		// Old buttons are removed first so that repeated calls do not add up. A count of 0 leaves
		// the group empty.
		group.removeAllViews();
		for (int i = 0; i < count; i++) {
			RadioButton button = new RadioButton(context);
			// Buttons are not clickable, so the indicator changes only when code checks another
			// button.
			button.setClickable(false);
			group.addView(button);
		}
		if (count > 0) {
			((RadioButton) group.getChildAt(0)).setChecked(true);
		}
	}

	/**
	 * 提示登录
	 */
	public static void showLoginDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage("您还没有登录，请先登录")
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The target activity is named by a string, so renaming that class breaks
						// this call without a compile error.
						activity.startActivity(new Intent().setClassName(activity,
								"cn.jaldanor.android.wuxi.activity.MemberLoginActivity"));
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 已登录时返回会员id
	 */
	public static String isLogin(Context context) {
		// Returns the stored member_id, or null when none has been saved or the database file does
		// not exist yet.
		return AppConfig.getInstance().getStoreValue("member_id");
	}

	/**
	 * 服务器版本是否比当前安装的版本新
	 */
	public static boolean hasNewVersion(Context context, Version version) {
		String current = getAppVersion(context, context.getPackageName());
		// If either version is missing, no update is reported.
		if (version == null || isEmpty(version.getVer()) || isEmpty(current)) {
			return false;
		}
		String[] news = version.getVer().split("\\.");
		String[] olds = current.split("\\.");
		// Compares the dot-separated parts as numbers, padding the shorter version with zeros. For
		// example, 2.0.10 against 2.0.9 compares 10 with 9 and returns true, while 2.1 against
		// 2.1.0 is equal and returns false.
		for (int i = 0; i < Math.max(news.length, olds.length); i++) {
			int n = i < news.length ? toInt(news[i]) : 0;
			int o = i < olds.length ? toInt(olds[i]) : 0;
			if (n != o) {
				return n > o;
			}
		}
		return false;
	}

	private static int toInt(String s) {
		// Non-digits are stripped: "5beta" becomes 5 and "rc" becomes 0.
		String digits = s.replaceAll("\\D", "");
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}

	public static String getAppVersion(Context context, String packageName) {
		try {
			// Any failed lookup, including an unknown package name, gives null.
			return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * n 天后的日期和星期，如 "12月14日 星期一"
	 */
	public static String getNextNDay(int n) {
		Calendar calendar = Calendar.getInstance();
		// A negative n gives past days. Months and years roll over through Calendar; for example,
		// n = 1 on the last day of a month gives the 1st of the next month.
		calendar.add(Calendar.DAY_OF_MONTH, n);
		// Locale.CHINA makes EEEE print the Chinese name of the weekday.
		return new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(calendar.getTime());
	}

	/**
	 * 照片的旋转角度
	 */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotations are mapped. Mirrored orientations and read errors
			// both give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	public static Bitmap rotaingImageView(int degrees, Bitmap bitmap) {
		// Returns the same instance when no rotation is needed. Otherwise it returns a new,
		// filtered, rotated bitmap and leaves the input bitmap as it is.
		if (bitmap == null || degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 用系统图片浏览器打开本地图片
	 */
	public static void startImgBrowse(String localPath, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(localPath)), "image/*");
		activity.startActivity(intent);
	}

	/**
	 * Base64 解码（坐标转换接口的返回值）
	 */
	public static String decode(String str) {
		if (str == null) {
			return null;
		}
		// The decoded bytes are turned into a string with the platform default charset.
		return new String(Base64.decode(str, Base64.DEFAULT));
	}
}
