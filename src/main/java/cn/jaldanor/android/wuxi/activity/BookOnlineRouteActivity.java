/*
 * Shows the detail page for one bookable route. It reads the route's name, texts, price and
 * purchase flag from the launching Intent, loads the route's daily entries and map hotspots from
 * the DAO layer, and lays them out under a map. onCreate runs its setup steps in a fixed order
 * because each later step reads fields filled by an earlier one. The map code shares popView,
 * overlayType, type, hotspot and hotspotList across initMap, initNavicatView and
 * initMarkerHotpopt. It also exchanges values with AppCache under the keys "hotspot", "hotspots"
 * and "draw".
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.adapter.BookOnlineDayAdapter;
import cn.jaldanor.android.wuxi.adapter.ShareAdapter;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.CustomItemizedOverlay;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.common.InchOverlayItem;
import cn.jaldanor.android.wuxi.common.WuXiCanstant;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.dao.daoimpl.TicketLineDaoImpl;
import cn.jaldanor.android.wuxi.domain.TicketLine;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;
import cn.jaldanor.android.wuxi.view.MyListView;
import cn.jaldanor.android.wuxi.view.PullDownView;
import cn.jaldanor.android.wuxi.weiboCommon.ShareWeibo;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnGestureListener only so that a single tap on the map can hide the marker popup;
 * every other gesture callback does nothing or returns false.
 */
public class BookOnlineRouteActivity extends MapActivity implements View.OnClickListener, GestureDetector.OnGestureListener{
	//标题栏Layout
	RelativeLayout titleLayout;
	//返回键
	ImageView back;
	//分享键
	ImageView share;
	//标题
	TextView title;
	//路线位置图
	MapView mapView;
	//路线介绍等内容所在的ScrollView
	ScrollView scrollView;
	//拖动显示部分
	LinearLayout botLayout;
	//显示的route路线介绍
	TextView tvDetail;
	//费用说明
	PullDownView feeView;
	//预订须知
	PullDownView knowView;
	//查看评论的条目
	RelativeLayout commentLayout;
	//路线的条目显示
	MyListView listView;
	//路线条目显示adapter
	BookOnlineDayAdapter adapter;
	//支付按钮
	Button payButton;
	//设备信息
	int[] diplays;
	//获取本活动的屏幕宽度
	private int wind_width;
	
	//分享对话框
	Dialog aDialog = null;
	
	//路线的名称
	String tname = "";
	//路线的详细说明
	String detail = "";
	//费用说明
	String feeIntro = "";
	//预订须知
	String orderIntro = "";
	//路线的图片
	String pic = "";
	//价格
	String price = "";
	//用于保存标志
	int isbuy;
	//该路线的标志
	Long ticketId;
	/**
	 * 路线的每天行程
	 */
	List<TicketLine> tLine = new ArrayList<TicketLine>();
	
	
	/**
	 * Receives every touch on the map view through the touch listener set in initNavicatView.
	 */
	private GestureDetector gestureDetector;
	private View proView;
	private TextView positionTag;
	/**
	 * Points drawn for this route: the result of the line-detail DAO in initMap, or, if that call
	 * throws, whatever initNavicatView took from AppCache (null otherwise).
	 */
	private List<WuxiHotspot> hotspotList;
	private List<WuxiHotspot> totalList;
	protected WuxiHotspot hotspot;
	/**
	 * 绘制地图上点的弹出框
	 */
	protected View popView;
	/**
	 * 绘制地图上点的类型
	 */
	protected int overlayType = 0;
	protected Handler handler;
	private Bitmap bitmap;
	/**
	 * 当前位置点
	 */
	private CustomItemizedOverlay currentLocationCustomItemizedOverlay;
	
