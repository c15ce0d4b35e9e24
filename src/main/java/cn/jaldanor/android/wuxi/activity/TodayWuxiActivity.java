/*
 * Shows a tabbed list of video items, read from a local database after first trying to refresh
 * that database from the web. When offline, onCreate posts UPDATE_DATA_SUC at once. Otherwise it
 * starts a download thread that stores the results and then posts UPDATE_DATA_SUC, plus a
 * 15-second timer that posts UPDATE_DATA_SUC2. Whichever message comes first builds the views,
 * adapter and listeners, then starts recThread to query the module selected by sign. Tapping a tab
 * changes sign and restarts that query. Assignments to recThread and list are synchronized on the
 * activity, so a superseded query cannot replace the shown items. Tapping an item opens a player
 * for its video path.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.ad.AD;
import cn.jaldanor.android.wuxi.ad.AdControls;
import cn.jaldanor.android.wuxi.ad.JSONInfos;
import cn.jaldanor.android.wuxi.adapter.TodaywxAdapter;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.TodayWuxi;
import cn.jaldanor.android.wuxi.view.MenuView;
import cn.jaldanor.android.wuxi.webapi.TodayWuxiApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TodayWuxiActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private static final String TAG = "TodayWuxiActivity";
	ListView listView;
	RelativeLayout topLayout;
	ImageView topBack;
	TextView topTitle;
	MenuView mvFood;
	MenuView mvFun;
	MenuView mvNews;
	MenuView mvPlace;
	MenuView mvTopic;
	TodaywxAdapter adapter;

	/**
	 * Current query thread, or null when none has started or it was stopped. The handler also
	 * reads non-null as meaning the views are already set up.
	 */
	Thread recThread;

	List<TodayWuxi> lists = new ArrayList<TodayWuxi>();
	/**
	 * Items currently shown. The query thread replaces this list, the handler passes it to the
	 * adapter, and onItemClick indexes into it.
	 */
	List<TodayWuxi> list = new ArrayList<TodayWuxi>();
	public static final String JRQS = "JRQS";
	public static final String WXFG = "WXFG";
	public static final String WXMS = "WXMS";
	public static final String ZT = "ZT";
	public static final String ZYZL = "ZYZL";
	public static final String ZX = "ZX";
	/**
	 * Index of the current module, 0 to 5 as mapped in setModuleBySign; the tabs set only 0 to 4.
	 */
	int sign = 0;

	private int wind_width;

	JSONInfos infos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_today_list);

		wind_width = this.getWindowManager().getDefaultDisplay().getWidth();
		// Counts as offline if there is no active network or no network reports CONNECTED. In that
		// case the download is skipped and local data loads straight away.
		if (getActiveNetwork(this) == null || !isNetworkAvailable(this)) {
			findViewById(R.id.ProgessBar_layout).setVisibility(
					View.VISIBLE);

			handler.sendEmptyMessage(UPDATE_DATA_SUC);
		} else {
			findViewById(R.id.ProgessBar_layout)
					.setVisibility(View.VISIBLE);
			new Thread() {
				public void run() {
					updateTodayWuxi();

				};
			}.start();
			// Fallback for a slow download: after 15000 ms the local data is loaded even if the
			// fetch has not finished.
			settimer();
		}

	}

	Timer timer;

	private void settimer() {
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// 超时后不再等待更新，直接加载本地数据
				sendTimeOutMsg();
			}
		}, 15000);

	}

	private void sendTimeOutMsg() {
		handler.sendEmptyMessage(UPDATE_DATA_SUC2);
	}

	private void findViews() {
		topLayout = (RelativeLayout) findViewById(R.id.include_today_title);
		topBack = (ImageView) topLayout.findViewById(R.id.iv_topbar_back);
		topTitle = (TextView) topLayout.findViewById(R.id.tv_topbar_title);
		listView = (ListView) findViewById(R.id.lv_today_list);

	}

	/**
	 * Each argument is a View visibility constant for that tab's underline.
	 */
	private void setSubLine(int news, int place, int food, int topic, int fun) {
		mvNews.setLineVisibleOrNot(news);
		mvPlace.setLineVisibleOrNot(place);
		mvFood.setLineVisibleOrNot(food);
		mvTopic.setLineVisibleOrNot(topic);
		mvFun.setLineVisibleOrNot(fun);
	}

	private void initSubtitle() {
		mvFood = (MenuView) findViewById(R.id.mv_today_three);
		mvFun = (MenuView) findViewById(R.id.mv_today_five);
		mvNews = (MenuView) findViewById(R.id.mv_today_one);
		mvPlace = (MenuView) findViewById(R.id.mv_today_two);
		mvTopic = (MenuView) findViewById(R.id.mv_today_four);
		mvFood.setTitle(getResources().getString(R.string.wx_food));
		mvPlace.setTitle(getResources().getString(R.string.wx_place));
		mvTopic.setTitle(getResources().getString(R.string.wx_topic));
		mvFun.setTitle(getResources().getString(R.string.self_fun));
		mvNews.setTitle(getResources().getString(R.string.today_news));

	}

	public void firstSet() {
		showSubStyle(1);
	}

	/**
	 * x is the 1-based tab position (1 news, 2 place, 3 food, 4 topic, 5 fun), while onClick sets
	 * sign to x - 1; for example, the food tab uses x 3 and sign 2.
	 */
	private void showSubStyle(int x) {
		switch (x) {
		case 1: {
			setSubLine(View.VISIBLE, View.INVISIBLE,
					View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
		}
			break;
		case 2: {
			setSubLine(View.INVISIBLE, View.VISIBLE,
					View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);

		}
			break;
		case 3: {
			setSubLine(View.INVISIBLE, View.INVISIBLE,
					View.VISIBLE, View.INVISIBLE, View.INVISIBLE);

		}
			break;
		case 4: {
			setSubLine(View.INVISIBLE, View.INVISIBLE,
					View.INVISIBLE, View.VISIBLE, View.INVISIBLE);

		}
			break;

		case 5: {
			setSubLine(View.INVISIBLE, View.INVISIBLE,
					View.INVISIBLE, View.INVISIBLE, View.VISIBLE);

		}
			break;
		}
	}

	private void initViews() {
		topTitle.setText("城市影像");
		// The adapter receives the list and sign when it is built. Later results reach it through
		// notifyLists in the handler.
		adapter = new TodaywxAdapter(this, list, wind_width, listView, sign);
		listView.setAdapter(adapter);
		initSubtitle();
		firstSet();
	}

	private void setlisteners() {
		topBack.setOnClickListener(this);
		mvFood.setOnClickListener(this);
		mvFun.setOnClickListener(this);
		mvTopic.setOnClickListener(this);
		mvPlace.setOnClickListener(this);
		mvNews.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	// 查询数据项
	private List<TodayWuxi> getTodayWuxiData() {
		// An empty module (sign outside 0 to 5) skips the query and returns the current list
		// unchanged. The result is stored only if the calling thread is still recThread under the
		// lock, so a query for an abandoned tab cannot overwrite the list. On DBException the list
		// keeps its previous contents.
		String module = setModuleBySign();
		if (!module.equals("")) {
			try {
				List<TodayWuxi> result = DaoFactory.getTodayWuxiDao().getListDataByModule(module);
				synchronized (TodayWuxiActivity.this) {
					if (recThread == Thread.currentThread()) {
						list = result;
					}
				}
			} catch (DBException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Maps sign to a module code, for example sign 2 gives WXMS. Any other value gives "".
	 */
	private String setModuleBySign() {
		String mm = "";
		switch (sign) {
		case 0: {
			mm = JRQS;
			break;
		}
		case 1: {
			mm = WXFG;
			break;
		}
		case 2: {
			mm = WXMS;
			break;
		}
		case 3: {
			mm = ZT;
			break;
		}
		case 4: {
			mm = ZYZL;
			break;
		}
		case 5: {
			mm = ZX;
			break;
		}

		}
		return mm;
	}

	/**
	 * Clears the shown items at once, stops the running query, then starts a new one. Because
	 * stopRecThread leaves recThread null, the null check below always creates a fresh thread
	 * here.
	 */
	private void setThread() {
		if (list != null) {
			list.clear();
			adapter.notifyDataSetChanged();
		}
		stopRecThread();
		if (recThread == null) {
			recThread = new Thread() {
				public void run() {
					try {
						getTodayWuxiData();
						// A thread that has been replaced since it started exits here without
						// posting, so only the latest tab's result reaches the handler.
						synchronized (TodayWuxiActivity.this) {
							if (recThread != this) {
								return;
							}
						}
						// A null or empty result posts INIT_DATA_FAIL, which only hides the
						// progress bar and leaves the cleared list shown.
						if (list != null && list.size() > 0) {
							handler.sendEmptyMessage(INIT_DATA_SUC);
						} else {
							handler.sendEmptyMessage(INIT_DATA_FAIL);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					super.run();
				}

			};
		}

		if (!recThread.isAlive()) {
			recThread.start();
		}
	}

	/**
	 * interrupt only signals the thread. Nulling the reference is what makes the currency checks
	 * in the query thread discard its result.
	 */
	public void stopRecThread() {
		synchronized (this) {
			if (recThread != null) {
				recThread.interrupt();
				recThread = null;
			}
		}
	}

	protected static final int INIT_DATA_SUC = 0x101;
	protected static final int INIT_DATA_FAIL = 0x102;
	protected static final int UPDATE_DATA_SUC = 0x2652;
	protected static final int UPDATE_DATA_SUC2 = 0x2649;

	/**
	 * Created during field initialization on the main thread, so messages are handled on the UI
	 * thread, where views and the adapter can be touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INIT_DATA_SUC:
				findViewById(R.id.ProgressBar_bar)
						.setVisibility(View.GONE);
				adapter.notifyLists(list, sign);

				break;
			case INIT_DATA_FAIL: {
				findViewById(R.id.ProgressBar_bar)
						.setVisibility(View.GONE);

			}
				break;

			// The fetch and the timeout can both arrive; only the first sets up the views, adapter
			// and listeners.
			case UPDATE_DATA_SUC:
				// A finished download cancels the pending timeout. On the offline path timer was
				// never created and stays null.
				if (timer != null) {
					timer.cancel();
				}
				if (recThread != null)
					break;
				findViewById(R.id.ProgessBar_layout).setVisibility(
						View.GONE);
				findViews();
				initViews();
				setlisteners();
				setThread();
				break;

			// This arrives from the timer's own thread after it has fired, so there is no timer to
			// cancel here.
			case UPDATE_DATA_SUC2:
				if (recThread != null)
					break;
				findViewById(R.id.ProgessBar_layout).setVisibility(
						View.GONE);
				findViews();
				initViews();
				setlisteners();
				setThread();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Each tab always updates its underline but reloads only when it differs from the current
	 * sign; tapping the active tab only logs.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mv_today_one: {
			showSubStyle(1);
			if (sign != 0) {
				sign = 0;
				setThread();
			} else {
				Log.v(TAG, "请不要重复点击0~~今日趣事");
			}
			break;
		}
		case R.id.mv_today_two: {
			showSubStyle(2);
			if (sign != 1) {
				sign = 1;
				setThread();
			} else {
				Log.v(TAG, "请不要重复点击1~~无锡风光");
			}
			break;
		}
		case R.id.mv_today_three: {
			showSubStyle(3);
			if (sign != 2) {
				sign = 2;
				setThread();
			} else {
				Log.v(TAG, "请不要重复点击2~~无锡美食");
			}
			break;
		}
		case R.id.mv_today_four: {
			showSubStyle(4);
			if (sign != 3) {
				sign = 3;
				setThread();
			} else {
				Log.v(TAG, "请不要重复点击3~~专题");
			}
			break;
		}
		case R.id.mv_today_five: {
			showSubStyle(5);
			if (sign != 4) {
				sign = 4;
				setThread();
			} else {
				Log.v(TAG, "请不要重复点击4~~自娱自乐");
			}

			break;
		}

		case R.id.iv_topbar_back: {

			finish();
			break;
		}

		}

	}

	private void initADViews() {
		infos.resolveJSON();

	}


	private void setAdControl(AdControls c, ArrayList<AD> list, long sleepTime) {
		c.setList(list);
		c.setSleepTime(sleepTime);
		c.setThread();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Nulling recThread makes a running query drop its result at its currency check instead of
	 * posting to the handler.
	 */
	@Override
	protected void onDestroy() {
		stopRecThread();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes list directly. The path is appended to a fixed base, and a null path,
		// which concatenates as "null", is treated as having no video.
		TodayWuxi todayWuxi = list.get(position);

		String videoPath = "http://api.video-service.example/"+todayWuxi.getVideoPath();
		if (videoPath != null
				&& !videoPath.equals("http://api.video-service.example/"+"null")) {
			Intent intent = new Intent(this, TodayWuxiPlayActivity.class);
			intent.setData(Uri.parse(videoPath));
			startActivity(intent);
		} else {
			Toast.makeText(this, "暂无视频", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs on the background thread started in onCreate. Fetched items are stored only if there
	 * are any. UPDATE_DATA_SUC is posted even after an empty fetch or a failed insert, so the
	 * screen still goes on to show local data.
	 */
	private void updateTodayWuxi() {
		List<TodayWuxi> chList = new TodayWuxiApi().getTodayWuxiList();

		if (chList != null && chList.size() > 0) {
			try {
				DaoFactory.getTodayWuxiDao().batchInsertTodaywuxis(chList);
			} catch (DBException e) {
				e.printStackTrace();
			}
		}

		handler.sendEmptyMessage(UPDATE_DATA_SUC);
	}
	
	/**
	 * Returns true if any network from getAllNetworkInfo is CONNECTED, and false if there is no
	 * ConnectivityManager or no such network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {
			NetworkInfo netWorkInfo[] = cm.getAllNetworkInfo();
			if (netWorkInfo != null) {
				for (int i = 0; i < netWorkInfo.length; i++) {
					if (netWorkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}

		return false;
	}
	
	/**
	 * Returns null for a null context, a missing ConnectivityManager, or no default network.
	 */
	public static NetworkInfo getActiveNetwork(Context context) {
        
        NetworkInfo info = null;
        
        if (null != context) {
            
            ConnectivityManager mConnMgr = 
                (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
            
            if (null != mConnMgr) {
                
                info = mConnMgr.getActiveNetworkInfo();
                
            }
            
        }
        
        return info;
        
    }
}
