/*
 * Runs the map screen of the hotspot guide: it draws hotspot markers and the user's position on
 * the map, and lets the user filter by hotspot type, search by name, load nearby hotspots within a
 * chosen radius, page through more results and auto-play hotspot audio. Each data load runs on a
 * worker thread or AsyncTask. It writes the shared hotspotList and then sends a message code to
 * the handler, which redraws the overlays and moves the map. The loads share the fields
 * centerLocation, typesList, hotspotTypeStr, dis, currentPage and isFirst. The constructor must
 * build the handler before any load starts, and must bind the views before the listeners and the
 * type checkboxes use them.
 */
package cn.jaldanor.android.wuxi.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.LocationParentMapActivity;
import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.common.DeviceStatusInfo;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.common.MediaCommon;
import cn.jaldanor.android.wuxi.common.StartSystemAppUtil;
import cn.jaldanor.android.wuxi.common.TouchLight;
import cn.jaldanor.android.wuxi.common.UnitChange;
import cn.jaldanor.android.wuxi.common.WuXiCanstant;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.GoogleAddress;
import cn.jaldanor.android.wuxi.domain.HotspotTypeMap;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;
import cn.jaldanor.android.wuxi.webapi.GoogleGetCityByLocation;
import cn.jaldanor.android.wuxi.webapi.HotspotDataApi;

import com.alibaba.fastjson.JSONObject;
import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MyLocationOverlay;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图下的用户操作
 * 
 * @ClassName: WuXiMapView
 * 
 */
