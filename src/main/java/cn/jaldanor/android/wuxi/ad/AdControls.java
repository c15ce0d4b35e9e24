/*
 * A RelativeLayout that inflates layout_adcontrol and cycles its one ImageView through the
 * thumbnails of a list of AD items. A background MyThread posts a message with what 1 every
 * sleepTime milliseconds to a Handler. The Handler runs on the thread that built the view, picks
 * the next index there and calls setImages. A non-empty list must be supplied through setList or
 * the four-argument constructor before startThread, since the handler reads list.size() and
 * list.get. stopThread ends the loop through both the stopRequested flag and an interrupt.
 */
package cn.jaldanor.android.wuxi.ad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;

import java.util.ArrayList;

public class AdControls extends RelativeLayout {
	/****************** TAG *****************/
	protected static final String TAG = "AdControls";
	/** LayoutInflater */
	LayoutInflater lInflater;
	/** Context */
	Context context;
	/** ImageView */
	ImageView imageView;
	/** Thread */
	Thread thread;
	/** 睡眠时间 */
	private long sleepTime;
	/** 开关 */
	private volatile boolean stopRequested;
	/** 初始 */
	int index = 0;
	/** 初始 */
	private boolean isFirst = true;
	/** handler */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				if (isFirst) {
					Log.v(TAG, "handler~~~" + index);
					setImages(index);
					isFirst = false;
				} else {
					// Advance and wrap: with three ads and index 2, index becomes 3 and 3 % 3
					// gives 0.
					index++;
					if (index >= list.size()) {
						index = (index % list.size());
					}
					Log.v(TAG, "handler~~~" + index);
					setImages(index);
				}
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};
	/** 广告list */
	ArrayList<AD> list;

	public AdControls(Context context) {
		super(context);
		initControl(context);
		initViews();
	}

	public AdControls(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControl(context);
		initViews();
	}

	public AdControls(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initControl(context);
		initViews();
	}

	/**
	 * 构造函数中加载参数值
	 * 
	 * @param context
	 * @param attrs
	 * @param lists
	 *            广告list
	 * @param indexs
	 *            初始位置
	 */
	public AdControls(Context context, AttributeSet attrs,
			ArrayList<AD> lists, int indexs) {
		super(context, attrs);
		list = lists;
		// The handler reads this start position on its first tick, and initViews below needs the
		// inflated layout.
		index = indexs;
		initControl(context);
		initViews();
	}

	/**
	 * 睡眠时间
	 * 
	 * @param time
	 */
	public void setSleepTime(long time) {
		sleepTime = time;
	}

	/**
	 * 初始化
	 * 
	 * @param isFirst
	 */
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	/**
	 * 设置开关
	 * 
	 * @param stopRequested
	 */
	public void setStopRequested(boolean stopRequested) {
		this.stopRequested = stopRequested;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void initControl(Context context) {
		this.context = context;
		lInflater = LayoutInflater.from(this.context);
		lInflater.inflate(R.layout.layout_adcontrol, this);
	}

	/**
	 * 线程开启
	 */
	public void startThread() {
		// Keeps a single worker, so a second call while a thread is held does nothing; resetting
		// isFirst makes a restart show the current index before advancing.
		if (thread == null) {
			setFirst(true);
			setThread();
		}
	}

	/**
	 * 停止线程
	 */
	public void stopThread() {
		setStopRequested(true);
		if (thread != null) {
			// The interrupt wakes the worker from sleep, and its catch restores the flag so the
			// loop condition sees it and exits.
			thread.interrupt();
			thread = null;
		}
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		imageView = (ImageView) findViewById(R.id.iv_control_thumb);
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(AdControls.this.context, "", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	public void setThread() {
		thread = new MyThread();
		thread.start();

	}

	public ArrayList<AD> getList() {
		return list;
	}

	/**
	 * 设置广告List
	 * 
	 * @param lists
	 */
	public void setList(ArrayList<AD> lists) {
		list = lists;
	}

	/**
	 * 显示指定位置的图片
	 * 
	 * @param i
	 */
	private void setImages(int i) {
		ApplicationInfo appInfo = context.getApplicationInfo();
		// Looks the thumb name up as a drawable in the app's own package; getIdentifier returns 0
		// when no such drawable exists.
		int resID = getResources().getIdentifier(list.get(i).getThumb(),
				"drawable", appInfo.packageName);

		// Records the shown position so the handler's next advance starts from it.
		index = i;
		imageView.setImageResource(resID);
	}

	/**
	 * 接口
	 * 
	 * @ClassName: AdListener
	 */
	interface AdListener {
		void startThreads();

		void stopThreads();
	}

	/**
	 * MyThread
	 * 
	 * @ClassName: MyThread
	 */
	class MyThread extends Thread {
		@Override
		public void run() {
			// Cleared at start so a thread begun after stopThread runs. A worker that a new one
			// has cleared the flag for still ends on its own interrupt from stopThread.
			stopRequested = false;
			while (!stopRequested && !isInterrupted()) {
				Log.v(TAG, "MyThread~~~");
				Message message = new Message();
				// The handler acts only on code 1 and ignores any other code.
				message.what = 1;
				handler.sendMessage(message);
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					// restore the interrupted status
					Thread.currentThread().interrupt();
				}
			}
		}
	}
}
