/*
 * Loads the child channels of one parent channel from the local database on a worker thread and
 * shows them in a list. The parent id and name come from the launching intent, or from a later
 * intent delivered to this same screen. The worker posts its result to the handler, tagged with a
 * load number. The handler applies only results from the latest load: it refills the shared data
 * list or shows the empty-state text. Tapping a row opens a traffic query or detail screen based
 * on the row's channel.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.adapter.OverviewListAdapter;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述：概况列表界面
 *
 */
public class WuxiOverviewListActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private ListView mListView;
	/**
	 * The same list object is handed to the adapter, so it is refilled in place and never
	 * replaced.
	 */
	private List<Channel> data = new ArrayList<Channel>();
	/**
	 * Read by the worker thread when it queries the database; set from the "cpid" extra, which
	 * defaults to 0 when absent.
	 */
	private Long channelParentId;
	private OverviewListAdapter adapter;
	private String channelName;
	private List<Channel> searchList;
	
	private TextView none_txtview;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_overview_list);
		initView();
		initData();
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.lv_overview_list);
		mListView.setMinimumHeight(100);
		adapter = new OverviewListAdapter(this, data, mListView);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		none_txtview = (TextView)findViewById(R.id.tv_no_msg);
		// Kept hidden until a load returns no rows.
		none_txtview.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Interrupting only signals the worker; a result it has already posted can still arrive
		// and be applied.
		stopRecThread();
		Log.d("onPause", "onPause2");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopRecThread();
		Log.d("onDestroy", "onDestroy~~");
	}

	/** 停止线程 */
	public void stopRecThread() {
		if (recThread != null) {
			recThread.interrupt();
			recThread = null;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Empties the visible list right away so the previous parent's rows do not show while the
		// new load runs.
		if(data !=null){
			data.clear();
			adapter.notifyDataSetChanged();
		}
		// Clears recThread so that setThread below builds a new worker instead of reusing the old
		// one.
		stopRecThread();
		findViewById(R.id.ProgressBar_bar).setVisibility(View.VISIBLE);
		channelParentId = intent.getLongExtra("cpid", 0L);
		channelName = intent.getStringExtra("channelName");
		setThread();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	Thread recThread;
	/**
	 * Counts loads. Each message carries the number of the load that produced it, and the handler
	 * drops any message whose number is not the latest.
	 */
	private int loadGeneration;

	private void setThread() {
		// A new worker is built only when none is held. A held worker is reused and started only
		// if it is not already running.
		if (recThread == null) {
			// Taken on the main thread before the worker starts. For example, the first load is
			// number 1; an onNewIntent starts load 2; a late result from load 1 arrives with arg1
			// = 1, does not match 2, and is ignored.
			final int generation = ++loadGeneration;
			recThread = new Thread() {
				@Override
				public void run() {
					try {
						List<Channel> chList = DaoFactory.getChannelDao()
								.getChannelList(channelParentId);
						if (null != chList && chList.size() > 0) {
							// The list is handed to the UI thread, which refills data and
							// notifies the adapter together.
							handler.obtainMessage(INIT_DATA_SUC, generation, 0, chList).sendToTarget();
						} else {
							// A null or empty result shows the empty-state text rather than an
							// empty list.
							handler.obtainMessage(INIT_DATA_FAIL, generation, 0).sendToTarget();
						}
					} catch (DBException e) {
						
						// A database error posts no message.
						e.printStackTrace();
					}
					super.run();
				}
			};
		}
		if (!recThread.isAlive())
			recThread.start();
	}

	private void initData() {
		findViewById(R.id.ProgressBar_bar).setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		channelParentId = intent.getLongExtra("cpid", 0L);
		channelName = intent.getStringExtra("channelName");
		setThread();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Drops results from any load other than the latest one.
			if (msg.arg1 != loadGeneration) {
				return;
			}
			switch (msg.what) {
			case INIT_DATA_SUC:
				
				findViewById(R.id.ProgressBar_bar).setVisibility(View.GONE);
				// Clears and refills on the UI thread right before notifying, so the adapter never
				// sees the list half-filled.
				data.clear();
				data.addAll((List<Channel>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case INIT_DATA_FAIL:
				
				findViewById(R.id.ProgressBar_bar).setVisibility(View.GONE);
				none_txtview.setText("亲，暂时没数据哦！");
				none_txtview.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	protected static final int INIT_DATA_SUC = 0X101;
	protected static final int INIT_DATA_FAIL = 0X102;
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes data directly, because the adapter is built on that same list.
		Channel channel = data.get(position);
		Intent intent = new Intent();
		Log.w("type", "" + channel.getChannelType() + "----");
		// The first matching keyword wins. Type 1 is tested against the channel code, and types 2
		// and 3 against the channel name. Each match opens the traffic query screen and returns at
		// once.
		if (channel.getChannelCode().contains("航空")) {
			
			intent.setClass(this, TrafficQueryActivity.class);
			intent.putExtra("title", channel.getChannelName());
			intent.putExtra("type", 1);
			startActivity(intent);
			return;
		}else if (channel.getChannelName().contains("铁路")) {
			
			intent.setClass(this, TrafficQueryActivity.class);
			intent.putExtra("title", channel.getChannelName());
			intent.putExtra("type", 2);
			startActivity(intent);
			return;
		}else if (channel.getChannelName().contains("公交")) {
			
			intent.setClass(this, TrafficQueryActivity.class);
			intent.putExtra("title", channel.getChannelName());
			intent.putExtra("type", 3);
			startActivity(intent);
			return;
		}
		
		// Channels that match no keyword open the detail screen only when their type is 2.
		if (channel.getChannelType() == 2) {

			intent.setClass(this, WuxiOverviewDetailActivity.class);
			intent.putExtra("channel", channel);
			startActivity(intent);

		} else {
			int type = channel.getChannelType();
		}
	}

	/**
	 * Keeps the rows whose name contains the search text. When nothing matches, the adapter shows
	 * the full data list again. For example, searching for text that no name contains leaves all
	 * rows on screen.
	 */
	private void searchHotspot(String searchContent) {
			searchList = new ArrayList<Channel>();
			List<Channel> tempList = data;
			if (tempList != null && tempList.size() > 0 && searchList != null) {
				searchList.clear();
				for (Channel channel : tempList) {
					if (channel.getChannelName().contains(searchContent)){
						searchList.add(channel);
					}
				}
				if (searchList.size() == 0) {
					adapter.notifyDataSetChanged(data);
					return;
				}
				adapter.notifyDataSetChanged(searchList);
			}
	}
}
