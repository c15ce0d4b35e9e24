package cn.jaldanor.android.wuxi.common;

import android.os.Environment;

import java.io.File;

/**
 * 本地文件路径（与 FileUtil 中的同名方法一致）
 */
public class PathManager {

	/**
	 * 应用根目录，以分隔符结尾
	 */
	public static String getAppRootPath() {
		String path;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().getPath();
		} else {
			path = Environment.getDataDirectory() + File.separator
					+ "data/cn.jaldanor.android.wuxi" + File.separator
					+ "chinawood/wuxi" + File.separator;
		}
		return path + File.separator + "chinawood/wuxi" + File.separator;
	}

	/**
	 * 图片的本地缓存路径
	 */
	public static String getImgLocalPath(String imgURL) {
		String path = getAppRootPath() + "img" + File.separator;
		if (imgURL != null && imgURL.lastIndexOf("/") > -1) {
			path = path + imgURL.substring(imgURL.lastIndexOf("/") + 1);
		}
		return path + ".chinawood";
	}
}
