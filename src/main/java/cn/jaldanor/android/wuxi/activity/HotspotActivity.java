/*
 * Shows hotspot records of one category, chosen by the "type" extra, in a grid, with sort and
 * filter popups, keyword search and an embedded map page. With a network, onCreate downloads fresh
 * records into the local database on a worker thread and also arms a 20 second timer. Either path
 * then posts a handler message that runs initViews, initData and setListeners, in that order, on
 * the UI thread. All results go into the single hotspotList that backs the adapter. The filter
 * fields (colomnName, isDesc, channelCode, district, price) are set on the UI thread and read by
 * the query threads. The shared list reaches the map page through the AppCache key "hotspots".
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.ad.AD;
import cn.jaldanor.android.wuxi.ad.AdControls;
import cn.jaldanor.android.wuxi.ad.JSONInfos;
import cn.jaldanor.android.wuxi.adapter.HotspotAdapter;
import cn.jaldanor.android.wuxi.adapter.PopChannelAdapter;
import cn.jaldanor.android.wuxi.adapter.PopModuleAdapter;
import cn.jaldanor.android.wuxi.adapter.PopViewAdapter;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncLocationLoader;
import cn.jaldanor.android.wuxi.common.CustomToast;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.common.WuXiCanstant;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Channel;
import cn.jaldanor.android.wuxi.domain.HotspotModule;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;
import cn.jaldanor.android.wuxi.view.MenuView;
import cn.jaldanor.android.wuxi.webapi.HotspotDataApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles clicks on the top bar and the three sort menus, row clicks in the shared popup list, and
 * scroll events from the grid, whose callbacks do nothing here.
 */
