/*
 * Keeps settings as persistent key/value pairs through the AppStore DAO, and gives the path of the
 * app database. The context comes from setContext at startup or, failing that, from a reflective
 * lookup of the current Application; the database path is computed from it once. Reads skip the
 * database while its file does not exist, so every setting reads as absent until the database has
 * been installed.
 */
package cn.jaldanor.android.wuxi.common;

import android.content.Context;

import cn.jaldanor.android.wuxi.dao.AppStoreDao;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.AppStore;

import java.io.File;

/**
 * 应用配置：持久保存的键值（SM_T_APP_STORE 表），以及数据库文件的位置
 */
public class AppConfig {

	public static final String DB_NAME = "wuxi.db";

	/**
	 * Singleton. It holds no state of its own beyond the static fields.
	 */
	private static AppConfig instance;
	private static Context appContext;
	private static String dbFilePath;

	private AppConfig() {
	}

	/**
	 * 由 Application.onCreate 设置；未设置时取当前的 Application
	 */
	public static void setContext(Context context) {
		appContext = context.getApplicationContext();
	}

	private static Context getContext() {
		if (appContext == null) {
			try {
				// Falls back on the hidden ActivityThread.currentApplication method. Any failure
				// becomes an IllegalStateException, so a call made before an Application exists
				// fails at once.
				appContext = (Context) Class.forName("android.app.ActivityThread")
						.getMethod("currentApplication").invoke(null);
			} catch (Exception e) {
				throw new IllegalStateException("AppConfig: no application context", e);
			}
		}
		return appContext;
	}

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/**
	 * 数据库文件的绝对路径（首次取得后不再改变）
	 */
	public static synchronized String getDBFilePath() {
		if (dbFilePath == null) {
			// Cached on first use, so a later setContext does not change the path.
			dbFilePath = getContext().getDatabasePath(DB_NAME).getAbsolutePath();
		}
		return dbFilePath;
	}

	/**
	 * 取值，没有时返回null
	 */
	public String getStoreValue(String key) {
		// 数据库尚未安装时不去创建它，否则 InstanceActivity 会跳过初始化
		if (!new File(getDBFilePath()).exists()) {
			return null;
		}
		try {
			// A DBException is printed and treated as a missing value.
			AppStore store = getDao().getObject(key);
			return store == null ? null : store.getValue();
		} catch (DBException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 保存（已有则更新）
	 */
	public void setStore(String key, String value) {
		try {
			AppStore store = new AppStore(key, value);
			// Existence is checked by key, so a second setStore for the same key updates the row
			// instead of adding another.
			if (getDao().getObject(key) == null) {
				getDao().insert(store);
			} else {
				getDao().update(store);
			}
		} catch (DBException e) {
			e.printStackTrace();
		}
	}

	public void removeKeyWord(String key) {
		try {
			// Failures are printed and swallowed, as in the other writers, so callers cannot tell
			// whether the delete happened.
			getDao().deteteByKeyWord(key);
		} catch (DBException e) {
			e.printStackTrace();
		}
	}

	private AppStoreDao getDao() {
		return DaoFactory.getAppStoreDao();
	}
}
