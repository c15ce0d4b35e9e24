/*
 * Stand-in for the Sina weibo SDK's DialogError: a failure of the sign-in
 * dialog, handed to WeiboDialogListener.onError.
 */
package cn.jaldanor.android.wuxi.sina_weibo;

public class DialogError extends Throwable {
	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
