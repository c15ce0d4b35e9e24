/*
 * Forwards custom push messages to the home screen. When the push library broadcasts a received
 * message and the home activity is flagged as in the foreground, it rebroadcasts the message text,
 * plus the extras when they are not blank, under the home activity's own action and keys. Messages
 * arriving while the home activity is not in the foreground are dropped.
 */
package cn.jaldanor.android.wuxi.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jaldanor.android.wuxi.HomeActivity;

/**
 * JPush 自定义消息接收器：首页在前台时转发给首页
 */
public class MyReceiver extends BroadcastReceiver {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && HomeActivity.isForeground) {
			Intent msgIntent = new Intent(HomeActivity.MESSAGE_RECEIVED_ACTION);
			msgIntent.putExtra(HomeActivity.KEY_MESSAGE, intent.getStringExtra(EXTRA_MESSAGE));
			String extras = intent.getStringExtra(EXTRA_EXTRA);
			if (!ExampleUtil.isEmpty(extras)) {
				msgIntent.putExtra(HomeActivity.KEY_EXTRAS, extras);
			}
			context.sendBroadcast(msgIntent);
		}
	}
}
