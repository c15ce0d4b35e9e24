/*
 * Callback for an OAuth dialog: a Bundle of values on success, or cancel, a dialog error or a
 * Weibo exception.
 */
package cn.jaldanor.android.wuxi.sina_weibo;

import android.os.Bundle;

/**
 * OAuth认证 对话框监听器
 * <p>
 * 认证成功从Bundle中取得所需要的参数
 * 
 *
 */
public interface WeiboDialogListener {
	public void onComplete(Bundle values);

	public void onError(DialogError e);

	public void onCancel();

	public void onWeiboException(WeiboException e);
}
