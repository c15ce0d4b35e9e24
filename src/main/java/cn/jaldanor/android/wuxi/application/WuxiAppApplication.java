/*
 * Sets up the whole process when it is created: it hands the context to AppConfig, creates the
 * Baidu LocationClient with a listener, initializes JPush, and tracks each created Activity until
 * it is destroyed. Location results are stored in AppCache and, if a screen has set the public
 * handler, forwarded to it as LOCATION_CHANGED messages. closeActivity finishes every tracked
 * activity to leave the program.
 */
package cn.jaldanor.android.wuxi.application;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序：百度定位客户端、JPush 初始化，记录打开的 Activity 以便退出程序
 */
public class WuxiAppApplication extends Application {

	public static final int LOCATION_CHANGED = 0x301;// 定位成功，obj 为 Location

	public LocationClient mLocationClient;
	/**
	 * Set by whichever screen wants location messages. While it is null, results are only cached.
	 */
	public Handler handler;

	/**
	 * Static and shared by the lifecycle callbacks and closeActivity. Every access synchronizes on
	 * the list itself, and each activity stays referenced until onActivityDestroyed removes it.
	 */
	private static final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs first so that AppConfig has a context before later code asks it for the database
		// path.
		AppConfig.setContext(this);
		mLocationClient = new LocationClient(this);
		// The client is only created and given a listener here; it is not started in this method.
		mLocationClient.registerLocationListener(new MyLocationListener());
		JPushInterface.init(this);
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				synchronized (activities) {
					activities.add(activity);
				}
			}

			public void onActivityDestroyed(Activity activity) {
				synchronized (activities) {
					activities.remove(activity);
				}
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/**
	 * 退出程序：结束所有打开的 Activity
	 */
	public static void closeActivity() {
		List<Activity> list;
		synchronized (activities) {
			// A snapshot is taken under the lock, so the loop does not iterate the live list while
			// lifecycle callbacks remove entries from it.
			list = new ArrayList<Activity>(activities);
		}
		for (Activity activity : list) {
			activity.finish();
		}
	}

	/**
	 * 定位监听：保存位置并通知 handler
	 */
	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			if (bdLocation == null)
				return;
			// Coordinates are copied into a platform Location so that callers can use distanceTo
			// and the AppMothod converters on them.
			Location location = new Location("bd09ll");
			location.setLatitude(bdLocation.getLatitude());
			location.setLongitude(bdLocation.getLongitude());
			// The same result is cached in three forms: a Location, plus separate latitude and
			// longitude Doubles under the keys shown.
			AppCache.put("location_key", location);
			AppCache.put("latitude", bdLocation.getLatitude());
			AppCache.put("lontitude", bdLocation.getLongitude());
			// The field is read once into a local, so a screen clearing it between the check and
			// the send cannot cause a call on null.
			Handler h = handler;
			if (h != null)
				h.sendMessage(h.obtainMessage(LOCATION_CHANGED, location));
		}
	}
}