public class HotspotActivity extends ActivityGroup implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * Runs the view setup. It is sent by updateHotspot after the download, or at once from
	 * onCreate when there is no network.
	 */
	protected static final int DATA_UPDATE_MAP = 9587;// 数据更新完成
	/**
	 * Sent by the 20 second timer and runs the same setup as DATA_UPDATE_MAP.
	 */
	protected static final int DATA_UPDATE_MAP2 = 9588;// 数据更新完成
	private static final int DATA_FINISH = 0x100;// 数据更新完成
	protected static final int DATA_FAIL = 0x101;// 数据更新失败
	protected static final int NO_DATA = 0x102;// 没有数据
	protected static final int DATA_FAIL_MAP = 259;// 地图数据更新失败

	/**
	 * Module codes used by getModules. Only MEISHI uses MEISHIQUYU; the other four known types use
	 * JINGQUQUYU.
	 */
	public static final String JINGQUQUYU = "JINGQUQUYU";
	public static final String MEISHIQUYU = "MEISHIQUYU";

	// 头部
	RelativeLayout topLayout;
	ImageView topBack, topMap, topSearch;
	TextView topTitle;
	// 搜索框
	RelativeLayout searchLayout;
	EditText vETSearch;
	Button vBtnSearch;
	MenuView leftText, centerText, rightText;
	LinearLayout top2Layout;

	// get参数
	private String type;
	/**
	 * Taken from the "pid" extra, which defaults to 0; getStyles replaces 0 with the parent id
	 * derived from type.
	 */
	private Long channelParentId;
	private String title = null;
	private String searchName = null;
	/**
	 * 0 means no ordering. The sort methods map 1 to price descending, 2 to price ascending, 3 to
	 * LEV descending and 4 to STAR descending.
	 */
	private int sortType = 0;
	/**
	 * SQL ordering fragments that the sort methods build for the DAO queries. Worker threads read
	 * them when they run, not when they start.
	 */
	private String colomnName;
	private String isDesc;
	private Integer selectChannel;
	/**
	 * Cached after the first location fix, so later distance sorts skip the lookup.
	 */
	private Location currentLocation;
	private String channelCode = "";
	private String district;
	private String price;
	/**
	 * Counts location deliveries within one sortByDistance call. Only the delivery that brings it
	 * to 1 does the sort.
	 */
	private int lock;

	/** 热点实体 */
	private List<WuxiHotspot> hotspotList = new ArrayList<WuxiHotspot>();
	/**
	 * Last DAO result, written by worker threads before it is copied into hotspotList on the UI
	 * thread.
	 */
	private List<WuxiHotspot> allList = null;
	GridView gridView;
	HotspotAdapter adapter;
	boolean isSearchshow = false, isMapshow = false;
	LinearLayout vLLMap;

	// 广告
	JSONInfos infos;
	/**
	 * Menu opened last: 1 left, 2 center, 3 right. getStrings, getIndex and onItemClick read it.
	 */
	int x = 0;

	private LocalActivityManager localActivityManager = null;

	/**
	 * Labels of the sort popup, filled by getStrings. They keep their old value when the type has
	 * no match.
	 */
	String[] strings = null;
	PopViewAdapter popViewAdapter;
	PopupWindow pop;
	ListView lv_item;
	ViewGroup popView;
	// 记住每个菜单的位置
	int pp = -1, pp_center = -1, pp_right = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_hotspot_list);

		localActivityManager = getLocalActivityManager();

		// Both checks must pass: a default network must exist and at least one network must report
		// CONNECTED.
		if (getActiveNetwork(this) != null && isNetworkAvailable(this)) {

			findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);
			// getDatasFromPrevious must run first because setTextByType reads type, and findViews
			// must run before it because it sets titles on the menu views.
			getDatasFromPrevious();
			findViews();
			setTextByType(type);
			// The download runs off the UI thread; updateHotspot posts DATA_UPDATE_MAP when it
			// ends.
			new Thread() {
				@Override
				public void run() {
					updateHotspot();
				}
			}.start();
			// Fallback in case the download never reports back.
			settimer();
		} else {
			findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);
			getDatasFromPrevious();
			findViews();
			setTextByType(type);
			// Offline there is no download and no timer, so setup starts at once from the cached
			// database.
			handler.sendEmptyMessage(DATA_UPDATE_MAP);
		}

	}

	Timer timer;

	/**
	 * After 20000 ms the timer posts DATA_UPDATE_MAP2. DATA_UPDATE_MAP cancels the timer, so the
	 * timeout fires only if the download has not reported within 20 seconds.
	 */
	private void settimer() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				sendTimeOutMsg();
			}
		}, 20000);// 20秒超时
	}

	private void sendTimeOutMsg() {
		// Runs on the Timer thread; the handler moves the work to the UI thread.
		handler.sendEmptyMessage(DATA_UPDATE_MAP2);
	}

	/**
	 * Looks up the top bar, sort bar, search box, grid and map container. The search box and sort
	 * bar start hidden; the sort bar is shown after the first database load succeeds or fails.
	 */
	private void findViews() {
		topLayout = (RelativeLayout) findViewById(R.id.include_spot_title);
		topBack = (ImageView) topLayout.findViewById(R.id.iv_topbar_back);
		topMap = (ImageView) topLayout.findViewById(R.id.iv_topbar_map);
		topSearch = (ImageView) topLayout.findViewById(R.id.iv_topbar_search);
		topTitle = (TextView) topLayout.findViewById(R.id.tv_topbar_title);

		top2Layout = (LinearLayout) findViewById(R.id.ll_hsort);
		leftText = (MenuView) top2Layout.findViewById(R.id.mv_sort_left);
		centerText = (MenuView) top2Layout.findViewById(R.id.mv_sort_center);
		rightText = (MenuView) top2Layout.findViewById(R.id.mv_sort_right);

		searchLayout = (RelativeLayout) findViewById(R.id.include_spot_search);
		vETSearch = (EditText) searchLayout.findViewById(R.id.et_box_search);
		vBtnSearch = (Button) searchLayout.findViewById(R.id.btn_box_search);
		searchLayout.setVisibility(View.GONE);

		gridView = (GridView) findViewById(R.id.gv_spot_list);
		vLLMap = (LinearLayout) findViewById(R.id.ll_spot_map);

		top2Layout.setVisibility(View.GONE);
	}

	/**
	 * Reads the "type", "title" and "pid" extras of the launching intent.
	 */
	private void getDatasFromPrevious() {
		type = getIntent().getStringExtra("type");
		title = getIntent().getStringExtra("title");
		channelParentId = getIntent().getLongExtra("pid", 0);
	}

	/**
	 * Must run before initData, which uses the adapter and the title view. The adapter is bound to
	 * hotspotList here, and the map container starts hidden.
	 */
	private void initViews() {
		topMap.setVisibility(View.VISIBLE);
		topSearch.setVisibility(View.VISIBLE);
		// 初始化顶部标题
		topTitle.setText(title);
		adapter = new HotspotAdapter(HotspotActivity.this, hotspotList, gridView);
		gridView.setAdapter(adapter);

		topSearch.setImageResource(R.drawable.btn_search_selector);// 搜索默认状态

		initPopView();

		vLLMap.setVisibility(View.GONE);
	}

	/**
	 * Values go straight to MenuView.setLineVisibleOrNot. Callers pass 0 for the opened menu and 4
	 * for the others, the numeric values of View.VISIBLE and View.INVISIBLE.
	 */
	private void setSubLine(int left, int center, int right) {
		leftText.setLineVisibleOrNot(left);
		centerText.setLineVisibleOrNot(center);
		rightText.setLineVisibleOrNot(right);
	}

	/**
	 * Clears all three underlines, then sets the menu titles for the type. ZHUSU, YULE and GOUWU
	 * hide the left menu and keep only the center and right menus. Any other type keeps the
	 * layout's own titles.
	 */
	private void setTextByType(String type) {
		setSubLine(4, 4, 4);
		if (type.equals("JINGQU")) {
			leftText.setTitle("景区版块");
			centerText.setTitle("景区分类");
			rightText.setTitle("排列方式");
		} else if (type.equals("MEISHI")) {
			leftText.setTitle("美食圈");
			centerText.setTitle("菜系分类");
			rightText.setTitle("排列方式");
		} else if (type.equals("ZHUSU")) {
			leftText.setVisibility(View.GONE);
			centerText.setTitle("星级分类");
			rightText.setTitle("排列方式");
		} else if (type.equals("YULE")) {
			leftText.setVisibility(View.GONE);
			centerText.setTitle("星级分类");
			rightText.setTitle("排列方式");
		} else if (type.equals("GOUWU")) {
			leftText.setVisibility(View.GONE);
			centerText.setTitle("商场分类");
			rightText.setTitle("排列方式");
		}
	}

	/** 获取数据进行初始化 */
	private void initData() {
		// Picks the first source that applies: results left in AppCache by another screen, then a
		// "keyWords" extra, then the database rows for type.
		findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);
		List<WuxiHotspot> wu = null;
		if (AppCache.get("hotspots") != null) {
			// The price, district and channelCode extras are kept only on this path, and later
			// filtered queries use them.
			price = getIntent().getStringExtra("price");
			district = getIntent().getStringExtra("district");
			channelCode = getIntent().getStringExtra("channelCode");
			wu = (List<WuxiHotspot>) AppCache.get("hotspots");
			if (wu != null && wu.size() > 0) {
				hotspotList.clear();
				hotspotList.addAll(wu);
			}
			topTitle.setText("搜索结果");
			adapter.notifyDataSetChanged();
			findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
			// Removed after use so a later initData does not show the same results again.
			AppCache.remove("hotspots");
		} else {
			searchName = getIntent().getStringExtra("keyWords");
			// 再判断是否有搜索动作
			if (searchName != null) {
				topTitle.setText("搜索:" + searchName);
				// Runs the query on the UI thread, synchronously.
				searchHotspot(searchName);
			} else {
				// The database read runs on a worker thread; refreshByDb returns to the UI thread
				// itself.
				new Thread() {
					@Override
					public void run() {
						refreshByDb(type);
						super.run();
					}
				}.start();
			}
		}
	}

	private void initADViews() {
		infos.resolveJSON();
	}

	private void setAdControl(AdControls adControls, ArrayList<AD> list, long sleepTime) {
		adControls.setList(list);
		adControls.setSleepTime(sleepTime);
		adControls.setThread();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// adapter is still null if the activity is destroyed before the setup message runs.
		if (adapter != null) {
			adapter.clearBitmap();
		}
		super.onDestroy();
	}

	/**
	 * 从全部数据中搜索热点
	 * 
	 * @param searchName
	 */
	public void searchHotspot(String searchName) {
		// Resets selectChannel and replaces the list with name matches for the current type. On an
		// empty result the old rows stay and a toast is shown.
		try {
			selectChannel = 0;
			List<WuxiHotspot> wuList = DaoFactory.getWuxiHotspotDao().searchByName(searchName, type);
			findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
			if (wuList != null && wuList.size() > 0) {
				hotspotList.clear();
				hotspotList.addAll(wuList);
				adapter.notifyDataSetChanged();
			} else {
				// 无搜索内容时，显示
				Toast.makeText(HotspotActivity.this, "暂无你搜索的内容！", Toast.LENGTH_LONG).show();
			}
		} catch (DBException e) {
			e.printStackTrace();
		}
	}

	/** 搜索框搜索 */
	public void doSearch() {
		// Needs at least 2 characters; "a" is rejected with a toast. searchName and sortType are
		// stored after the query, so later sort and filter queries include the keyword.
		String searchContent = vETSearch.getText().toString();
		if (searchContent != null && searchContent.length() <= 1) {
			Toast.makeText(HotspotActivity.this, "请输入搜索至少2个关键字!", Toast.LENGTH_LONG).show();
		} else {
			doSearchByGridOrMap(searchContent);
			searchName = searchContent;
			sortType = 0;
			selectChannel = 0;
		}
	}

	/**
	 * Same query as searchHotspot, but it also passes the new list to the map when the map is
	 * visible.
	 */
	private void doSearchByGridOrMap(String searchContent) {
		try {
			selectChannel = 0;
			List<WuxiHotspot> wuList = DaoFactory.getWuxiHotspotDao().searchByName(searchContent, type);
			findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
			if (wuList != null && wuList.size() > 0) {
				hotspotList.clear();
				hotspotList.addAll(wuList);
				adapter.notifyDataSetChanged();
				sendBroadcaseToMap();
			} else {
				// 无搜索内容时，显示
				Toast.makeText(HotspotActivity.this, "暂无你搜索的内容！", Toast.LENGTH_LONG).show();
			}
		} catch (DBException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shares the current list with the map page through AppCache and then broadcasts
	 * refreshMapView, only while the map is shown. The entry is removed before put so the key
	 * always holds this list.
	 */
	private void sendBroadcaseToMap() {
		if (!isMapshow) {
			return;
		}
		Intent intent = new Intent();
		AppCache.remove("hotspots");
		AppCache.put("hotspots", hotspotList);
		Log.v("sendBroadcaseToMap", "size>>>" + hotspotList.size());
		// The map page receives this only if it registered a receiver for the same action string.
		intent.setAction("android.intent.action.refreshMapView");
		sendBroadcast(intent);
	}

	/**
	 * Must run after findViews and initViews, because it uses their views.
	 */
	private void setListeners() {
		topBack.setOnClickListener(this);
		topMap.setOnClickListener(this);
		topSearch.setOnClickListener(this);
		leftText.setOnClickListener(this);
		centerText.setOnClickListener(this);
		rightText.setOnClickListener(this);
		vBtnSearch.setOnClickListener(this);
		// Keeps searchName equal to the box text on every edit, so sort and filter queries use
		// what is typed even before a search is run.
		vETSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				searchName = s.toString();
			}

		});
		// The keyboard search action only checks the length. Returning false leaves the event to
		// the default handling, and no query is started here.
		vETSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String searchContent = vETSearch.getText().toString();
					if (searchContent != null && searchContent.length() <= 1) {
						Toast.makeText(HotspotActivity.this, "请输入搜索至少2个关键字!", Toast.LENGTH_LONG).show();
					}
				}
				return false;
			}
		});
		// Stores the tapped position in falg, waits 1 second on a worker thread, then opens the
		// detail page with the name and id of that row. falg is read after the wait, so the last
		// tap in that second decides the row.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				falg = position;
				new Thread() {
					@Override
					public void run() {
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Intent intent = new Intent(HotspotActivity.this, HotspotInfoActivity.class);
						intent.putExtra("title", hotspotList.get(falg).getName());
						intent.putExtra("hotspotId", hotspotList.get(falg).getId());
						// An existing detail activity is brought to the front instead of a new one
						// being stacked.
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);
					}
				}.start();
			}
		});
	}

	/**
	 * Position of the last tapped grid row, shared with the delayed launch thread.
	 */
	public int falg;

	/**
	 * Runs on a worker thread. On success the UI thread swaps in the rows, attaches the scroll
	 * listener, hides the progress bar and shows the sort bar. An empty result or a DBException
	 * sends DATA_FAIL instead.
	 */
	private void refreshByDb(String types) {
		try {
			allList = DaoFactory.getWuxiHotspotDao().getHotspotListByType(types);
			// A final local lets the UI runnable use this result even if allList is reassigned by
			// another query.
			final List<WuxiHotspot> found = allList;
			if (found != null && found.size() > 0) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hotspotList.clear();
						hotspotList.addAll(found);
						adapter.notifyDataSetChanged();
						gridView.setOnScrollListener(HotspotActivity.this);
						findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
						top2Layout.setVisibility(View.VISIBLE);
					}
				});
			} else {
				handler.sendEmptyMessage(DATA_FAIL);
			}
		} catch (DBException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(DATA_FAIL);
		}
	}

	private void setTitles() {
	}

	/**
	 * Hosts the map activity inside vLLMap by adding its window's decor view. removeAllViews first
	 * keeps only one copy attached. With FLAG_ACTIVITY_SINGLE_TOP, LocalActivityManager reuses the
	 * activity started under the same id.
	 */
	private void launchActivity(String id, Class<?> cls) {
		gridView.setVisibility(View.GONE);
		vLLMap.setVisibility(View.VISIBLE);
		vLLMap.removeAllViews();
		Intent intent = new Intent(this, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The map page reads the current rows from this key; overlayType 1 goes along as an extra.
		AppCache.put("hotspots", hotspotList);
		intent.putExtra("overlayType", 1);
		Window w = localActivityManager.startActivity(id, intent);
		View view = w.getDecorView();
		vLLMap.addView(view);
		// A map that already exists only gets onNewIntent: redraw it with this list too.
		sendBroadcaseToMap();
	}

	@Override
	public void finish() {
		// initData treats a "hotspots" entry as search results, so it is cleared before leaving.
		if (AppCache.get("hotspots") != null) {
			AppCache.remove("hotspots");
			Log.v("finish", "###remove hotspots###");
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// The three menus underline the opened menu, record it in x and open its popup. The map
		// and search icons toggle based on the current visibility of their containers.
		switch (v.getId()) {
		case R.id.mv_sort_left:
			// 设置
			setSubLine(0, 4, 4);
			x = 1;
			showLeftPop();
			break;
		case R.id.mv_sort_center:
			// 设置
			setSubLine(4, 0, 4);
			x = 2;
			showCenterPop();
			break;
		case R.id.mv_sort_right:
			// 设置
			setSubLine(4, 4, 0);
			x = 3;
			showRightPop();
			break;
		case R.id.btn_box_search:
			doSearch();
			break;
		case R.id.iv_topbar_back:
			finish();
			break;
		case R.id.iv_topbar_map:
			if (vLLMap.getVisibility() == View.GONE) {
				// isMapshow gates sendBroadcaseToMap, so list changes reach the map only while it
				// is shown.
				isMapshow = true;
				topMap.setImageResource(R.drawable.map_press);
				launchActivity("NaviMapActivity", NaviMapActivity.class);
			} else {
				isMapshow = false;
				gridView.setVisibility(View.VISIBLE);
				vLLMap.setVisibility(View.GONE);
				topMap.setImageResource(R.drawable.btn_map_selector);
			}
			setTitles();
			break;
		case R.id.iv_topbar_search:// 搜索
			if (searchLayout.getVisibility() == View.GONE) {
				searchLayout.setVisibility(View.VISIBLE);
				topSearch.setImageResource(R.drawable.search_press);
				isSearchshow = true;
			} else {
				searchLayout.setVisibility(View.GONE);
				topSearch.setImageResource(R.drawable.btn_search_selector);
				isSearchshow = false;
			}
			setTitles();
			break;
		}
	}

	/**
	 * Gives the chosen menu a pressed background only for JINGQU and MEISHI; other types are left
	 * unchanged.
	 */
	private void showSortSelector(int x) {
		switch (x) {
		case 1:
			if (type != null && type.equals("JINGQU")) {
				leftText.setBackgroundResource(R.drawable.btn_sort_bg_press);
			} else if (type != null && type.equals("MEISHI")) {
				leftText.setBackgroundResource(R.drawable.btn_red_bg_press);
			}
			break;
		case 2:
			if (type != null && type.equals("JINGQU")) {
				centerText.setBackgroundResource(R.drawable.btn_sort_bg_press);
			} else if (type != null && type.equals("MEISHI")) {
				centerText.setBackgroundResource(R.drawable.btn_red_bg_press);
			}
			break;
		case 3:
			if (type != null && type.equals("JINGQU")) {
				rightText.setBackgroundResource(R.drawable.btn_sort_bg_press);
			} else if (type != null && type.equals("MEISHI")) {
				rightText.setBackgroundResource(R.drawable.btn_red_bg_press);
			}
			break;
		}
	}

	public void showDefaultSelector() {
		setSubLine(4, 4, 4);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Picks the popup labels for menu x and the type. For the center menu, MEISHI uses
	 * ms_right_array. The right menu uses sort_array for all five known types. Other combinations
	 * leave strings unchanged.
	 */
	private void getStrings(int x) {
		switch (x) {
		case 1:
			if (type != null && type.equals("JINGQU")) {
				strings = getResources().getStringArray(R.array.jd_left_array);
			} else if (type != null && type.equals("MEISHI")) {
				strings = getResources().getStringArray(R.array.ms_left_array);
			}
			break;
		case 2:
			if (type != null && type.equals("JINGQU")) {
				strings = getResources().getStringArray(R.array.jd_center_array);
			} else if (type != null && type.equals("MEISHI")) {
				strings = getResources().getStringArray(R.array.ms_right_array);
			}
			break;
		case 3:
			if (type != null && type.equals("JINGQU")) {
				strings = getResources().getStringArray(R.array.sort_array);
			} else if (type != null && type.equals("MEISHI")) {
				strings = getResources().getStringArray(R.array.sort_array);
			} else if (type != null && type.equals("ZHUSU")) {
				strings = getResources().getStringArray(R.array.sort_array);
			} else if (type != null && type.equals("YULE")) {
				strings = getResources().getStringArray(R.array.sort_array);
			} else if (type != null && type.equals("GOUWU")) {
				strings = getResources().getStringArray(R.array.sort_array);
			}
			break;
		}

	}

	/**
	 * Inflates the popup content once; every PopupWindow from showWindow reuses it. Row clicks go
	 * to this activity's onItemClick.
	 */
	private void initPopView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popView = (ViewGroup) inflater.inflate(R.layout.popview_list, null, true);
		lv_item = (ListView) popView.findViewById(R.id.lv_popview);
		lv_item.setOnItemClickListener(this);

		// The back key closes the popup. Returning true consumes every key while the list has
		// focus.
		lv_item.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					dismissPop();
					break;
				default:
					break;
				}
				return true;
			}
		});

		// A touch that reaches the popup root, outside the list rows, closes the popup.
		popView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismissPop();
				return true;
			}
		});
	}

	/**
	 * Keeps the current keyword and sort order, records the chosen row and channel code, then
	 * reruns the channel query.
	 */
	public void refreshHotspotListByChannelType(String type, Integer position) {
		String searchstring = searchName;
		selectChannel = position;
		channelCode = type;
		sortWuxiHotspotList(sortType, searchstring, type, district, price);
	}

	/**
	 * Same as the channel version, but the module code is also stored in channelCode before the
	 * module query runs.
	 */
	public void refreshHotspotListByModuleType(String type, Integer position) {
		String searchstring = searchName;
		selectChannel = position;
		channelCode = type;
		sortModuleHotspotList(sortType, searchstring, type, district, price);
	}

	/**
	 * Turns sortType into an ORDER BY fragment and direction. For example, 2 yields "cast (PRICE
	 * as int) ASC" with isDesc null, while 0 or an unknown value leaves both null. The query
	 * thread reads the fields later, so a second call before it runs changes what it uses.
	 */
	private void sortWuxiHotspotList(int sortType, String searchName, String channelCode, String district, String price) {
		colomnName = null;
		isDesc = null;
		this.sortType = sortType;
		if (sortType == 1) {
			colomnName = "cast  (PRICE   as   int)";
			isDesc = "DESC";
		} else if (sortType == 2) {
			colomnName = "cast  (PRICE   as   int) ASC";
		} else if (sortType == 3) {
			colomnName = "LEV";
			isDesc = "DESC";
		} else if (sortType == 4) {
			colomnName = "STAR";
			isDesc = "DESC";
		}
		notifyViews(searchName);
	}

	/**
	 * Same mapping as sortWuxiHotspotList, followed by the module query.
	 */
	private void sortModuleHotspotList(int sortType, String searchName, String moduleType, String district, String price) {
		colomnName = null;
		isDesc = null;
		this.sortType = sortType;
		if (sortType == 1) {
			colomnName = "cast  (PRICE   as   int)";
			isDesc = "DESC";
		} else if (sortType == 2) {
			colomnName = "cast  (PRICE   as   int) ASC";
		} else if (sortType == 3) {
			colomnName = "LEV";
			isDesc = "DESC";
		} else if (sortType == 4) {
			colomnName = "STAR";
			isDesc = "DESC";
		}
		notifyViewsByModule(searchName, moduleType);
	}

	/**
	 * Worker thread runs the module query with the current type, ordering, keyword, module code,
	 * district and price. If the DAO throws, allList keeps its previous value and that older
	 * result is shown again.
	 */
	private void notifyViewsByModule(final String keywords, final String moduleType) {
		new Thread() {
			@Override
			public void run() {
				try {
					allList = DaoFactory.getWuxiHotspotDao().getModuleListBySort(type, colomnName, isDesc, keywords, moduleType, district, price);
				} catch (DBException e) {
					e.printStackTrace();
				}
				final List<WuxiHotspot> found = allList;
				if (found != null && found.size() > 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hotspotList.clear();
							hotspotList.addAll(found);
							// The map gets the same list before the grid refreshes.
							sendBroadcaseToMap();
							adapter.notifyDataSetChanged(0);
							findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// An empty result clears the rows; the DATA_FAIL handler then
							// refreshes the grid and shows a toast.
							hotspotList.clear();
							handler.sendEmptyMessage(DATA_FAIL);
						}
					});
				}
				super.run();
			}
		}.start();
	}

	/**
	 * 数据获取，更新页面
	 * 
	 * @param searchString
	 */
	private void notifyViews(final String searchString) {
		new Thread() {
			@Override
			public void run() {
				try {
					allList = DaoFactory.getWuxiHotspotDao().getHotspotListBySort(type, colomnName, isDesc, searchString, channelCode, district, price);
				} catch (DBException e) {
					e.printStackTrace();
				}
				final List<WuxiHotspot> found = allList;
				if (found != null && found.size() > 0) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hotspotList.clear();
							hotspotList.addAll(found);
							sendBroadcaseToMap();
							adapter.notifyDataSetChanged(0);
							findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hotspotList.clear();
							handler.sendEmptyMessage(DATA_FAIL);
						}
					});
				}
				super.run();
			}
		}.start();
	}

	private List<Channel> chList;

	/**
	 * Loads the child channels of channelParentId and adds an extra first entry with id -1 and a
	 * null code. Center row 0 therefore passes a null channel code. If the DAO throws, the
	 * previous chList is returned.
	 */
	public List<Channel> getStyles() {
		if (channelParentId != null) {
			if (channelParentId == 0) {
				// Stored back into the field, so later calls skip the lookup.
				channelParentId = getParIdByType(type);
			}
			Channel style = new Channel();
			style.setParentId(channelParentId);
			Log.v("getStyles~~", channelParentId + "=====");
			try {
				chList = DaoFactory.getChannelDao().getChannelList(channelParentId);
				if (chList == null) {
					chList = new ArrayList<Channel>();
				}
				Channel c = new Channel();
				c.setChannelName("全部");
				c.setChannelCode(null);
				c.setId(-1L);
				chList.add(0, c);
			} catch (DBException e) {
				e.printStackTrace();
			}
		}
		return chList;
	}

	/**
	 * Returns 0 for a null or unknown type.
	 */
	private Long getParIdByType(String type) {
		long pid_m = 0;
		if (type != null && type.equals("JINGQU")) {
			pid_m = WuXiCanstant.WUXI_HOTSPOT;
		} else if (type != null && type.equals("MEISHI")) {
			pid_m = WuXiCanstant.WUXI_MEISHI;
		} else if (type != null && type.equals("ZHUSU")) {
			pid_m = WuXiCanstant.WUXI_ZHUSU;
		} else if (type != null && type.equals("YULE")) {
			pid_m = WuXiCanstant.WUXI_YULE;
		} else if (type != null && type.equals("GOUWU")) {
			pid_m = WuXiCanstant.WUXI_GOUWU;
		}
		return pid_m;
	}

	/**
	 * Module rows for the left popup. getModules replaces it; showThread indexes it by row
	 * position.
	 */
	List<HotspotModule> list = new ArrayList<HotspotModule>();

	/**
	 * An unknown type leaves moduleCode empty, so no query runs and the previous list is returned.
	 * A DBException also keeps the previous list.
	 */
	public List<HotspotModule> getModules() {
		String moduleCode = "";
		if (type != null && type.equals("JINGQU")) {
			moduleCode = JINGQUQUYU;
		} else if (type != null && type.equals("MEISHI")) {
			moduleCode = MEISHIQUYU;
		} else if (type != null && type.equals("ZHUSU")) {
			moduleCode = JINGQUQUYU;
		} else if (type != null && type.equals("YULE")) {
			moduleCode = JINGQUQUYU;
		} else if (type != null && type.equals("GOUWU")) {
			moduleCode = JINGQUQUYU;
		}
		if (!moduleCode.equals("")) {
			try {
				list = DaoFactory.getModuleDao().getHotspotModuleList(moduleCode);
			} catch (DBException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Width is 304/720 of window[0], and height keeps a 254:352 ratio. With window[0] = 720: width
	 * 304 and height 304*352/254 = 421 in integer division. The focusable popup receives the key
	 * events handled in initPopView.
	 */
	private void showWindow(MenuView tc) {
		int[] window = AppMothod.getWindowPx(this);
		int width = window[0] * 304 / 720;

		pop = new PopupWindow(popView, width, width * 352 / 254, true);
		pop.showAsDropDown(tc);
		pop.update();
	}

	/**
	 * Fills the module adapter first. The popup opens only when modules exist; otherwise
	 * initModuleAdapter has already shown a toast.
	 */
	private void showLeftPop() {
		initModuleAdapter();
		if (list != null && list.size() > 0) {
			showWindow(leftText);
		}
	}

	/**
	 * Last chosen center row. It starts at 0, which is the extra first entry from getStyles.
	 */
	int ps_channel;
	/**
	 * Module code of the last left choice; the sort methods use it when sign_m_or_c is 1.
	 */
	String code = "";
	/**
	 * Filter used last: 1 module (left), 2 channel (center), 0 none yet. It decides which query
	 * sortByLevel and sortByPrice rerun and how onItemClick reads a row.
	 */
	int sign_m_or_c = 0;

	private void initChannelAdapter() {
		getStyles();
		selectChannel = ps_channel;
		PopChannelAdapter cAdapter = new PopChannelAdapter(chList, this, pop, selectChannel, type, channelCode);
		lv_item.setAdapter(cAdapter);
		// flag 2 marks the popup rows as filter rows for onItemClick.
		flag = 2;
		sign_m_or_c = 2;
	}

	/**
	 * Last chosen left row, -1 until one is picked.
	 */
	int ps_module = -1;

	private void initModuleAdapter() {
		getModules();
		selectChannel = ps_module;
		if (list != null && list.size() > 0) {
			PopModuleAdapter mAdapter = new PopModuleAdapter(list, this, pop, selectChannel, type);
			lv_item.setAdapter(mAdapter);
		} else {
			Toast.makeText(this, "暂无区域划分", Toast.LENGTH_SHORT).show();
		}
		flag = 2;
		sign_m_or_c = 1;
	}

	/**
	 * Fills the popup with sort labels for menu x. flag 1 marks them as sort rows.
	 */
	private void initPopAdapter() {
		getStrings(x);
		int index = getIndex(x);
		popViewAdapter = new PopViewAdapter(strings, this, index, type);
		lv_item.setAdapter(popViewAdapter);
		flag = 1;
	}

	private void showCenterPop() {
		// The window opens before its adapter is set; a type outside the five keeps whatever
		// adapter the list already had.
		showWindow(centerText);
		Log.v("Line1237", "showCenterPop>>>>" + type);
		if (type != null && type.equals("JINGQU")) {
			initChannelAdapter();
		} else if (type != null && type.equals("MEISHI")) {
			initChannelAdapter();
		} else if (type != null && type.equals("ZHUSU")) {
			initChannelAdapter();
		} else if (type != null && type.equals("YULE")) {
			initChannelAdapter();
		} else if (type != null && type.equals("GOUWU")) {
			initChannelAdapter();
		}
	}

	private void showRightPop() {
		showWindow(rightText);
		Log.v("Line1262", "showRightPop>>>>" + type);
		if (type != null && type.equals("JINGQU")) {
			initPopAdapter();
		} else if (type != null && type.equals("MEISHI")) {
			initPopAdapter();
		} else if (type != null && type.equals("ZHUSU")) {
			initPopAdapter();
		} else if (type != null && type.equals("YULE")) {
			initPopAdapter();
		} else if (type != null && type.equals("GOUWU")) {
			initPopAdapter();

		}
	}

	/**
	 * Returns 0 when x is not 1, 2 or 3.
	 */
	private int getIndex(int x) {
		int index = 0;
		if (x == 1) {
			index = pp;
		} else if (x == 2) {
			index = pp_center;
		} else if (x == 3) {
			index = pp_right;
		}
		return index;
	}

	/** 按推荐指数排序，更新数据，刷新界面 */
	private void sortByLevel() {
		if (sign_m_or_c == 1) {
			sortModuleHotspotList(3, searchName, code, district, price);
		} else if (sign_m_or_c == 2) {
			sortWuxiHotspotList(3, searchName, channelCode, district, price);
		} else {
			sortWuxiHotspotList(3, searchName, channelCode, district, price);
		}

	}

	/** 按价格排序 */
	private void sortByPrice() {
		if (sign_m_or_c == 1) {
			sortModuleHotspotList(1, searchName, code, district, price);
		} else if (sign_m_or_c == 2) {
			sortWuxiHotspotList(1, searchName, channelCode, district, price);
		} else {
			sortWuxiHotspotList(1, searchName, channelCode, district, price);
		}
	}

	/**
	 * Kind of rows in the popup: 1 sort labels, 2 module or channel filters, 0 none yet.
	 */
	private int flag = 0;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismissing first also clears the menu underlines.
		dismissPop();
		if (x == 1) {
			pp = position;
		} else if (x == 2) {
			pp_center = position;
		} else if (x == 3) {
			pp_right = position;
		}
		// Labels are matched by substring, so their order in sort_array does not matter.
		if (strings != null && flag == 1) {
			String sortString = strings[position];
			if (sortString.contains("距离远近")) {
				sortByDistance(hotspotList);
			} else if (sortString.contains("推荐指数")) {
				sortByLevel();
			} else if (sortString.contains("价格高低")) {
				sortByPrice();
			}
		} else if (flag == 2) {
			if (sign_m_or_c == 1) {
				ps_module = position;
				showThread(1, ps_module);
			} else if (sign_m_or_c == 2) {
				ps_channel = position;
				showThread(2, ps_channel);
			}
		}
	}

	/**
	 * Waits 300 ms on a worker thread, then applies the choice on the UI thread. position indexes
	 * list or chList as they were when the popup was filled.
	 */
	private void showThread(final int position_m_or_c, final int position) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Integer pos = position;
						if (position_m_or_c == 1) {
							HotspotModule module = list.get(pos);
							code = module.getCode();
							refreshHotspotListByModuleType(code, position);
						} else if (position_m_or_c == 2) {
							Channel channel = chList.get(pos);
							refreshHotspotListByChannelType(channel.getChannelCode(), pos);
						}

					}
				});
			}
		}).start();
	}

	/**
	 * 根据与当前位置的距离对数据进行排序
	 * 
	 * @param hList
	 */
	private void sortByDistance(final List<WuxiHotspot> hList) {
		if (currentLocation != null && hList != null && hList.size() > 0) {
			sortByDistance(hList, currentLocation);
		} else {
			lock = 0;
			Location currentLoc = new AsyncLocationLoader().loadLocation(this, new AsyncLocationLoader.LocationCallback() {
				@Override
				public void locationLoaded(Location location) {
					currentLocation = location;
					lock++;
					if (lock < 2) {
						if (location != null && hList != null && hList.size() > 0) {
							sortByDistance(hList, location);
						} else {
							Toast.makeText(HotspotActivity.this, "请确认是否开启定位服务？", Toast.LENGTH_LONG).show();
						}
					}
				}
			});
			if (currentLoc != null && hList != null && hList.size() > 0) {
				currentLocation = currentLoc;
				lock++;
				if (lock < 2) {
					sortByDistance(hList, currentLoc);
				}
			} else {
				// No direct location yet; the callback may still deliver one and sort then.
				Toast.makeText(this, "正在定位..请稍后..", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * AppMothod.setDistanceWuxi is called before sorting because the comparator orders by
	 * getDistance. The list is sorted in place, nearest first, with equal distances returning 0.
	 */
	public void sortByDistance(final List<WuxiHotspot> hList, final Location currentLoc) {
		AppMothod.setDistanceWuxi(hList, currentLoc);
		Collections.sort(hList, new Comparator<WuxiHotspot>() {
			@Override
			public int compare(WuxiHotspot ob1, WuxiHotspot ob2) {

				return ob1.getDistance() > ob2.getDistance() ? 1 : ob1.getDistance() < ob2.getDistance() ? -1 : 0;
			}
		});
		// Callers pass hotspotList, so the in-place sort is already the grid's data.
		adapter.notifyDataSetChanged(0);
	}

	/**
	 * Created with the activity on the main thread, so messages from worker and Timer threads run
	 * on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DATA_FINISH:
				findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				break;
			case DATA_FAIL:
				findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
				// The sort bar is shown here too, as on the success path, so filters can still be
				// changed when nothing was found.
				top2Layout.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				CustomToast.showToast(HotspotActivity.this, "暂无数据", Toast.LENGTH_LONG);
				break;
			case DATA_FAIL_MAP:
				findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
				CustomToast.showToast(HotspotActivity.this, "数据更新失败", Toast.LENGTH_LONG);
				break;
			case DATA_UPDATE_MAP:
				// 无网络时不启动超时计时器
				if (timer != null) {
					timer.cancel();
				}
				findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
				// initViews creates the adapter and initData uses it; setListeners needs both to
				// be done.
				initViews();
				initData();
				setListeners();
				break;
			// 防止数据更新请求死掉,无返回
			case DATA_UPDATE_MAP2:
				findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
				initViews();
				initData();
				setListeners();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Acts only when the popup is showing. Nulling pop makes showWindow build a fresh window next
	 * time.
	 */
	private void dismissPop() {
		if (pop != null) {
			if (pop.isShowing()) {
				pop.dismiss();
				pop = null;
				showDefaultSelector();
			}
		}
	}

	/** 耗时方法 */
	private void updateHotspot() {
		HotspotDataApi hotspotDataApi = new HotspotDataApi();
		List<WuxiHotspot> wuList = null;
		wuList = hotspotDataApi.getWuxiHotspotList();
		if (wuList != null && wuList.size() > 0) {
			try {
				DaoFactory.getWuxiHotspotDao().batchInsertHotspots(wuList);
			} catch (DBException e) {
				e.printStackTrace();
			}
		}
		handler.sendEmptyMessage(DATA_UPDATE_MAP);
	}

	/**
	 * Returns true as soon as any reported network is CONNECTED, and false when the service or the
	 * array is null.
	 */
	public static boolean isNetworkAvailable(Context contexts) {
		ConnectivityManager cm = (ConnectivityManager) contexts.getSystemService(Context.CONNECTIVITY_SERVICE);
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
	 * Returns null when the context or the service is null, or when there is no default network.
	 */
	public static NetworkInfo getActiveNetwork(Context context) {
		NetworkInfo mNetworkInfo = null;
		if (context != null) {
			ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mConnMgr != null) {
				mNetworkInfo = mConnMgr.getActiveNetworkInfo();
			}
		}
		return mNetworkInfo;
	}

}
