/*
 * Lists the member's orders of one category as expandable groups: paid orders show their detail
 * items, and unpaid ones open a payment screen. getOrderOuterList fetches a page of orders for the
 * current sign. It then starts one getOrderInnerList request for each paid order. Those requests
 * fill map on the UI thread, and once map holds one entry per paid order (paySign), a handler
 * message refreshes the adapter. The radio buttons change sign and reload page 1. A footer pull
 * raises page and reloads, and a successful payment also reloads page 1.
 */
package cn.jaldanor.android.wuxi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.adapter.OrderExpandListAdapter;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.PullToRefreshView;
import cn.jaldanor.android.wuxi.webapi.DorderModel;
import cn.jaldanor.android.wuxi.webapi.MemberDataApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单类
 * 
 */
public class MyOrderActivity extends Activity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	/**订单数据加载完成*/
	protected static final int INIT_DATA_SUC = 8976;
	
	
	OrderExpandListAdapter eAdapter;
	List<Map<String, Object>> list;
	ExpandableListView listView;
	PullToRefreshView mPullToRefreshView;
	RadioButton rBtnTravel, rBtnTicket, rBtnFood, rBtnGroupBuy;
	RelativeLayout topLayout;
	ImageView topBack;
	TextView topTitle;
	/**
	 * Order category sent to getOrders: 1 travel, 2 ticket, 3 food, 4 group buy, as set in
	 * onClick.
	 */
	int sign = 1;
	
	
	/** 订单集合 */
	private List<DorderModel> dataOuters = new ArrayList<DorderModel>();
	/**
	 * Detail items keyed by orderId, shared with the adapter; a new outer list replaces the whole
	 * map.
	 */
	Map<String,List<DorderModel>> map = new HashMap<String,List<DorderModel>>();
	/** 当前页 */
	public int page = 1;
	/** 是否已是最后一条记录 */
	boolean isover = false;
	/**
	 * Holds this activity; set in onCreate before initData hands it to the adapter.
	 */
	private Context Context;
	/**
	 * Index of the group last clicked as a paid order; -1 means none yet.
	 */
	private int lastClick = -1;
	private View progressBar;
	/**
	 * INIT_DATA_SUC is the one message handled: it hides the progress bar and passes the current
	 * list and map to the adapter.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INIT_DATA_SUC:
				progressBar.setVisibility(View.GONE);
				eAdapter.notifyMaps(dataOuters, map,Context);
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.travel_order_layout);
		Context = this;
		initView();
		initData();
		setListeners();
		// initView must run first, since initData and setListeners use the views it looks up.
		getOrderOuterList();
	}

	private void initView() {
		topLayout = (RelativeLayout) findViewById(R.id.include_orders_top);
		topBack = (ImageView) topLayout.findViewById(R.id.iv_topbar_back);
		topTitle = (TextView) topLayout.findViewById(R.id.tv_topbar_title);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.orders_pull_refresh_view);
		rBtnFood = (RadioButton) findViewById(R.id.rb_orders_food);
		rBtnTicket = (RadioButton) findViewById(R.id.rb_orders_ticket);
		rBtnTravel = (RadioButton) findViewById(R.id.rb_orders_travel);
		rBtnGroupBuy = (RadioButton) findViewById(R.id.rb_orders_group);

		listView = (ExpandableListView) findViewById(R.id.lv_orders_lists);
		progressBar = findViewById(R.id.ProgessBar_layout);
	}

	private void setListeners() {
		topBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyOrderActivity.this.finish();
			}
		});
		rBtnFood.setOnClickListener(this);
		rBtnGroupBuy.setOnClickListener(this);
		rBtnTicket.setOnClickListener(this);
		rBtnTravel.setOnClickListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id ) {
						// Returning false leaves the child click to the list's default handling
						// after the toast.
						toastMsg("你点击了" + eAdapter.getChild(groupPosition, childPosition));
						return false;
					}
				});
		
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// isPay is parsed as an int; 1 means paid and anything else opens payment.
				String isPay = eAdapter.getGroup(groupPosition).getisPay();
				int isPayTrue = Integer.parseInt(isPay);
				if(isPayTrue==1){
					// Accordion behaviour. The first click expands its group. Clicking group 3
					// while group 1 is last collapses 1 and expands 3. Clicking 3 again toggles
					// it.
					if(lastClick==-1){
						listView.expandGroup(groupPosition);
					}
					
					if(lastClick!=-1&&lastClick!=groupPosition){
						listView.collapseGroup(lastClick);
						listView.expandGroup(groupPosition);
						}else if(lastClick==groupPosition){
							
							if(listView.isGroupExpanded(groupPosition)){
								listView.collapseGroup(groupPosition);
							}else if(listView.isGroupExpanded(groupPosition)==false){
								listView.expandGroup(groupPosition);
							}
						}
					lastClick=groupPosition;
				}else{
					Intent intent = new Intent(Context,OrderOnlinePayActivity.class);
					intent.putExtra("ticketId", eAdapter.getGroup(groupPosition).getticketId());
					intent.putExtra("payName", eAdapter.getGroup(groupPosition).getticketName());
					intent.putExtra("totalPrice", eAdapter.getGroup(groupPosition).getprice());
					intent.putExtra("saleCount", eAdapter.getGroup(groupPosition).getsaleCount());
					intent.putExtra("phonename", eAdapter.getGroup(groupPosition).getphone());
					intent.putExtra("orderId", eAdapter.getGroup(groupPosition).getorderId());
					intent.putExtra("flag", true);
					// Request code 2 is matched in onActivityResult to reload after a payment.
					startActivityForResult(intent, 2);
				}
				
				// Returning true consumes the click, so the list does not also toggle the group on
				// its own.
				return true;
			}
		});
			
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK from the payment screen reloads, from page 1.
		if(requestCode==2 && resultCode==RESULT_OK){
			page =1;
			getOrderOuterList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void initData() {
		topTitle.setText("我的订单");
		
		
		
		// The adapter gets the same list and map objects this class fills later.
		eAdapter = new OrderExpandListAdapter(Context, dataOuters, map);
		listView.setAdapter(eAdapter);
		listView.setGroupIndicator(null);
	}

	private void getOrderInnerList(final String orderId){
		// The map of the list this request belongs to; a newer list replaces map.
		final Map<String,List<DorderModel>> orderMap = map;
		// Fetches one paid order's detail items in the background and records the reply in map on
		// the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				//判断会员ID是否存在，或者在线状态
				String id = AppConfig.getInstance().getStoreValue("member_id");
				String key = AppConfig.getInstance().getStoreValue("onlineKey");
				if (id == null)
					return;

				try {
					final Map<String, Object> resMap = MemberDataApi.getOrderId(id, orderId, key);

					if (resMap != null) {
						// Only "success" stores details; a failure reply or a null reply still
						// records an empty entry through noDetails, so the count can reach
						// paySign.
						if (resMap.get("status").equals("success")) {
							
							

							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									List<DorderModel> lists = (List<DorderModel>) resMap.get("list");
									// Each paid order adds one entry, with no details when its
									// request fails. The data is shown only when the count reaches
									// paySign, for example after 3 details have arrived when 3
									// orders are paid.
									if (orderMap != map) return;
									map.put(orderId, lists);
									Log.v("orderId","count~~map~~~~"+map.size());
									Log.v("orderId","count~~paysSIgn~~~~"+paySign);
									// Because map is keyed by orderId, paySign is met only when
									// that many distinct paid order ids have answered.
									if(!(map.size()==paySign)){
										return;
									}
									handler.sendEmptyMessage(INIT_DATA_SUC);
								}
							});
						} else {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									progressBar.setVisibility(View.GONE);
									toastMsg(resMap.get("msg")+"");
									// The failure reply's "online" value is cast to Boolean; false
									// logs the member out.
									if(!(Boolean) resMap.get("online")){
										userNotOnline();
									}
									noDetails(orderMap, orderId);
								}
							});
						}
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								progressBar.setVisibility(View.GONE);
								toastMsg("请稍后重试");
								noDetails(orderMap, orderId);
							}
						});
					}

				} catch (Exception e) {
					// Exceptions are only printed; no entry is added for this order.
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * A failed detail request still counts towards paySign, as an order with no details, unless a
	 * newer list has replaced orderMap.
	 */
	private void noDetails(Map<String,List<DorderModel>> orderMap, String orderId) {
		if (orderMap != map) return;
		// A null value still adds a key, so a failed order counts towards map.size().
		map.put(orderId, null);
		if (map.size() == paySign)
			handler.sendEmptyMessage(INIT_DATA_SUC);
	}

	/**
	 * Fetches page page of category sign. On success it replaces the shown orders and starts the
	 * detail requests.
	 */
	private void getOrderOuterList() {

		progressBar.setVisibility(View.VISIBLE);

		new Thread(new Runnable() {

			@Override
			public void run() {
				//判断会员ID是否存在，或者在线状态
				String id = AppConfig.getInstance().getStoreValue("member_id");
				String key = AppConfig.getInstance().getStoreValue("onlineKey");
				// Without a member id the spinner is hidden and nothing is requested.
				if (id == null) {
					// 视图只能在主线程中修改
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
						}
					});
					return;
				}
				try {
					final Map<String, Object> resMap = MemberDataApi.getOrders(
							id, sign, key, page);

					if (resMap != null) {
						if (resMap.get("status").equals("success")) {
							
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									List<DorderModel> lists = (List<DorderModel>) resMap.get("list");

									isover = false;
									if (lists != null && lists.size() > 0) {
										// A non-empty page replaces dataOuters instead of
										// appending to it.
										dataOuters.clear();
										dataOuters.addAll(lists);
										Log.v("orderId","count~~~dataOuters~~~"+dataOuters.size());
										// Reset before counting, so paySign and map describe only
										// this page.
										paySign =0;
										map = new HashMap<String,List<DorderModel>>();
										// All paid orders are counted before any detail request
										// starts, since each reply compares map.size() with
										// paySign.
										for (int i = 0; i < dataOuters.size(); i++) {
											DorderModel model = dataOuters.get(i);
											String isPay = model.getisPay();
											int isPayTrue = Integer.parseInt(isPay);
										if(isPayTrue==1){
											paySign++;
											}
										}
										for (int i = 0;i < dataOuters.size(); i++) {
											DorderModel model = dataOuters.get(i);
											String orderId = model.getorderId();
											String isPay = model.getisPay();
											int isPayTrue = Integer.parseInt(isPay);
											if(isPayTrue==1){
												getOrderInnerList(orderId);
											}
											
										}
										// With no paid orders no detail reply will arrive, so the
										// refresh is sent here.
										if(paySign==0){
											handler.sendEmptyMessage(INIT_DATA_SUC);
										}
									} else {
										progressBar.setVisibility(View.GONE);
										// An empty first page clears the list. An empty later page
										// leaves the shown orders and reports that everything is
										// loaded.
										if (page == 1) {
											toastMsg("暂无数据");
											dataOuters.clear();
											eAdapter.notifyDataSetChanged();
										} else {
											toastMsg("已全部加载");
										}
									}
								}
							});

						} else {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									toastMsg(resMap.get("msg").toString());
									progressBar.setVisibility(View.GONE);
									// Offline replies clear the login and switch to the login
									// screen.
									if(!(Boolean) resMap.get("online")){
										userNotOnline();
									}
									
								}
							});
						}
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								progressBar.setVisibility(View.GONE);
								toastMsg("请稍后重试");
							}
						});
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Number of paid orders in the current list; the adapter is refreshed when map reaches this
	 * size.
	 */
	int paySign = 0;
	@Override
	public void onClick(View v) {
		// Each category button resets paging to 1 before loading.
		switch (v.getId()) {
		case R.id.rb_orders_travel:
			sign = 1;
			page = 1;
			getOrderOuterList();
			break;
		case R.id.rb_orders_ticket:
			sign = 2;
			page = 1;
			getOrderOuterList();
			break;
		case R.id.rb_orders_food:
			sign = 3;
			page = 1;
			getOrderOuterList();
			break;
		case R.id.rb_orders_group:
			sign = 4;
			page = 1;
			getOrderOuterList();
			break;
		default:
			break;
		}
	}

	private void toastMsg(String msg) {
		Toast.makeText(MyOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	
	/**
	 * Clears stored login data and the login flag, then replaces this screen with the login
	 * screen.
	 */
	private void userNotOnline(){
		//移除会员ID用于登出
				AppConfig.getInstance().removeKeyWord("member_id");
				AppConfig.getInstance().removeKeyWord("onlineKey");
				//设置登录状态为未登录
				AppCache.setLogin(false);
				Intent intent = new Intent(this, MemberLoginActivity.class);
				startActivity(intent);
				this.finish();
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a 1000 ms delay the footer stops its indicator, then the next page is requested.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 更新数据
				mPullToRefreshView.onFooterRefreshComplete();
				page++;
				getOrderOuterList();
			}
		}, 1000);
	}

	@Override  
    public void onHeaderRefresh(PullToRefreshView view) {  
					// A header pull only ends the refresh indicator; no data is reloaded.
					mPullToRefreshView.onHeaderRefreshComplete();
    }  
}
