/*
 * Stand-in for the Sina weibo SDK's WeiboException: a refused call, with the
 * service's error code (213xx: the token is missing or unknown, sign in again;
 * 20019: the same text was already posted; 10008: a parameter is missing).
 */
package cn.jaldanor.android.wuxi.sina_weibo;

public class WeiboException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int statusCode;

	public WeiboException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