	/**
	 * Read from the "type" extra in initMap; the value 3 makes initMarkerHotpopt centre on the
	 * first hotspot that has both offsets.
	 */
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_bookonline_route);
		// Extras must come first, because initView, initLists and initMap display or query detail,
		// feeIntro, orderIntro, tLine and ticketId.
		getDataFromExtra();	
		getWindowWidthAndHeight();
		findViews();		
		// Needs both diplays from getWindowWidthAndHeight and mapView from findViews, so it cannot
		// move above them.
		setMapheight();	
		initView();					
		setListerner();	
		initLists();
		// Runs last because it needs ticketId, the map view and the extras already in place.
		initMap();
	}
	//获取该Activity的参数	
	private void getDataFromExtra() {
		// getStringExtra gives null for a missing key, so these fields can hold null despite their
		// "" initialisers.
		tname = getIntent().getStringExtra("tName");
		// A missing "ticketId" becomes -1, and the DAO queries below then run with "-1".
		ticketId = getIntent().getLongExtra("ticketId", -1);
		detail = getIntent().getStringExtra("detail");
		feeIntro= getIntent().getStringExtra("feeIntro");
		orderIntro = getIntent().getStringExtra("orderIntro");
		pic = getIntent().getStringExtra("ticketPic");
		price = getIntent().getStringExtra("price");
		// Defaults to 2; only the value 1 lets the pay button open the payment screen.
		isbuy = getIntent().getIntExtra("isbuy", 2);
		try {
			// On DBException tLine keeps its empty initial list, and a null result is replaced
			// too, so the adapter never receives null from here.
			tLine = new TicketLineDaoImpl().getListData(String.valueOf(ticketId));
			if (tLine == null) tLine = new ArrayList<TicketLine>();
		} catch (DBException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 	获取设备尺寸
	 */
	private void getWindowWidthAndHeight() {
		// Index 0 becomes wind_width for sizing the share dialog; index 1 feeds setMapheight.
		diplays = AppMothod.getWindowPx(this);
		wind_width = diplays[0];
	}
/**
 * 	控件的导入
 */
	private void findViews() {
		// The title-bar children are looked up inside titleLayout and the bottom-section children
		// inside botLayout, so their ids resolve within those included layouts.
		titleLayout = (RelativeLayout)findViewById(R.id.include_online_rtitle);
		back = (ImageView)titleLayout.findViewById(R.id.iv_online_stopback);
		share = (ImageView)titleLayout.findViewById(R.id.iv_online_stopshare);
		title = (TextView)titleLayout.findViewById(R.id.tv_online_stoptitle);
		mapView = (MapView)findViewById(R.id.mv_routemap);
		scrollView = (ScrollView)findViewById(R.id.sv_online_parent);
		botLayout = (LinearLayout)findViewById(R.id.include_online_rbot);
		feeView = (PullDownView)botLayout.findViewById(R.id.pdv_fee);
		knowView = (PullDownView)botLayout.findViewById(R.id.pdv_know);
		commentLayout = (RelativeLayout)botLayout.findViewById(R.id.rl_online_comment);
		listView = (MyListView)botLayout.findViewById(R.id.lv_online_route_list);
		payButton = (Button)findViewById(R.id.btn_groupbuy_online);
		tvDetail = (TextView)botLayout.findViewById(R.id.tv_online_botitle);
	}
	
	private void initView(){
		title.setText("路线详情");
		tvDetail.setText(detail);
		feeView.setPullTitle("费用说明");
		feeView.setHideContent(feeIntro);
		knowView.setPullTitle("预订须知");
		knowView.setHideContent(orderIntro);
		scrollView.smoothScrollTo(0, 0);
		
	}
	//path Show adapter
	private void initLists() {
		// The adapter gets the list view as well as the day entries.
		adapter = new BookOnlineDayAdapter(this,tLine,listView);
		listView.setAdapter(adapter);
		// Gives the list a fixed height large enough for every row, so all rows show at full
		// height.
		setListViewHeightBasedOnChildren(this,listView);
	}
	/**
	 * Expects a BookOnlineDayAdapter; any other adapter type fails the cast. It measures each row
	 * with unconstrained specs, adds 10 px per row, then adds count - 1 divider heights. Example:
	 * 3 rows of 80 px with 2 px dividers gives 3*(80+10) + 2*2 = 274.
	 */
	public static void setListViewHeightBasedOnChildren(Context context,ListView listView) { 
		// 获取ListView对应的Adapter 
		BookOnlineDayAdapter listAdapter = (BookOnlineDayAdapter) listView.getAdapter(); 
		if (listAdapter == null) { 
		return; 
		} 
		int totalHeight = 0; 
		for (int i = 0; i < listAdapter.getCount(); i++) { 
		// listAdapter.getCount()返回数据项的数目 
		View listItem = listAdapter.getView(i, null, listView); 
		listItem.measure(0, 0); // 计算子项View 的宽高 
		totalHeight += listItem.getMeasuredHeight()+10; // 统计所有子项的总高度 
		} 
		ViewGroup.LayoutParams params = listView.getLayoutParams(); 
		int heig = (totalHeight + (listView.getDividerHeight() * 
		(listAdapter.getCount() - 1))); 
		params.height =heig ; 
		// listView.getDividerHeight()获取子项间分隔符占用的高度 
		// params.height最后得到整个ListView完整显示需要的高度 
		listView.setLayoutParams(params); 
		} 
	//设置地图的高度
	private void setMapheight() {
		ViewGroup.LayoutParams params = mapView.getLayoutParams();
		// Uses integer arithmetic; for example diplays[1] = 800 gives (800-100)*2/5 = 280.
		params.height = (diplays[1]-100)*2/5;
		mapView.setLayoutParams(params);
	}
	private void setListerner() {
		back.setOnClickListener(this);
		share.setOnClickListener(this);
		payButton.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_groupbuy_online:
			// A null stored member_id is treated as not logged in, so the login dialog appears
			// instead of payment.
			String mid =  AppConfig.getInstance().getStoreValue("member_id");
			if(mid==null){
				AppMothod.showLoginDialog(this);
			}else{
				// Only isbuy == 1 opens BookOnlinePayActivity with the id, name and price; any
				// other value, including the default 2, shows a toast.
				if (isbuy == 1) {
					Intent intent = new Intent(this,BookOnlinePayActivity.class);
					intent.putExtra("ticketId",ticketId);
					intent.putExtra("payName",tname);
					intent.putExtra("payPrice", price);
					this.startActivity(intent);
				}else {
					toastMsg("该商户暂未开通");
				}
			}
			
			break;
		// Opening comments only shows a placeholder toast.
		case R.id.rl_online_comment:			
			Toast.makeText(BookOnlineRouteActivity.this, "正在开发，敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case R.id.iv_online_stopback:
			finish();
			break;
		case R.id.iv_online_stopshare:
			showShareDialog();
			break;
		default:
			break;
		}
		
	}
	/**
	 * 	显示分享的对话框
	 */
	public void showShareDialog(){
		String [] strings = getResources().getStringArray(R.array.share_array);
		// The icon order must stay aligned with the case positions in doShareByPosition: position
		// 0 is Sina, then Tencent, WeChat and friends.
		Integer [] integers = new Integer[]{R.drawable.icon_sina,R.drawable.icon_tencent,R.drawable.icon_wechat,R.drawable.icon_friends};
		// Each call builds a new dialog and stores it in aDialog, which both listeners below
		// dismiss.
		aDialog = new Dialog(this, R.style.ContentOverlay);
		aDialog.setContentView(R.layout.dialog_share);
		ImageView delView = (ImageView)aDialog.findViewById(R.id.iv_share_del);
		ListView listView = (ListView)aDialog.findViewById(R.id.lv_share_list);
		ShareAdapter shareAdapter = new ShareAdapter(this,strings,integers);
		listView.setAdapter(shareAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				doShareByPosition(arg2);
				if (aDialog != null && aDialog.isShowing()) {
					aDialog.dismiss();
				}
			}
			
		});
		delView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (aDialog != null ) {
					aDialog.dismiss();
				}				
			}
		});
		// The width is changed on the window's attributes after show and then written back.
		aDialog.show();
		android.view.WindowManager.LayoutParams params = aDialog.getWindow().getAttributes();
		// Example: a width of 720 gives a 480 px dialog, and a width of 480 gives 480*3/4 = 360.
		if (wind_width > 480) {
			params.width = wind_width*2/3;
		}else {
			params.width = wind_width*3/4;
		}		
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		aDialog.getWindow().setAttributes(params);		
	}
	/**
	 * Position 0 shares through a ShareWeibo instance and position 1 through a static call.
	 * Positions 2 and 3 convert pic to a local file path only when pic is non-empty; otherwise
	 * they pass a null path.
	 */
	private void doShareByPosition(int position) {
		switch (position) {
		case 0:
			ShareWeibo shareWeibo = new ShareWeibo(this);
			shareWeibo.shareSinaWeibo(tname, detail,pic);
			break;
		case 1:
			ShareWeibo.shareQQWeibo(tname, detail, BookOnlineRouteActivity.this,pic);
			break;
		case 2:
			String picFile = null;
			if (pic != null && !pic.equals("")) {
				picFile = FileUtil.getImgLocalPath(pic);
			}
        	ShareWeibo.shareToWeixin(getApplicationContext(), picFile,tname, detail);
			break;
		case 3:
			String picFile2 = null;
			if (pic != null && !pic.equals("")) {
				picFile2 = FileUtil.getImgLocalPath(pic);
			}
			ShareWeibo.shareToFriends2(getApplicationContext(), picFile2,tname, detail);
			break;
		default:
			break;
		}
		
	}
	private void initMap() {
		onMapCreate();
		initNavicatView();
		// Read after initNavicatView but before initMarkerHotpopt, which branches on both values.
		type = this.getIntent().getIntExtra("type", 0);
		overlayType = this.getIntent().getIntExtra("overlayType", 0);
		try {
			// On DBException hotspotList stays as initNavicatView left it, which is the cached
			// list or null.
			hotspotList = DaoFactory.getLineDetailDao().getLinesDetails("" + ticketId);
		} catch (DBException e) {
			
			e.printStackTrace();
		}
		// A null list hides the map entirely. An empty but non-null list still runs
		// initMarkerHotpopt, which may then draw only the single cached hotspot.
		if(hotspotList!=null){
			initMarkerHotpopt();
		}else{
			mapView.setVisibility(View.GONE);
			return;
		}
			
	}
	private void onMapCreate() {
		// The popup is attached to the map once and hidden. Every overlay receives it, and
		// onSingleTapUp hides it again.
		popView = super.getLayoutInflater().inflate(R.layout.popview, null);
		mapView.addView(popView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, 81));
		popView.setVisibility(View.GONE);
		mapView.setSatellite(false);
		// Sets an initial centre and zoom 14; initMarkerHotpopt later changes the zoom and may
		// animate elsewhere.
		GeoPoint currentPoint = new GeoPoint(31519325, 120430600);
		mapView.getController().setCenter(currentPoint);
		mapView.getController().setZoom(14);
	}
	/**
	 * 所见即所得，绘制标记点和文字
	 * @param location
	 * @param msg1
	 * @param msg2
	 * @param markerDrawable
	 */
	public void marker(Location location, String msg1, String msg2,int markerDrawable,WuxiHotspot hotspot) {
		GeoPoint geoPoint = AppMothod.getGeoPointByLocation(location);
		// If the location cannot be converted, nothing is drawn.
		if (geoPoint == null) {
			return;
		}
		try {
			Drawable marker = this.getApplicationContext().getResources().getDrawable(markerDrawable);
			// Each call makes a separate overlay holding one item, so every hotspot becomes its
			// own overlay. Any exception, such as a missing drawable, is printed and the marker is
			// skipped.
			CustomItemizedOverlay customItemizedOverlay = new CustomItemizedOverlay(marker,this,popView,mapView, overlayType,handler,bitmap);
			InchOverlayItem overlayitem = new InchOverlayItem(geoPoint, msg1, msg2,hotspot);
			customItemizedOverlay.addOverlay(overlayitem);
			// Only msg1 "current" is kept in currentLocationCustomItemizedOverlay; markerHotspot
			// passes "", so hotspot markers always take the else branch.
			if (msg1 != null && msg1.equals("current")) {
				currentLocationCustomItemizedOverlay = customItemizedOverlay;
				if (mapView!= null && mapView.getOverlays() != null) {
					mapView.getOverlays().add(currentLocationCustomItemizedOverlay);
				}
			}else {
				if (mapView!= null && mapView.getOverlays() != null) {
					mapView.getOverlays().add(customItemizedOverlay);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	/**
	 * 标记热点
	 * @param hotspot
	 */
	public void markerHotspot(WuxiHotspot hotspot){
		// Skips a null hotspot, or one where AppMothod.isDoubleEmpty reports any of the four
		// coordinate fields as empty.
		if(hotspot==null||AppMothod.isDoubleEmpty(hotspot.getLag())||AppMothod.isDoubleEmpty(hotspot.getLng())||
				AppMothod.isDoubleEmpty(hotspot.getLagoff())||AppMothod.isDoubleEmpty(hotspot.getLngoff())){
			return;
		}
		// The hotspot type selects the marker drawable; a type missing from hotspotTypeMap falls
		// back to the platform star_off icon.
		Integer integer = WuXiCanstant.hotspotTypeMap.get(hotspot.getType());
		Log.w("hotspot_TYPE", integer+"");
		if(integer!=null){
			marker(AppMothod.getLocationByHotspot(hotspot, mapView.isSatellite()), "", "", integer,hotspot);
		}else{
			marker(AppMothod.getLocationByHotspot(hotspot, mapView.isSatellite()), "", "", android.R.drawable.star_off,hotspot);
		}
    	
	}
	/**
	 * 添加地图点
	 */
	protected void initMarkerHotpopt() {		
		// A single hotspot left in AppCache under "hotspot" is drawn and centred at zoom 10, then
		// removed so a later screen does not reuse it.
		hotspot = (WuxiHotspot)AppCache.get("hotspot");
		if (hotspot != null) {
			markerHotspot(hotspot);
			GeoPoint geoPoint = AppMothod.getGeoPointByHotspot(hotspot, mapView.isSatellite());
			if(geoPoint!=null){
			mapView.getController().animateTo(geoPoint);
			}
			mapView.getController().setZoom(10);
			AppCache.remove("hotspot");  //消除缓存中的内容
		}
		if (hotspotList != null && hotspotList.size() > 0) {
			mapView.getController().setZoom(10);
			refreshHotspots(hotspotList);
			GeoPoint geoPoint = null;
			// With overlayType 1 the map centres on the first listed hotspot that has both
			// offsets. If none qualifies, hotspot keeps its earlier value, which is the cached one
			// or null.
			if (overlayType == 1) {
				for (WuxiHotspot H : hotspotList) {
					if (!AppMothod.isDoubleEmpty(H.getLagoff())&& !AppMothod.isDoubleEmpty(H.getLngoff())){
					hotspot = H;
					break;
					}
				}
				geoPoint = AppMothod.getGeoPointByHotspot(hotspot, mapView.isSatellite());
			} else {
				geoPoint = WuXiCanstant.wuxiGeoPoint;
			}
			// type 3 overrides the centre chosen above in the same way, even when overlayType is
			// not 1.
			if (type == 3) {
				for (WuxiHotspot H : hotspotList) {
					if (!AppMothod.isDoubleEmpty(H.getLagoff())&& !AppMothod.isDoubleEmpty(H.getLngoff())){
					
					hotspot = H;
					break;
					}
				}
				geoPoint = AppMothod.getGeoPointByHotspot(hotspot, mapView.isSatellite());
			}
			// A null point leaves the map at its earlier centre.
			if (geoPoint != null) {
				mapView.getController().animateTo(geoPoint);
			}
		}
	}
	
	
	/**
	 * 刷新热点，只有坐标和偏移坐标都不为空的热点才会被标记
	 * @param hList 要加入的热点list
	 */
	public void refreshHotspots(List<WuxiHotspot> hList){
		// Filtering of incomplete coordinates happens inside markerHotspot, so a null or empty
		// list simply draws nothing.
		if(hList!=null&&hList.size()>0){
			for(WuxiHotspot h:hList){
				
				markerHotspot(h);
			}
		}
		return;
	}
	
	protected void initNavicatView() {
		// The activity itself is the gesture listener, so taps on the map reach onSingleTapUp.
		gestureDetector = new GestureDetector(this);
		proView = findViewById(R.id.ProgessBar_layout);
		positionTag = (TextView)proView.findViewById(R.id.ProgressBar_txt);
		mapView.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
		// "draw" is set to "1" and removed again only when AppCache holds "hotspots".
		AppCache.put("draw","1");
		totalList = (List<WuxiHotspot>) AppCache.get("hotspots");  //获取所有导览图上的点
		if (totalList != null) {
			AppCache.remove("draw");
			mapView.getController().setZoom(12);
			// The cached list becomes hotspotList, but initMap replaces it with the DAO result
			// unless that call throws.
			hotspotList = new ArrayList<WuxiHotspot>();
			AppCache.remove("hotspots");
			hotspotList = totalList;
		}
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A single tap hides the popup; returning false leaves the tap unconsumed.
		if (popView != null) {
			popView.setVisibility(View.GONE);
		}
		return false;
	}
	private void toastMsg(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
