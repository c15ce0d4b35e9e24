/*
 * Runs a background poller that checks for messages every 30 seconds and posts a system
 * notification for each one marked for push. onStart prepares a base notification and the
 * notification manager, then starts one MessageThread. On each pass the thread calls
 * getServerMessage, which fetches from MemberDataApi, stores the result through the message DAO
 * and reads the stored list back. After notifying, the thread passes the whole list to updateSpec.
 * onStart must run before the thread's first pass, because the loop reuses the notification and
 * manager it sets. onDestroy clears the running flag and cancels all notifications.
 */
package cn.jaldanor.android.wuxi.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import cn.jaldanor.android.wuxi.InstanceActivity;
import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.SpecMes;
import cn.jaldanor.android.wuxi.webapi.MemberDataApi;

import java.util.List;

public class MessageService extends Service {
	
	private MessageThread messageThread = null;
	private Intent messageIntent = null;
	private PendingIntent messagePendingIntent = null;
	private int messageNotificationID = 1000;
	private Notification messageNotification = null;
	private NotificationManager messageNotificatioManager = null;

	private int i = 0;
	private int total = 0;

	private Handler handler = new Handler() {  
		@Override  
		public void handleMessage(Message msg) {  
			super.handleMessage(msg);
		}  
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind to this service; it is used only through start
		// requests.
		return null;
	}

	/**
	 * Each call builds a fresh notification and starts a polling thread unless one is already
	 * running.
	 */
	@Override
	public void onStart(Intent intent, int startId) {

		messageNotification = new Notification();    
		messageNotification.icon = R.drawable.icon;
		messageNotification.tickerText = "我的消息";
		// 声音
		messageNotification.defaults = Notification.DEFAULT_SOUND;

		messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// A new poller starts only when none exists or the previous one has ended, so repeated
		// starts never run two loops. The base notification above is still rebuilt on every call.
		if (messageThread == null || !messageThread.isAlive()) {
			messageThread = new MessageThread();
			messageThread.isRunning = true;
			messageThread.start();
		}

		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	class MessageThread extends Thread {

		public boolean isRunning = true;

		@Override
		public void run() {
			// isRunning is checked only here, so after onDestroy clears it the thread ends only
			// once the current pass and its 30-second sleep have finished.
			while (isRunning) {
				try {
					Log.w("+++++", "service...get..data");
					List<SpecMes> serverMessage = getServerMessage();
					int num = 0;
					if (serverMessage != null && !serverMessage.isEmpty()) {

						for (int i = 0; i < serverMessage.size(); i++) {
							SpecMes sMes = serverMessage.get(i);

							// Only messages whose isPush equals 1 produce a notification.
							if (sMes.getIsPush() == 1) {
								num++;
								total = total +(i+1);
								Intent intent = new Intent(getApplicationContext(),
										InstanceActivity.class);
								messagePendingIntent = PendingIntent.getActivity(getApplicationContext(),0,intent,0);
								messageNotification.when = System.currentTimeMillis(); 
								// Rebuilds from the current notification, so the icon, ticker and
								// sound set in onStart carry over into each message's title, text
								// and tap intent.
								messageNotification = Notification.Builder.recoverBuilder(getApplicationContext(), messageNotification).setContentTitle(sMes.getTitle()).setContentText(sMes.getContent()).setContentIntent(messagePendingIntent).build();
								Log.w("total", total +"----------");
								messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
								String currentTime = String.valueOf(System.currentTimeMillis());
								// The id is the current time in milliseconds with its first four
								// digits dropped. A 13-digit value leaves nine digits, at most
								// 999,999,999, which fits in an int, and ids that differ keep
								// earlier notifications from being replaced.
								messageNotificatioManager.notify(Integer.valueOf(currentTime.substring(4)), messageNotification);
							}
						}
						// The whole list goes to updateSpec, whether or not each message was
						// pushed.
						DaoFactory.getMessageDao().updateSpec(serverMessage);
					}
					Thread.sleep(30000);// 默认30秒一次
				} catch (InterruptedException iE) {
					iE.printStackTrace();
				} catch (Exception e){
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * 从服务器端获取数据 实现
	 * @return
	 */
	public List<SpecMes> getServerMessage() {
		// Returns the list read back from the local store, or null if that read throws
		// DBException. A failure in addMsg is only logged, and the read still happens.
		List<SpecMes> sList = MemberDataApi.getSpecMesList(1L);
		try {
			DaoFactory.getMessageDao().addMsg(sList);
		} catch (DBException e) {
			e.printStackTrace();
		}

		List<SpecMes> specMes = null;
		try {
			specMes = DaoFactory.getMessageDao().getSpecMes();
		} catch (DBException e) {
			e.printStackTrace();
		}
		return specMes;
	}

	/**
	 * 结束服务
	 */
	@Override
	public void onDestroy() {
		messageThread.isRunning = false;
		if (messageNotification != null && messageNotificatioManager != null) {
			// cancelAll removes every notification this app has posted, not only the ones posted
			// by this loop.
			messageNotificatioManager.cancelAll();
		}
		super.onDestroy();
	}
}
