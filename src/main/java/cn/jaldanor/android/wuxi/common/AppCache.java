/*
 * A static store for the whole process: a synchronized map of arbitrary values by string key, plus
 * volatile flags for login state, whether the user is in Wuxi, and a memory figure. A value
 * written by one thread is visible to the others without extra locking.
 */
package cn.jaldanor.android.wuxi.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 内存缓存：各线程共用，允许null值
 */
public class AppCache {

	/** 程序是否已经启动 */
	public static boolean isStart;

	/**
	 * get returns null both for a missing key and for a stored null, so callers cannot tell these
	 * two cases apart.
	 */
	private static final Map<String, Object> cache = Collections.synchronizedMap(new HashMap<String, Object>());
	private static volatile boolean login;
	private static volatile boolean inWuxi;
	private static volatile int systemMemoryInt;

	public static Object get(String key) {
		return cache.get(key);
	}

	public static void put(String key, Object value) {
		cache.put(key, value);
	}

	public static void remove(String key) {
		cache.remove(key);
	}

	public static void setLogin(boolean isLogin) {
		login = isLogin;
	}

	public static boolean isInWuxi() {
		return inWuxi;
	}

	public static void setInWuxi(boolean isInWuxi) {
		inWuxi = isInWuxi;
	}

	public static void setSystemMemoryInt(int memory) {
		systemMemoryInt = memory;
	}
}
