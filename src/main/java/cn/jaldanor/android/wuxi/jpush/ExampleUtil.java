/*
 * Holds a single static string check, used by the push receiver to skip blank extras.
 */
package cn.jaldanor.android.wuxi.jpush;

/**
 * JPush 工具类
 */
public class ExampleUtil {

	/**
	 * 字符串为null或只有空白时返回true
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