public class WuXiMapView extends LocationParentMapActivity implements
		GestureDetector.OnGestureListener {

	/**
	 * Cached instance handed out by getInstance; it is replaced only when needRefresh is true.
	 */
	private static WuXiMapView westZjMapView;

	/** 初始化的一张地图 */
	private View currentView;

	private Activity activity;

	private Button currentBt, showSearchBt, searchBt;// 当前位置按钮、搜索展示按钮、搜索按钮
	private RelativeLayout mediaLayout, searchLayout;// 媒体布局、搜索布局
	private LinearLayout tagsLayout;// 热点类型展示布局
	private EditText searchEt;// 搜索内容编辑框
	/**
	 * Static, so the page is shared across instances. It is reset to 1 by the position button and
	 * by a long press, and grows by one per "+" press.
	 */
	private static int currentPage = 1;// 当前页为第一页
	private static int pageSize = 20;
	
	/**
	 * Stays 0 until the first DATA_RECEIVE with a known position is handled, or until the delayed
	 * re-centre runs. While 0, refreshes draw no centre marker. The position button sets it back
	 * to 0.
	 */
	private int isFirst = 0;// 判断地图页面是否第一次被调用,如果是，再执行定位到当前位置，否则不操作
	/**
	 * Query centre for hotspot loads. It is filled from the map centre when null, replaced by the
	 * long-press point, and set to the offset current position when AppCache reports the user is
	 * in Wuxi.
	 */
	private Location centerLocation;// 地图中心点
	/** 存放热点类型 */
	private List<String> typesList;
	private Dialog hotspotTypeDialog;// 类型展示对话框
	/**
	 * Type codes joined with a trailing comma, e.g. ["a","b"] gives "a,b,". It is rebuilt by
	 * GetAndMarkerHotspotList and reused unchanged by showNear.
	 */
	private String hotspotTypeStr;

	private MyLocationOverlay myLocationOverlay;
	private int showNavicate;

	private Button showNearDistanceBt;// 显示周边按钮
	private TextView moreTv;// + 按钮
	
	/**
	 * Set by the nearby dialog, e.g. "0.1" is paired with the message 100米. It is null after the
	 * last option or after an empty nearby result, and is passed as-is to every later load.
	 */
	private String dis = null;// 周边搜索半径
	private String disMsg;// 根据周边搜索半径显示的信息内容

	private GestureDetector gestureDetector;

	/**
	 * Compared with the distance that AppMothod.setDistanceWuxi stores on each hotspot. It is
	 * larger than play_time, so any hotspot near enough to play is also downloaded.
	 */
	private static final double download_time = 0.03;// 自动下载音频的距离阈值
	private static final double play_time = 0.01;// 自动播放的距离阈值

	/**
	 * Toggle for the position button: 1 after jumping to the current position, and the next press
	 * returns to centerLocation without reloading.
	 */
	private int isShowPosition = 0;// 定位到当前位置
	private MediaCommon mediaCommon;

	/**
	 * Replaced by whichever worker finished last and read by the handler on its thread; each load
	 * overwrites the reference.
	 */
	private List<WuxiHotspot> hotspotList;

	/** 数据加载完毕 */
	private static final int DATA_RECEIVE = 0x0100;
	/** 播放音频 */
	public static final int PLAY_AUDIO = 0x101;
	/** 搜索成功 */
	private static final int SEARCH_SUC = 0x103;
	/** 搜索失败 */
	private static final int SEARCH_FAIL = 0x102;
	/** 数据加载完毕，要显示周边会用 */
	private static final int SHOW_NEAR = 0x105;
	/** 没有下载的数据 */
	protected static final int DATA_NO_RECEIVE = 0x0104;
	/** 周边数据为空 */
	protected static final int SHOW_NEAR_NULL = 0x0106;
	/** 没有定位 */
	protected static final int SHOW_NEAR_NO_LOCATION = 0x0107;

	/** 地图展示的功能控件 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 搜索按钮
			case R.id.btn_right:
				// Toggles the search panel and swaps the button background to match.
				if (searchLayout.getVisibility() == View.VISIBLE) {
					searchLayout.setVisibility(View.GONE);
					showSearchBt.setBackgroundResource(R.drawable.btn_search_selector);
				} else {
					searchLayout.setVisibility(View.VISIBLE);
					showSearchBt.setBackgroundResource(R.drawable.search_press);
				}
				break;
			// 当前位置
			case R.id.show_position:
				try {
					// 判断断网络、GPS
					if (!DeviceStatusInfo.isGPSEnable(activity)
							&& !DeviceStatusInfo.isAGPSEnable(activity)) {
						new AlertDialog.Builder(activity)
								.setTitle("温馨提示")
								.setMessage("您当前没有开启GPS定位，是否现在去设置？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												StartSystemAppUtil
														.setGPS(activity);
												dialog.dismiss();
											}
										}).setNegativeButton("取消", null)
								.show();
					} else {
						currentPage = 1;
						// Second press: go back to the query centre and skip the reload.
						if (isShowPosition == 1) {
							isShowPosition = 0;
							mapView.getController().animateTo(
									AppMothod.getGeoPointByLocation(centerLocation));
							return;
						}
						isShowPosition = 1;
						// currentLocationOffset comes from the parent activity; until a fix
						// arrives, only a toast is shown.
						if (currentLocationOffset != null) {
							mapView.getController()
									.animateTo(AppMothod.
											getGeoPointByLocation(currentLocationOffset));
							// Back to first-load mode, so the next DATA_RECEIVE runs the Wuxi
							// check and the auto-play path again.
							isFirst = 0;
							// Outside Wuxi the map still animates to the user, but the reload
							// keeps querying around the old centre.
							if (AppCache.isInWuxi()) {
								centerLocation = currentLocationOffset;
							}
							GetAndMarkerHotspotList();
						} else {
							Toast.makeText(activity, "请确认位置服务是否开启，正在定位当前位置...请稍后...", Toast.LENGTH_LONG).show();
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 指南针效果
			case R.id.show_zhinanzhen:
				// 实现指南针的效果
				View types_layout = currentView.findViewById(R.id.types_layout);
				// The compass state is tied to the type bar: when the bar is visible, the compass
				// overlay is enabled and added and the bar is hidden; otherwise the reverse
				// happens.
				if (locationOverlay != null && mapView != null) {
					if (types_layout.getVisibility() == View.VISIBLE) {
						
						// 启动指南针
						locationOverlay.enableCompass();
						mapView.getOverlays().add(locationOverlay);
						
						types_layout.setVisibility(View.GONE);
					} else {
						// 禁用
						locationOverlay.disableCompass();
						// 去除地图上原有的显示
						mapView.getOverlays().remove(locationOverlay);
						
						types_layout.setVisibility(View.VISIBLE);
					}
				}

				break;
			// 周边
			case R.id.show_distance:
				new AlertDialog.Builder(activity)
						.setTitle("请选择范围")
						.setItems(
								activity.getApplication().getResources()
										.getStringArray(R.array.distances),
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											android.content.DialogInterface dialog,
											int which) {
										// which follows the order of R.array.distances. Index 4
										// and any others clear dis but leave disMsg from the
										// previous choice.
										switch (which) {
										case 0:
											dis = "0.1";
											disMsg = "100" + "米";
											break;
										case 1:
											dis = "0.5";
											disMsg = "500" + "米";
											break;
										case 2:
											dis = "1";
											disMsg = "1000" + "米";
											break;
										case 3:
											dis = "2";
											disMsg = "2000" + "米";
											break;
										case 4:
											dis = null;
											break;
										default:
											dis = null;
											break;
										}

										// Uses the current centerLocation and the type string from
										// the last full load.
										showNear();
									}
								}).setNegativeButton("取消", null).show();

				break;
			// 搜索按钮
			case R.id.searchBt:
				search(searchEt.getText().toString());
				break;
			// + 按钮
			case R.id.moreTv:
				// 增加页数１页，再加载地图热点信息
				currentPage += 1;
				// The request size is 20 × page, so page 3 fetches 60 rows and the earlier results
				// are fetched again.
				GetAndMarkerHotspotList();
				break;
			}
		}

	};

	/** 热点类型过滤条件监听 */
	private View.OnClickListener checkboxClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CheckBox checkbox = (CheckBox) v;
			// The tag holds the channel code that showHotspotDialog attached to each box.
			String channelCode = (String) v.getTag();
			if (typesList != null) {
				// The "ALL" box leaves typesList unchanged and only triggers a reload. Other boxes
				// add their code when checked and remove one occurrence when unchecked.
				if (!channelCode.equals("ALL")) {
					if (checkbox.isChecked()) {
						typesList.add(channelCode);
					} else {
						typesList.remove(channelCode);
					}
				} 
				// A reload happens only once showHotspotDialog has created typesList.
				GetAndMarkerHotspotList();
			}
		}
	};
	private void markLocaton() {
		if(mapView!=null){
		}
	}

	/**
	 * 判断当前是否在无锡市范围内
	 * 
	 * @Title: isInWuxi
	 * @param loc 当前位置
	 */
	private void isInWuxi(Location loc) {
		// Reverse-geocodes the location off the UI thread. Only a non-null city name changes
		// AppCache, so a null location or a parse failure keeps the old flag.
		new AsyncTask<Location, Integer, String>() {
			
			@Override
			protected String doInBackground(Location... params) {
				Location loc = params[0];
				String address=null;
				if (loc != null) {
					JSONObject json = GoogleGetCityByLocation
							.getCityByLocation(loc);
					try {
						GoogleAddress g = new GoogleAddress(json);
						address = g.getCityName();
					} catch (Exception e) {
					e.printStackTrace();
					}
				}
				return address;
			}

			@Override
			protected void onPostExecute(String result) {
				
				if (result != null) {
					// Any city name containing 无锡 counts as inside, and the map is then moved to
					// the user's offset position.
					if (result.contains("无锡")) {
						Log.w("mapInWuxi", result);
						AppCache.setInWuxi(true);
						if(mapView!=null&&currentLocationOffset!=null){
							mapView.getController().animateTo(AppMothod.
									getGeoPointByLocation(currentLocationOffset));
						}
					} else {
						Log.w("mapNotInWuxi", result);
						AppCache.setInWuxi(false);
					}
				}
				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

		}.execute(loc);
	}

	public void initHandle() {
		// The Handler binds to the looper of the thread running the constructor. Worker threads
		// post codes here so that overlay and view changes run on that thread.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case DATA_RECEIVE:
					// refresh hotspots
					if (isFirst == 0) {
						//当点击定位的时候，centerLocation会被设置成当前位置，所以只有进入程序时，会随手指展示标记
						refresh_hotspots(hotspotList,null, currentLocation);
					} else {
						refresh_hotspots(hotspotList, centerLocation, currentLocation);
					}
					currentView.findViewById(R.id.ProgessBar_layout)
							.setVisibility(View.GONE);
					
					// First load with a known position: check the city once and optionally start
					// auto-play, then leave first-load mode.
					if (isFirst == 0
							&& currentLocationOffset != null && currentLocation!=null) {
						try {
							isInWuxi(currentLocationOffset);
						} catch (Exception e) {
							e.printStackTrace();
						}
						isFirst++;
						// Auto-play runs only when the stored audio_control equals
						// "audio_control_open". autoPlay receives the list already loaded, because
						// the reload started just before it finishes later on its own thread.
						if (currentLocation != null
								&& AppConfig.getInstance()
										.getStoreValue("audio_control") != null
								&& AppConfig.getInstance()
										.getStoreValue("audio_control")
										.equals("audio_control_open")) {
							// 自动播放
							GetAndMarkerHotspotList();
							autoPlay(currentLocation, hotspotList);
						}
					} else if (isFirst == 0 && currentLocationOffset == null) {

						// No offset position yet: after one second, centre on the query centre and
						// leave first-load mode.
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								try {
									mapView.getController().animateTo(
											AppMothod
													.getGeoPointByLocation(centerLocation));
								} catch (Exception e) {
									e.printStackTrace();
								}
								isFirst++;
							}
						}, 1 * 1000);
					}
					break;
				case PLAY_AUDIO:
					// msg.obj is the hotspot chosen by downloadAudio; its local audio file is
					// played in mediaLayout.
					hotspot = (WuxiHotspot) msg.obj;
					mediaCommon = MediaCommon.getInstance(
							activity,
							hotspot, mediaLayout);
					try {
						mediaCommon.playMedia(FileUtil.getAudioPath(hotspot
								.getAudio()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case SEARCH_FAIL:
					Toast.makeText(activity, "抱歉！找不到你需要的信息！", Toast.LENGTH_LONG)
							.show();
					break;
				case SEARCH_SUC:
					// refresh hotspots
					refresh_hotspots(hotspotList, null, currentLocation);

					// Centres on the first result whose E6 coordinates are both non-zero; results
					// at zero are skipped.
					for (WuxiHotspot hots : hotspotList) {

						GeoPoint geoPoint = AppMothod.getGeoPointByHotspot(
								hots, mapView.isSatellite());

						if (geoPoint != null && geoPoint.getLatitudeE6() != 0
								&& geoPoint.getLongitudeE6() != 0) {

							mapView.getController().animateTo(geoPoint);
							break;
						}
					}

					break;
				case DATA_NO_RECEIVE:
					// Overlays are cleared only when some exist; the user's own marker is then
					// redrawn.
					if (mapView != null && mapView.getOverlays() != null
							&& mapView.getOverlays().size() > 0) {
						// 清除之前的信息
						mapView.getOverlays().clear();
						// 添加我的位置
						if (currentLocation != null)
							markerCurrentLocation(currentLocation);
						mapView.postInvalidate();

					}
					currentView.findViewById(R.id.ProgessBar_layout)
							.setVisibility(View.GONE);
					break;
				case SHOW_NEAR:
					// refresh hotspots
					if (isFirst == 0) {
						refresh_hotspots(hotspotList, null, currentLocation);
					} else {
						refresh_hotspots(hotspotList, centerLocation,currentLocation);
					}
					currentView.findViewById(R.id.ProgessBar_layout)
							.setVisibility(View.GONE);
					// Animates to the first hotspot that has both offset coordinates. The return
					// skips super.handleMessage for this case.
					if (hotspotList != null && hotspotList.size() > 0) {
						for (WuxiHotspot hots : hotspotList) {
							if (hots.getLngoff() == null
									|| hots.getLagoff() == null) {
								continue;
							}
							if (mapView != null)
								mapView.getController().animateTo(
										AppMothod.getGeoPointByHotspot(hots,
												mapView.isSatellite()));
							return;
						}
					}
					break;
				case SHOW_NEAR_NULL:
					Toast.makeText(activity, "周边" + disMsg + "没有信息！",
							Toast.LENGTH_LONG).show();
					// Clears the radius so that later loads are not limited to the empty area.
					dis = null;
					if (mapView != null && mapView.getOverlays() != null) {
						// 清除之前的信息
						mapView.getOverlays().clear();
						mapView.postInvalidate();
						markerCurrentLocation(currentLocation);
						if (popView != null) {
							popView.setVisibility(View.GONE);
						}
					}
					currentView.findViewById(R.id.ProgessBar_layout)
							.setVisibility(View.GONE);
					break;
				case SHOW_NEAR_NO_LOCATION:
					Toast.makeText(activity, "当前位置未知，请稍后再试...",
							Toast.LENGTH_LONG).show();
					if (mapView != null && mapView.getOverlays() != null) {
						// 清除之前的信息
						mapView.getOverlays().clear();
						markerCurrentLocation(currentLocation);
						if (popView != null) {
							popView.setVisibility(View.GONE);
						}
						mapView.postInvalidate();
					}
					break;
				}

				super.handleMessage(msg);
			}
		};
	}

 
	/**
	 * After the parent handles the new fix, reloads hotspots when auto-play is on. A null stored
	 * value makes equals throw, and the catch absorbs it.
	 */
	protected void onNewLocation(Location location){
		super.onNewLocation(location);
		if(location!=null){
			try {
				if(AppConfig.getInstance().getStoreValue("audio_control").equals("audio_control_open")
						){
					//自动播放
					GetAndMarkerHotspotList();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
	}
	/**
	 * needRefresh drops the cached instance so a new one is built for the given view and activity.
	 */
	public static WuXiMapView getInstance(View view, Activity activity,
			boolean needRefresh) {
		if (needRefresh) {
			westZjMapView = null;
		}
		if (westZjMapView == null) {
			westZjMapView = new WuXiMapView(view, activity);
		}
		return westZjMapView;
	}

	public WuXiMapView(View view, Activity activity) {
		super();
		currentView = view;
		this.activity = activity;
		// The handler must exist before any load below posts to it.
		initHandle();
		// Parent map setup runs before the methods that use the inherited mapView and backBt.
		onMapCreate(currentView, activity);
		initMapView();
		initListener();
		initGps(activity);
		
		// Creates an empty typesList, so the first load below makes no request, clears the list
		// and sends DATA_RECEIVE.
		showHotspotDialog();
		GetAndMarkerHotspotList();
	
		
	}

	private void initMapView() {
		moreTv = (TextView) currentView.findViewById(R.id.moreTv);
		showSearchBt = (Button) currentView.findViewById(R.id.btn_right);
		searchBt = (Button) currentView.findViewById(R.id.searchBt);
		searchEt = (EditText) currentView.findViewById(R.id.searchEt);
		showNearDistanceBt = (Button) currentView
				.findViewById(R.id.show_distance);
		
		// 重设搜索图片
		AppMothod.setLayoutHeightAndWidth(UnitChange.dipToPx(40, activity),
				UnitChange.dipToPx(35, activity), showSearchBt);
		// The search button starts with its unpressed background; the click handler swaps it.
		showSearchBt.setBackgroundResource(R.drawable.btn_search_selector);

		currentBt = (Button) currentView.findViewById(R.id.show_position);
		mediaLayout = (RelativeLayout) currentView
				.findViewById(R.id.media_layout);
		searchLayout = (RelativeLayout) currentView
				.findViewById(R.id.search_layout);
		tagsLayout = (LinearLayout) currentView.findViewById(R.id.tags_layout);
		currentView.findViewById(R.id.btn_back).setVisibility(View.GONE);
		// backBt is inherited; both back controls are hidden on this screen.
		backBt.setVisibility(View.GONE);
		showNavicatBt = (Button) currentView
				.findViewById(R.id.show_zhinanzhen);
		showNavicatBt.setOnTouchListener(new TouchLight());
		showNavicatBt.setOnClickListener(onClickListener);


	}

	/**
	 * 从新刷新热点以及位置的标记
	 * 
	 * @Title: refresh_hotspots
	 * @param hList 热点列表
	 * @param centenrLocation 地图中心点
	 * @param cuLocation 当前位置
	 */
	public void refresh_hotspots(List<WuxiHotspot> hList, Location centenrLocation, Location cuLocation) {
		// Rebuilds every overlay in order: the user's marker, the optional centre marker, then the
		// hotspots. A null location skips its marker. Any exception is printed and the refresh
		// stops.
		try {
			mapView.getOverlays().clear();
			if(cuLocation!=null){
				markerCurrentLocation(cuLocation);
			}
			if(centenrLocation!=null){
				markerCenterLocation(centenrLocation);
			}
			refreshHotspots(hList);
			if (popView != null) {
				popView.setVisibility(View.GONE);
			}
			mapView.postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * The centre marker is drawn with the red marker drawable.
	 */
	private void markerCenterLocation(Location centenrLocation) {
		// 标注地图中心点
		marker(centenrLocation, "center", "", R.drawable.da_marker_red, null );
	}

	/**
	 * 初始化程序的各个控件监听
	 * 
	 * @Title: initListener
	 */
	private void initListener() {
		currentBt.setOnClickListener(onClickListener);
		showSearchBt.setOnClickListener(onClickListener);
		searchBt.setOnClickListener(onClickListener);
		// This class is the gesture listener; among its callbacks, only long press and single tap
		// change state.
		gestureDetector = new GestureDetector(this);

		moreTv.setOnClickListener(onClickListener);
		showNearDistanceBt.setOnClickListener(onClickListener);
		 mapView.setOnTouchListener(new View.OnTouchListener() {
		 
		 @Override
		 public boolean onTouch(View v, MotionEvent event) {
		 // Every map touch goes through the detector, and its result is returned as whether the
		 // touch was handled.
		 return gestureDetector.onTouchEvent(event);
		 }
		 });

	}

	/**
	 * 默认加载地图展示的内容
	 * 
	 * @Title: GetAndMarkerHotspotList
	 */
	private void GetAndMarkerHotspotList() {
		// The progress bar is shown here on the calling thread; each handler case that ends a load
		// hides it again.
		currentView.findViewById(R.id.ProgessBar_layout).setVisibility(
				View.VISIBLE);
		// Warns only when no centre is known yet and both location sources are off.
		if (centerLocation == null) {

			if(!DeviceStatusInfo.isAGPSEnable(activity) && !DeviceStatusInfo.isGPSEnable(activity)){
				Toast.makeText(activity, "请开启位置服务。", Toast.LENGTH_LONG).show();
			}
		}
		new Thread() {
			@Override
			public void run() {
				// A missing centre is taken from the map's current centre on the worker thread.
				if (centerLocation == null) {
					centerLocation = AppMothod
							.getLocationByGeoPoint(mapView.getMapCenter());

				}
				// With no type selected, no request is made; the list is emptied and only the
				// position markers are redrawn.
				if (typesList == null||typesList.isEmpty()) {
					if(hotspotList!=null)
						hotspotList.clear();

					handler.sendEmptyMessage(DATA_RECEIVE);
					return;
				} else if (typesList != null && typesList.size() > 0) {
					hotspotTypeStr = "";
					try {
						for (String type : typesList) {
							hotspotTypeStr += type + ",";
							Log.w("type", type);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				HotspotDataApi hotspotDataApi = new HotspotDataApi();
				// The page size is 20 × currentPage as a string (page 2 gives "40"), with page "1"
				// and radius dis.
				hotspotList = hotspotDataApi.getWuxiHotspotsBylatLng(
						centerLocation, hotspotTypeStr, String.valueOf(20 * currentPage), "1", dis);
				if (hotspotList != null && hotspotList.size() > 0) {
					handler.sendEmptyMessage(DATA_RECEIVE);
				} else {
					if (handler != null)
						handler.sendEmptyMessage(DATA_NO_RECEIVE);
				}

				super.run();
			}
		}.start();
	}

	/** 根据居中的点加载周边的热点内容 */
	private void showNear() {
		currentView.findViewById(R.id.ProgessBar_layout).setVisibility(
				View.VISIBLE);
		new Thread() {
			@Override
			public void run() {
				// Reads the shared centre once; a null centre gives the no-location message.
				Location location = centerLocation;
				if (location != null) {
					HotspotDataApi hotspotDataApi = new HotspotDataApi();
					hotspotList = hotspotDataApi.getWuxiHotspotsBylatLng(
							location, hotspotTypeStr, "20", "1", dis);
					if (hotspotList != null && hotspotList.size() > 0) {
						handler.sendEmptyMessage(SHOW_NEAR);
					} else {
						handler.sendEmptyMessage(SHOW_NEAR_NULL);
					}
				} else {
					handler.sendEmptyMessage(SHOW_NEAR_NO_LOCATION);
				}
				super.run();

			}
		}.start();

	}

	/**
	 * 根据关键字模糊搜索
	 * 
	 * @Title: search
	 * @param keyWord 关键字
	 */
	public void search(final String keyWord) {
		// Keywords shorter than two characters are rejected; null is passed on to the DAO.
		if (keyWord!=null && keyWord.length() < 2) {
			Toast.makeText(activity, "至少输入两个汉字！", Toast.LENGTH_LONG).show();
			return;
		}
		new Thread() {
			public void run() {
				try {
					hotspotList = DaoFactory.getWuxiHotspotDao().searchByName(
							keyWord, null);
				} catch (DBException e) {
					e.printStackTrace();
				}
				if (hotspotList != null && hotspotList.size() > 0 ) {
					// A non-empty list means success; an empty or null list means failure.
					handler.sendEmptyMessage(SEARCH_SUC);
				} else {
					handler.sendEmptyMessage(SEARCH_FAIL);
				}
				super.run();
			}
		}.start();

	}

	/** 选择热点的类型弹出框 */
	private void showHotspotDialog() {
		// Each type box is a 55dp square.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				UnitChange.dipToPx(55, activity),
				UnitChange.dipToPx(55, activity));
		LinearLayout.LayoutParams paramImg = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tagsLayout.setOrientation(LinearLayout.HORIZONTAL);
		tagsLayout.setPadding(5, 5, 5, 5);
		// The boxes are built only into an empty bar, so typesList is created only on that first
		// build.
		if (tagsLayout.getChildCount() == 0) {

			typesList = new ArrayList<String>();

			// Reads the entries "hot0" to "hot10" from WuXiCanstant.hotMap. If an entry fails, its
			// box is skipped through the catch.
			for (int i = 0; i < 11; i++) {
				try {
					CheckBox img = new CheckBox(activity);
					img.setLayoutParams(param);
					HotspotTypeMap map = WuXiCanstant.hotMap.get("hot" + i);
					
					img.setButtonDrawable(map.getDrawableId());

					LinearLayout layout = new LinearLayout(activity);
					layout.setLayoutParams(paramImg);
					layout.setGravity(Gravity.CENTER);
					layout.setOrientation(LinearLayout.VERTICAL);

					TextView txt = new TextView(activity);
					txt.setLayoutParams(paramImg);
					txt.setText(map.getName());
					txt.setPadding(3, 0, 0, 0);
					txt.setTextColor(Color.BLACK);
					if (!map.getChannelCode().equals("ALL")) {
						
						img.setChecked(false);
					}else{
						img.setChecked(false);
					}

					layout.addView(img);
					layout.addView(txt);
					// The channel code becomes the tag that checkboxClickListener reads.
					img.setTag(map.getChannelCode());
					img.setOnClickListener(checkboxClickListener);
					tagsLayout.addView(layout);
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		}
		tagsLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false leaves the touch sequence unclaimed.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
		// A long press moves the query centre to the pressed pixel, converted to map coordinates,
		// and reloads from page 1.
		currentPage = 1;
		final Point mPoint = new Point(
				(int) e.getX(),
				(int) e.getY());
		GeoPoint tempGp = mapView.getProjection().fromPixels(
				mPoint.x, mPoint.y);
		centerLocation=AppMothod.getLocationByGeoPoint(tempGp);
		GetAndMarkerHotspotList();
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
		// A single tap only hides the popup and does not consume the tap.
		if (popView != null) {
			popView.setVisibility(View.GONE);
		}
		return false;
	}

	// 释放播放器
	public void releasePlayer() {
		// Does nothing until PLAY_AUDIO has created a player.
		if (mediaCommon != null) {
			mediaCommon.releasePlayer();
		}
	}

	/**
	 * This counts the hotspots that downloadAudio has picked for playback, across all calls. A
	 * hotspot can be picked for playback only while it is still 0.
	 */
	int i = 0;
	/** 当前Location来改变热点的信息、并下载音频 */
	private void downloadAudio(WuxiHotspot hotspot) {

		// Downloads each given hotspot's audio to its local audio path and returns the one to
		// play, or null.
		new AsyncTask<WuxiHotspot, Integer, WuxiHotspot>() {

			@Override
			protected WuxiHotspot doInBackground(WuxiHotspot... params) {

				WuxiHotspot hotspot = null;
				if (params != null && params.length > 0) {

					for (WuxiHotspot hots : params) {

						try {

							// Hotspots with an empty audio name are skipped entirely.
							if (!AppMothod.isEmpty(hots.getAudio())) {
								FileUtil.download(
										"http://api.hotspot-server.example/api/"
												+ hots.getAudio(),
										FileUtil.getAudioPath(hots.getAudio()));
								
								// Only the first hotspot with audio within play_time can be
								// chosen. Later ones are downloaded but not played.
								if (hots.getDistance() < play_time && i == 0) {
									// Picked here, and posted as PLAY_AUDIO in onPostExecute.
									hotspot = hots;
									i++;
								}
							}
						} catch (IOException e) {
							// A failed download skips the play check for that hotspot.
							e.printStackTrace();
						}
					}
				}
				return hotspot;
			}

			@Override
			protected void onPostExecute(WuxiHotspot hotspot) {

				// Runs on the UI thread; handing the hotspot to the handler starts playback.
				if (hotspot != null && hotspot.getAudio() != null) {
					handler.sendMessage(handler
							.obtainMessage(PLAY_AUDIO, hotspot));
				}
				super.onPostExecute(hotspot);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

		}.execute(hotspot);
	}

	/**
	 * 当前Location来改变热点的信息自动播放
	 * 
	 * @Title: autoPlay
	 * @param location 当前位置
	 * @param list 热点列表
	 */
	private void autoPlay(Location location, List<WuxiHotspot> list) {
		// Nothing to do for a null or empty list.
		if (list == null || list.size() <= 0) {
			return;
		}
		// Distances are measured from location first. For example, a hotspot at 0.02 is downloaded
		// but not played, because it is not under 0.01.
		AppMothod.setDistanceWuxi(list, location);
		for (WuxiHotspot hots : list) {
			if (hots.getDistance() < download_time) {
				WuxiHotspot hotspot = hots;
				// Each hotspot within range gets its own AsyncTask.
				downloadAudio(hotspot);
			}
		}
	}

	 @Override
	 protected void onDestroy() {
	 // The player is released before the parent teardown runs.
	 releasePlayer();
	 super.onDestroy();
	 }

}
