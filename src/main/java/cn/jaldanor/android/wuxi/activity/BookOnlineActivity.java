/*
 * Shows bookable tickets in four tabs, each mapped to a module id, and lets the user search and
 * sort them. On creation, a background thread downloads three lists through TicketDataApi and
 * stores them in the database, while a 20-second timer runs in parallel. Whichever message reaches
 * the main-thread handler first sets up the views and adapters, wires the listeners and starts the
 * first database load. Tab clicks replace the loader thread through setThread, and only the newest
 * thread may publish into list. Search and sort run a separate DAO query in notifyViews, whose
 * results arrive through handler2 and also replace list.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.adapter.BookOnlineAdapter;
import cn.jaldanor.android.wuxi.adapter.BookOnlineTwoAdapter;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Ticket;
import cn.jaldanor.android.wuxi.domain.TicketLine;
import cn.jaldanor.android.wuxi.domain.TicketLineDetail;
import cn.jaldanor.android.wuxi.view.MenuView;
import cn.jaldanor.android.wuxi.webapi.TicketDataApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BookOnlineActivity extends Activity implements OnClickListener,
		OnItemClickListener {
	
	private static final String TAG = "BookOnlineActivity";
	/**
	 * DATA_FAIL and INIT_DATA_SUC are both 0x101, and NO_DATA and INIT_DATA_FAIL are both 0x102,
	 * so a handler switching on what treats each pair as one code.
	 */
	protected static final int DATA_FAIL = 0X101;
	private static final String LYWX = "LYWX";
	private static final String DGMP = "DGMP";
	private static final String MSYH = "MSYH";
	private static final String TGYD = "TGYD";
	protected static final int NO_DATA = 0X102;
	protected static final int INIT_DATA_FAIL = 0X102;
	/**
	 * UPDATE_BOOK_SUC is sent when the download ends, and TIME_OUT is sent by the timer; the
	 * handler uses both to trigger setup.
	 */
	protected static final int UPDATE_BOOK_SUC = 0X1EB5;
	private static final int DATA_FINISH = 0X100;
	public static final int TIME_OUT = 0X111;
	/**
	 * Holds the last text typed in the search box, kept by the TextWatcher. It stays null until
	 * the user types, and it is the keyword the sort dialog passes on.
	 */
	private String searchName = null;

	RelativeLayout titleLayout, searchLayout;
	LinearLayout sublayout;
	ListView listView;
	ImageView topBack, topSearch, topSort;
	TextView topTitle;
	MenuView leftText, centerLText, centerRText, rightText;
	Button vBtnSearch;
	EditText vETSearch;
	BookOnlineAdapter adapter;
	/**
	 * Holds the results of the last search or sort query. handler2 copies it into list, and
	 * notifyViews replaces it with an empty list when the query returns nothing.
	 */
	List<Ticket> allList;
	protected static final int INIT_DATA_SUC = 0X101;
	/**
	 * The selected tab, from 0 to 3. It picks the module id in setModuleBySign and decides which
	 * adapter is shown.
	 */
	int sign = 0;
	/**
	 * The rows currently shown. Only the current recThread or handler2 replace it, and onItemClick
	 * indexes into it.
	 */
	List<Ticket> list = new ArrayList<Ticket>();// 数据源
	BookOnlineTwoAdapter twoAdapter;

	/**
	 * The current loader thread, guarded by the activity's monitor. A thread whose reference has
	 * been replaced drops its result.
	 */
	Thread recThread;
	Timer timer;
	/**
	 * Which sort radio button is preselected: 0 for volume, 1 for price.
	 */
	int select = 0;

	private int sortType = 0;//数据排序：0为默认，1为根据销量排序，2为根据价格排序
	
	private String colomnName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_bookonline_list);
		// The progress layout stays visible until the handler finishes setup on UPDATE_BOOK_SUC or
		// TIME_OUT.
		findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);
		// The download runs off the main thread. If TicketDataApi throws, the exception is printed
		// here and UPDATE_BOOK_SUC is never sent, so setup waits for the 20-second timeout.
		new Thread() {
			@Override
			public void run() {
				try {
					updateBookonLine();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		settimer();

	}

	private void settimer() {
		// Schedules a single TIME_OUT after 20000 ms (20 s), so the list is set up even if the
		// download stalls; UPDATE_BOOK_SUC cancels it.
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				sendTimeOutMsg();

			}

		}, 20000);
	}

	private void sendTimeOutMsg() {
		// The TimerTask runs on the Timer's own thread, so the message goes through handler to
		// reach the main thread, where views may be touched.
		Message timeOutMsg = new Message();
		timeOutMsg.what = TIME_OUT;
		handler.sendMessage(timeOutMsg);
	}



	/**
	 * 查找组件
	 */
	private void findVIews() {
		// Sub-views are looked up inside their include layouts, since ids such as the search box
		// live within them.
		titleLayout = (RelativeLayout) findViewById(R.id.include_online_title);
		topBack = (ImageView) titleLayout.findViewById(R.id.iv_online_topback);
		topSearch = (ImageView) titleLayout.findViewById(R.id.iv_online_topsearch);
		topSort = (ImageView) titleLayout.findViewById(R.id.iv_online_topsort);
		topTitle = (TextView) titleLayout.findViewById(R.id.tv_online_toptitle);
		sublayout = (LinearLayout) findViewById(R.id.ll_online_sub);
		leftText = (MenuView) sublayout.findViewById(R.id.mv_online_left);
		centerLText = (MenuView) sublayout.findViewById(R.id.mv_online_centerleft);
		centerRText = (MenuView) sublayout
				.findViewById(R.id.mv_online_centeright);
		rightText = (MenuView) sublayout.findViewById(R.id.mv_online_right);
		searchLayout = (RelativeLayout) findViewById(R.id.include_online_search);
		vETSearch = (EditText) searchLayout.findViewById(R.id.et_box_search);
		vBtnSearch = (Button) searchLayout.findViewById(R.id.btn_box_search);
		listView = (ListView) findViewById(R.id.lv_online_lists);

	}

	/**
	 * 初始化的时候，各组件 的显示状态
	 */
	private void initViews() {
		topTitle.setText(getString(R.string.online_booking));
		// The search bar starts hidden; the top search icon toggles it.
		searchLayout.setVisibility(View.GONE);
		topSearch
				.setImageResource(R.drawable.btn_search_selector);

		leftText.setTitle(getResources().getString(R.string.online_lywx));
		centerLText.setTitle(getResources().getString(R.string.online_dgmp));
		centerRText.setTitle(getResources().getString(R.string.online_msyh));
		rightText.setTitle(getResources().getString(R.string.online_tgyd));
		// Highlights the first tab to match sign's initial value of 0.
		showSubStyle(1);
	}

	/**
	 * 设置组件的单击事件
	 */
	private void setListener() {
		topBack.setOnClickListener(this);
		topSort.setOnClickListener(this);
		topSearch.setOnClickListener(this);
		// 子菜单
		leftText.setOnClickListener(this);
		centerLText.setOnClickListener(this);
		centerRText.setOnClickListener(this);
		rightText.setOnClickListener(this);
		vBtnSearch.setOnClickListener(this);
		vETSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the latest text so the sort dialog can filter by it, even when the search
				// button was never pressed.
				searchName = s.toString();

			}
		});
		vETSearch
				.setOnEditorActionListener(new OnEditorActionListener() {

					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {

							// The IME search key only warns on input shorter than two characters
							// and never starts a query; only the search button does. Returning
							// false leaves the event to default handling.
							if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								String searchContent = vETSearch.getText().toString();
				if (searchContent != null&& searchContent.length() <= 1) {
						Toast.makeText(BookOnlineActivity.this,
								"请输入搜索至少2个关键字!", Toast.LENGTH_LONG).show();
				}
							}
						return false;
					}

				});
		listView.setOnItemClickListener(this);

	}

	/*
	 * 每个参数依次控制四个子菜单下划线的显示状态
	 */
	private void setSubLine(int v1, int v2, int v3, int v4) {
		// The values are passed to setLineVisibleOrNot unchanged. showSubStyle passes 0
		// (View.VISIBLE) for the selected tab and 4 (View.INVISIBLE) for the rest.
		leftText.setLineVisibleOrNot(v1);
		centerLText.setLineVisibleOrNot(v2);
		centerRText.setLineVisibleOrNot(v3);
		rightText.setLineVisibleOrNot(v4);
	}

	private void showSubStyle(int i) {
		// Tab numbers here run from 1 to 4, one more than sign; any other value changes no
		// underline.
		switch (i) {
		case 1:
			// 第一个被选中
			setSubLine(0, 4, 4, 4);
			break;

		case 2:
			// 第二个被选中
			setSubLine(4, 0, 4, 4);
			break;

		case 3:
			// 第三个被选中
			setSubLine(4, 4, 0, 4);

			break;

		case 4:
			// 第四个被选中
			setSubLine(4, 4, 4, 0);
			break;

		}
	}

	private void setTitles(TextView topTitle2) {
	}

	/**
	 * 模拟数据
	 */
	private Ticket doSingleTests(Long id, String day, String modu,
			String titleString, String price, String thumb, Long volum) {
		// Copies the arguments onto a new Ticket: thumb becomes the picture and volum the sale
		// count, and other fields keep their defaults.
		Ticket bOnline = new Ticket();
		bOnline.setId(id);
		bOnline.setDays(day);
		bOnline.setModuleId(modu);
		bOnline.setTicket_name(titleString);
		bOnline.setPrice(price);
		bOnline.setPic(thumb);

		bOnline.setSaleCount(volum);
		return bOnline;
	}

	/**
	 * 根据当前模块从数据库读取票务数据
	 */
	private List<Ticket> geTicketsFromDb(int sign) {
		// The module id comes from the sign field, not from the parameter.
		String moduleIdString = setModuleBySign();
		try {
			List<Ticket> result = DaoFactory.getTicketDao().getListDataByModule(moduleIdString);
			// Uses the same monitor as stopRecThread, so this check and assignment cannot
			// interleave with setThread replacing recThread. Example: tab 2 then tab 3 are clicked
			// quickly and the tab-2 thread finishes last; it no longer matches recThread, so it
			// leaves list alone.
			synchronized (BookOnlineActivity.this) {
				if (recThread == Thread.currentThread()) {
					list = result;
				}
			}
		} catch (DBException e) {
			// On a database error, list keeps its previous contents, which setThread cleared
			// before starting the thread.
			e.printStackTrace();
		}
				return list;
	}

	/**
	 * 适配器的初始化
	 */
	private void initAdapter() {
		adapter = new BookOnlineAdapter(this, list, listView);
		twoAdapter = new BookOnlineTwoAdapter(this, list, listView);
		// Both adapters are built on the same list; sign chooses which one the ListView shows, and
		// tabs 1 to 3 share BookOnlineTwoAdapter.
		switch (sign) {
		case 0:
			listView.setAdapter(adapter);
			break;
		case 1:
		case 2:
		case 3:
			listView.setAdapter(twoAdapter);
			break;

		}
	}

	/**
	 * 根据不同的sign,设置moduleId
	 */
	private String setModuleBySign() {
		// Maps sign 0..3 to module ids "1".."4"; any other sign leaves mm unchanged.
		String mm = "";
		switch (sign) {
		case 0:
			mm = "1";
			break;
		case 1:
			mm = "2";
			break;
		case 2:
			mm = "3";
			break;
		case 3:
			mm = "4";
			break;
		}
		return mm;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mv_online_left:
			// The underline moves before the repeat check, so clicking the active tab only redraws
			// it and logs.
			showSubStyle(1);
			if (sign == 0) {
				Log.v(TAG, "请不要重复点击~~~~");
				return;
			} else
			sign = 0;
			// Reloads the list for the new module; the same pattern repeats for each tab below.
			setThread();
			break;

		case R.id.mv_online_centerleft:
			showSubStyle(2);
			if (sign == 1) {
				Log.v(TAG, "请不要重复点击~~~~");
				return;
			} else
				sign = 1;
			setThread();
			break;


		case R.id.mv_online_centeright:
			showSubStyle(3);
			if (sign == 2) {
				Log.v(TAG, "请不要重复点击~~~~");
				return;
			} else
				sign = 2;
			setThread();
			break;

		case R.id.mv_online_right:
			showSubStyle(4);
			if (sign == 3) {
				Log.v(TAG, "请不要重复点击~~~~");
				return;
			} else
				sign = 3;
			setThread();
			break;

		// ~~~~~~~~~~~~~~~~~~~~~~~~~~~返回~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~`
		case R.id.iv_online_topback:
			finish();
			break;

		// ~~~~~~~~~~~~~~~~~~~~~~~~~~排序~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

		case R.id.iv_online_topsort:
			// Shows the pressed sort icon while the dialog is open; a choice in the dialog
			// restores the normal selector.
			topSort.setImageResource(R.drawable.online_sort_press);
			showCustomSortDialog();
			break;

		// ~~~~~~~~~~~~~~~~~~~~~~~~~`搜索~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
		case R.id.iv_online_topsearch:
			// Toggles the search bar and swaps the icon to match its visibility.
			if (searchLayout.getVisibility() == View.GONE) {
				searchLayout.setVisibility(View.VISIBLE);
				topSearch.setImageResource(R.drawable.search_press);
			} else {
				searchLayout.setVisibility(View.GONE);
				topSearch.setImageResource(R.drawable.btn_search_selector);
			}
			break;
		case R.id.btn_box_search:
			doSearch();
			break;
		}

	}

	public void doSearch() {
		/**
		 * 1.判断输入内容是否少于2个字 2.是---提示 3.否---按关键字查询数据
		 */
		String searchContent = vETSearch.getText().toString();
			// getText().toString() is never null, so only the length matters. "a" shows the
			// warning, while "ab" runs a query with sortType 0 and therefore no sort column.
			if (searchContent != null && searchContent.length() <= 1) {
				Toast.makeText(BookOnlineActivity.this, "请输入搜索至少2个关键字!",
						Toast.LENGTH_LONG).show();
			} else {
				sortBookOnlineList(0, setModuleBySign(),
						searchContent);
		}
	}

	/**
	 * 排序方式选择对话框
	 */
	private void showCustomSortDialog() {
		final Dialog dialog = new Dialog(BookOnlineActivity.this,
				R.style.online_dialog);
		// The dialog is not cancelable, so back or an outside touch will not close it; only
		// choosing a radio button dismisses it.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_online_sort);
		dialog.show();

		final RadioButton volume = (RadioButton) dialog
				.findViewById(R.id.radio_volume);
		RadioButton price = (RadioButton) dialog.findViewById(R.id.radio_price);
		// Preselects the last choice. select starts at 0, so volume is checked the first time.
		if (select == 0) {
			volume.setChecked(true);
		} else {
			price.setChecked(true);
		}
		Log.v(TAG, "Line 422--->keywords==" + searchName);
		volume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				select = 0;
				topSort.setImageResource(R.drawable.btn_online_sort_selector);
				dialog.dismiss();
				// Sorts by sales within the current tab, filtered by the last typed text, which
				// may be null.
				sortBookOnlineList(1, setModuleBySign(), searchName);
			}

		});
		price.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				select = 1;
				topSort.setImageResource(R.drawable.btn_online_sort_selector);
				dialog.dismiss();
				sortBookOnlineList(2, setModuleBySign(), searchName);
			}

		});

	}
	private void notifyViews(final String keywords) {
		new Thread() {
			@Override
			public void run() {
				try {
					// Runs on a worker thread and recomputes the module from sign. On a
					// DBException, allList keeps its previous value, which may be null on the
					// first query.
					allList = DaoFactory.getTicketDao().sortListByCountOrPrice(colomnName,setModuleBySign(),keywords);
				} catch (DBException e) {
					e.printStackTrace();
				}
				// Non-empty results go to handler2 as DATA_FINISH. An empty or null result becomes
				// an empty list and is sent as INIT_DATA_SUC, which handler2 treats as no data.
				// handler2 was created on the main thread, so it handles both messages there.
				if (allList != null && allList.size() > 0) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							handler2.sendEmptyMessage(DATA_FINISH);
						}
					});
				} else {
					allList = new ArrayList<Ticket>();
					handler2.sendEmptyMessage(INIT_DATA_SUC);
				}
				super.run();
			}
		}.start();
	}
	/**
	 * 数据排序
	 *
	 * @param sortType
	 *            --排序规则：0为默认，1为根据销量排序，2为根据价格排序
	 * @param keywords
	 *            --搜索的关键字
	 */
	private void sortBookOnlineList(final int sortType, final String module,
			final String keywords) {

		/**
		 * 1.更改sortType 2.执行最初的请求 3.处理数据
		 */

		colomnName = null;
		// sortType 1 orders by sale count and 2 by price, each cast to int inside the SQL
		// expression; 0 leaves colomnName null. notifyViews reads colomnName and recomputes the
		// module itself.
		this.sortType = sortType;
		if (sortType == 1) {
			colomnName = "cast  (SALE_COUNT  as   int) ";
		} else if (sortType == 2) {
			colomnName = "cast  (PRICE   as   int) ";
		}
		notifyViews(keywords);
	}
	public void stopRecThread() {
		// interrupt only requests a stop. Nulling the reference under the lock is what makes the
		// old thread's identity checks fail, so its results are ignored.
		synchronized (this) {
			if (recThread != null) {
				recThread.interrupt();
				recThread = null;
			}
		}
	}

	private void setThread() {
		// Empties the rows in place and notifies both adapters before the new load.
		if (list != null) {
			list.clear();
			adapter.notifyDataSetChanged();
			twoAdapter.notifyDataSetChanged();
		} else {
			list = new ArrayList<Ticket>();
		}
		stopRecThread();
		// stopRecThread has just set recThread to null, so every call creates a new thread, which
		// is started below.
		if (recThread == null) {
			recThread = new Thread() {
				public void run() {
					try {
						geTicketsFromDb(sign);
						synchronized (BookOnlineActivity.this) {
							// Returns without sending a message when a newer setThread or
							// onDestroy has replaced this thread.
							if (recThread != this) {
								return;
							}
						}
						// A non-empty result is sent as INIT_DATA_SUC. Otherwise list becomes an
						// empty list, and NO_DATA makes the handler show it with a toast.
						if (list != null && list.size() > 0) {
							handler.sendEmptyMessage(INIT_DATA_SUC);
						} else {
							list = new ArrayList<Ticket>();
							handler.sendEmptyMessage(NO_DATA);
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

	@Override
	protected void onDestroy() {
		// Clears the loader reference, so a late-finishing thread sends no message.
		stopRecThread();
		super.onDestroy();
	}

	/**
	 * 新界面的跳转
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes list, the same list the handlers give the adapters.
		Ticket ticket=list.get(position);
		// The first tab opens the route screen with the ticket's fields as separate extras; the
		// other tabs pass the whole Ticket object to the detail screen.
		if(sign==0){
		Intent intent=new Intent(BookOnlineActivity.this, BookOnlineRouteActivity.class);
		intent.putExtra("tName", ticket.getTicket_name());
		intent.putExtra("ticketId", ticket.getId());
		intent.putExtra("detail", ticket.getDetail());
		intent.putExtra("feeIntro",  ticket.getFee_intro());
		intent.putExtra("orderIntro",ticket.getOrdering_intro());
		intent.putExtra("ticketPic", ticket.getPic());
		intent.putExtra("price", ticket.getPrice());
		intent.putExtra("isbuy", ticket.getIsbuy());
		startActivity(intent);
		}else{
			Intent intent = new Intent(BookOnlineActivity.this,
					BookOnlineDetailActivity.class);
			intent.putExtra("ticketInfo",ticket);
			startActivity(intent);
		}
		
	}
	/**
	 * 请求网络 下载数据并存入数据库
	 */
	private  void updateBookonLine() throws Exception {
		Log.v("updateBookonLine", "updateBookonLine~~");
		// Each download is stored only when it returned rows. A DBException on one insert is
		// printed and the next download still runs, but an exception from TicketDataApi ends the
		// method before UPDATE_BOOK_SUC is sent.
		List<Ticket> tempList=TicketDataApi.getModuleLists();
		if (tempList != null && tempList.size() > 0) {
			try {
				DaoFactory.getTicketDao().batchInsertTickets(tempList);
			} catch (DBException e) {
				e.printStackTrace();
			}
		}
		List<TicketLine> tempList2=TicketDataApi.getDayLineLists();
		if (tempList2!= null && tempList2.size() > 0) {
			try {
				DaoFactory.getLineDao2().batchInsertTicketLines(tempList2);
			} catch (DBException e) {
				e.printStackTrace();
			}
		}
		List<TicketLineDetail> tempList3=TicketDataApi.getDayLineDetailLists();
		if (tempList3 != null && tempList3.size() > 0) {
			try {
				DaoFactory.getLineDetailDao().batchInsertTicketLineDetails(tempList3);
			} catch (DBException e) {
				e.printStackTrace();
			}
		}
	
		// Sent even if every insert failed, so setup proceeds with whatever the database already
		// holds.
		handler.sendEmptyMessage(UPDATE_BOOK_SUC);
	}
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message first makes allList the shown list, so onItemClick positions match the
			// searched or sorted rows.
			list = allList;
			switch (msg.what) {
			case DATA_FINISH:
				findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
				if (sign == 0) {
					adapter.notifyLists(allList);
					listView.setAdapter(adapter);
				} else {
					twoAdapter.notifyLists(allList);
					listView.setAdapter(twoAdapter);
				}
				break;
			// In handler2, INIT_DATA_SUC means the query found nothing: allList is empty and the
			// toast reports no data.
			case INIT_DATA_SUC:
				findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
				if (sign == 0) {
					adapter.notifyLists(allList);
					listView.setAdapter(adapter);
				} else {
					twoAdapter.notifyLists(allList);
					listView.setAdapter(twoAdapter);
				}
				Log.v(TAG, "暂无数据----line 554");
				Toast.makeText(BookOnlineActivity.this, "暂无数据", Toast.LENGTH_SHORT)
						.show();
				break;
			}

			super.handleMessage(msg);
		}
	};
	
	private Handler handler = new Handler() {
		// Created on the main thread during field initialization, so every message, including the
		// timer's, is handled there.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case INIT_DATA_SUC:
				// Hides ProgressBar_bar, which is a different id from the ProgessBar_layout hidden
				// during setup.
				findViewById(R.id.ProgressBar_bar).setVisibility(View.GONE);
				Log.v(TAG, "sign-----------" + sign);
				if (sign == 0) {
					adapter.notifyLists(list);
					listView.setAdapter(adapter);
				} else {
					twoAdapter.notifyLists(list);
					listView.setAdapter(twoAdapter);
				}
				break;
			case NO_DATA:
				findViewById(R.id.ProgressBar_bar).setVisibility(View.GONE);
				if (sign == 0) {
					adapter.notifyLists(list);
					listView.setAdapter(adapter);
				} else {
					twoAdapter.notifyLists(list);
					listView.setAdapter(twoAdapter);
				}
				Toast.makeText(BookOnlineActivity.this, "暂无数据", Toast.LENGTH_SHORT)
						.show();
				break;

			// TIME_OUT and UPDATE_BOOK_SUC run the same setup order, and only the first of them
			// runs it. Views must be found before initViews, initAdapter and setListener use
			// them, and setThread needs both adapters to exist.
			case TIME_OUT:
				// recThread stays non-null after its thread ends, so a non-null value here means
				// setup has already run.
				if (recThread != null)
					break;
				findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
				findVIews();
				initViews();
				initAdapter();
				setListener();
				setThread();
				break;
				case UPDATE_BOOK_SUC:
					// Stops a pending timeout. If TIME_OUT already ran, cancel has no effect and
					// the recThread check skips setup.
					timer.cancel();
					if (recThread != null)
						break;
					findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
					findVIews();
					initViews();
					initAdapter();
					setListener();
					setThread();
					break;

			}

			super.handleMessage(msg);
		};
	};

}
