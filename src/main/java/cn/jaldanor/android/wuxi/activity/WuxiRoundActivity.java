/*
 * Shows articles for four tabs, read from the local database. At startup, if a network is
 * connected, a worker thread downloads the article list from a web API and saves it to the
 * database before the screen is built. With no network, the screen is built straight from what is
 * already stored. Each tab tap sets sign and starts a new loader thread. The loader queries by the
 * tab's module code and stores its result in list only if it is still the current recThread. The
 * handler then re-points the adapter at that list. The activity's own monitor guards recThread and
 * the swap of list.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.common.ImageLoader;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.RoundWuxi;
import cn.jaldanor.android.wuxi.view.MenuView;
import cn.jaldanor.android.wuxi.webapi.RoundWuxiApi;

import java.util.ArrayList;
import java.util.List;

public class WuxiRoundActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "WuxiRoundActivity";
	/**
	 * Module codes passed to the database query. They are chosen from sign by setModuleBySign.
	 */
	final public static String XFZJ = "1";// 寻访足迹
	final public static String CXMW = "2";// 创新美味
	final public static String XQQS = "3";// 新奇趣事
	final public static String KPXL = "4";// 开辟线路
	// 整个topLayout
	RelativeLayout topLayout;
	// topBack返回键
	ImageView topBack;
	// topTitle标题
	TextView topTitle;
	ListView listView;
	MenuView mvSubFoot;
	MenuView mvSubDelicious;
	MenuView mvSubFun;
	MenuView mvSubLines;
	private int wind_width;
	String parID;
	/**
	 * Index of the selected tab, from 0 to 3. The matching showSubStyle argument is sign + 1.
	 */
	int sign = 0;
	List<RoundWuxi> list = new ArrayList<RoundWuxi>();
	ImageLoader imageLoader;
	BaseAdap roundadapter;
	protected static final int INIT_DATA_FAIL = 9851;
	protected static final int INIT_DATA_SUC = 9852;
	protected static final int GET_DATA_SUC = 9853;
	Thread recThread;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.round_wuxi);
		wind_width = getWindowManager().getDefaultDisplay().getWidth();
		// Downloads only when there is an active network and at least one network reports
		// CONNECTED. Both paths end in INIT_DATA_SUC, which builds the views.
		if(getActiveNetwork(this) !=null && isNetworkAvailable(this)){
			findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);
			new Thread(){
				public void run() {
					updateWuxiRound();
				}
			}.start();
		}else{
			handler.sendEmptyMessage(INIT_DATA_SUC);
		}
	}

	private void findViews() {
		topLayout = (RelativeLayout) findViewById(R.id.include_today_title);
		topBack = (ImageView) topLayout.findViewById(R.id.iv_topbar_back);
		topTitle = (TextView) topLayout.findViewById(R.id.tv_topbar_title);
		listView = (ListView) findViewById(R.id.wuxiround_list);
	}

	private void initViews() {
		topTitle.setText(getString(R.string.travel_tips));
		imageLoader = new ImageLoader(this);
		// The adapter starts on the same list object, so the clear in setThread empties what is on
		// screen.
		roundadapter = new BaseAdap(WuxiRoundActivity.this, list, sign);
		listView.setAdapter(roundadapter);
		initSubtitle();
		firstSet();
	}

	private void setSubLine(int i, int j, int k, int m) {
		mvSubFoot.setLineVisibleOrNot(i);
		mvSubDelicious.setLineVisibleOrNot(j);
		mvSubFun.setLineVisibleOrNot(k);
		mvSubLines.setLineVisibleOrNot(m);
	}

	private void initSubtitle() {
		mvSubFoot = (MenuView) findViewById(R.id.mv_round_one);
		mvSubFun = (MenuView) findViewById(R.id.mv_round_three);
		mvSubLines = (MenuView) findViewById(R.id.mv_round_four);
		mvSubDelicious = (MenuView) findViewById(R.id.mv_round_two);
		mvSubFoot.setTitle(getResources().getString(R.string.find_foot));
		mvSubFun.setTitle(getResources().getString(R.string.new_fun));
		mvSubLines.setTitle(getResources().getString(R.string.find_lines));
		mvSubDelicious
				.setTitle(getResources().getString(R.string.new_delicious));
	}

	/**
	 * The selected tab's MenuView gets 0 and the other three get 4. For example, x = 3 passes (4,
	 * 4, 0, 4). Values outside 1 to 4 change nothing.
	 */
	private void showSubStyle(int x) {
		switch (x) {
		case 1:
			setSubLine(0, 4, 4, 4);
			break;
		case 2:
			setSubLine(4, 0, 4, 4);
			break;
		case 3:
			setSubLine(4, 4, 0, 4);
			break;
			
		case 4:
			setSubLine(4, 4, 4, 0);
			break;
		default:
			break;
		}
	}

	public void firstSet() {// 默认选中第一项
		showSubStyle(1);
	}

	private void setlisteners() {
		topBack.setOnClickListener(this);
		mvSubFoot.setOnClickListener(this);
		mvSubFun.setOnClickListener(this);
		mvSubLines.setOnClickListener(this);
		mvSubDelicious.setOnClickListener(this);
	}

	private void setThread() {
		// Empties the shown rows before the new tab loads, so the old tab's items do not linger.
		if (list != null) {
			list.clear();
			roundadapter.notifyDataSetChanged();
		}
		// This always leaves recThread null, so a fresh worker is built on every call.
		stopRecThread();
		if (recThread == null) {
			recThread = new Thread() {
				@Override
				public void run() {
					try {
						getRoundWuxiData();
						// Holds the same lock as stopRecThread. If another tap has already
						// replaced or cleared recThread, this worker exits without posting
						// anything.
						synchronized (WuxiRoundActivity.this) {
							if (recThread != this) {
								return;
							}
						}
						if (null != list && list.size() > 0) {
							handler.sendEmptyMessage(GET_DATA_SUC);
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
		if (!recThread.isAlive())
			recThread.start();
	}

	/** 停止线程 */
	public void stopRecThread() {
		// Locks the activity so that clearing recThread cannot interleave with a worker's identity
		// check.
		synchronized (this) {
			if (recThread != null) {
				recThread.interrupt();
				recThread = null;
			}
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_DATA_SUC:
				findViewById(R.id.ProgressBar_bar).setVisibility(View.GONE);
				// The worker assigns a new object to list, so the adapter must be handed that
				// reference. Calling notifyDataSetChanged alone would keep showing the old,
				// cleared list.
				roundadapter.notifyLists(list,sign);
				break;
			case INIT_DATA_SUC:
				// Runs once, after the startup download or at once when offline. The views,
				// listeners and first load are set up only here.
				findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
				findViews();
				initViews();
				setlisteners();
				setThread();
				break;
			case INIT_DATA_FAIL:

				findViewById(R.id.ProgressBar_bar).setVisibility(View.GONE);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public class BaseAdap extends BaseAdapter {
		LayoutInflater mInflater;
		private Context mContext;
		List<RoundWuxi> data;
		private int sign;
		/**
		 * The adapter keeps its own copy of sign, which notifyLists updates.
		 */
		public BaseAdap(Context context, List<RoundWuxi> data, int i) {
			mInflater = LayoutInflater.from(context);
			mContext = context;
			this.data = data;
			this.sign = i;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are read from data directly, so getItem and getItemId are not used to look them
			// up.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void notifyLists(List<RoundWuxi> datas,int sign) {
			data = datas;
			this.sign = sign;
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses a recycled row and its cached child views instead of inflating the layout
			// again.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listitem_round, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.wuxi_round_title);
				holder.author = (TextView) convertView
						.findViewById(R.id.wuxi_round_author);
				holder.photo = (ImageView) convertView
						.findViewById(R.id.wuxi_round_thumb);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.roundlayout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final RoundWuxi roundWuxi = data.get(position);
			holder.title.setText(roundWuxi.getName());
			holder.author.setText(roundWuxi.getIntro());
			// The image path is appended to a fixed base address, and ImageLoader loads it into
			// the row's thumbnail.
			imageLoader.DisplayImage("http://api.travel-guide.example/"+roundWuxi.getPic(), holder.photo);
			// The listener is set on every bind, so a recycled row always opens the item it
			// currently shows.
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A series value of 0 opens a single article; any other number opens the
					// series screen. A missing or non-numeric value counts as a single article.
					int isseries;
					try { isseries=Integer.parseInt(roundWuxi.getSeries()); } catch (NumberFormatException e) { isseries=0; }
					if(isseries==0){
						Intent intent = new Intent(
								WuxiRoundActivity.this,
								WuxiRoundInforActivity.class);
						intent.putExtra("title", roundWuxi.getName());
						intent.putExtra("content", roundWuxi.getContent());
						startActivity(intent);
					}else{
						Intent intent = new Intent(
								WuxiRoundActivity.this,
							SeriesActivity.class);
						intent.putExtra("title", roundWuxi.getName());
						intent.putExtra("seriesid", roundWuxi.getId());
						startActivity(intent);
					}
					
				}
				
			});
			return convertView;
		}
	}

	public final class ViewHolder {
		LinearLayout layout;
		public TextView title;
		public TextView author;
		public ImageView photo;
	}

	/**
	 * Does nothing when the module code is empty. The result replaces list only if the calling
	 * thread is still recThread, so a slow load for an earlier tab cannot overwrite a newer one.
	 */
	private void getRoundWuxiData() {
		String module = setModuleBySign();
		if (!module.equals("")) {
			try {
				List<RoundWuxi> result = DaoFactory.getRoundWuxiDao()
						.getListDataByModule(module);
				synchronized (WuxiRoundActivity.this) {
					if (recThread == Thread.currentThread()) {
						list = result;
					}
				}
			} catch (DBException e) {
				e.printStackTrace();
			}
		}
	}

	private String setModuleBySign() {
		String mm = "";
		switch (sign) {
		case 0:
			mm = XFZJ;
			break;
		case 1:
			mm = CXMW;
			break;
		case 2:
			mm = XQQS;
			break;
		case 3:
		// Case 4 also maps to the route module. Any other sign yields an empty code.
		case 4:
			mm = KPXL;
			break;
		}
		return mm;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mv_round_one:
			showSubStyle(1);
			// Tapping the tab that is already selected only logs a message; it does not reload.
			if(sign !=0){
				sign = 0;
				setThread();
			}else{
				Log.v(TAG, "请不要重复点击0~~寻访足迹");
			}
			break;
		case R.id.mv_round_two:
			showSubStyle(2);
			if(sign !=1){
				sign = 1;
				setThread();
			}else{
				Log.v(TAG, "请不要重复点击1~~创新美味");
			}
			break;
		case R.id.mv_round_three:
			showSubStyle(3);
			if(sign !=2){
				sign = 2;
				setThread();
			}else{
				Log.v(TAG, "请不要重复点击2~~新奇趣事");
			}
			break;
		case R.id.mv_round_four:
			showSubStyle(4);
			if(sign !=3){
				sign = 3;
				setThread();
			}else{
				Log.v(TAG, "请不要重复点击3~~开辟线路");
			}
			break;
		case R.id.iv_topbar_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Returns null when the context is null, no connectivity service is available, or there is no
	 * active network.
	 */
	public static NetworkInfo getActiveNetwork(Context ctx) {
		NetworkInfo ai = null;
		if (ctx != null) {
			ConnectivityManager mConnMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mConnMgr != null)
				ai = mConnMgr.getActiveNetworkInfo();
		}
		return ai;
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. Returns false when there is no
	 * service or no network info.
	 */
	public static boolean isNetworkAvailable(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Runs on the startup worker thread. Only a non-empty download is saved. INIT_DATA_SUC is
	 * posted even when the download is empty or saving fails, so the screen still builds from
	 * whatever is stored.
	 */
	private void updateWuxiRound() {
		List<RoundWuxi> chList = new RoundWuxiApi().getRoundWuxiList();
		if(chList != null && chList.size() > 0){
			try {
				DaoFactory.getRoundWuxiDao().batchInsertRoundWuxi(chList);
			} catch (DBException e) {
				e.printStackTrace();
			}
		}
		handler.sendEmptyMessage(INIT_DATA_SUC); 
	}
}
