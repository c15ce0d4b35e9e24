/*
 * Shows the loading screen and prepares the app's data before opening the home screen. onCreate
 * checks for a network, then instance() runs a worker thread that creates the local database if
 * needed, pulls channels, modules and images into it, fetches version info and starts Baidu
 * location, while a 20-second timer races it. The worker's finish message and the timer's timeout
 * message both go to the main-thread handler, and the thread field lets only the first one act.
 * That one either shows the new-version dialog or starts MessageService and HomeActivity.
 */
package cn.jaldanor.android.wuxi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.application.WuxiAppApplication;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.common.DBOperater;
import cn.jaldanor.android.wuxi.common.InitData;
import cn.jaldanor.android.wuxi.common.StartSystemAppUtil;
import cn.jaldanor.android.wuxi.common.WuXiCanstant;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.CellIDInfo;
import cn.jaldanor.android.wuxi.domain.Channel;
import cn.jaldanor.android.wuxi.domain.GoogleAddress;
import cn.jaldanor.android.wuxi.domain.HotspotModule;
import cn.jaldanor.android.wuxi.domain.Img;
import cn.jaldanor.android.wuxi.domain.RoundWuxi;
import cn.jaldanor.android.wuxi.domain.Ticket;
import cn.jaldanor.android.wuxi.domain.TicketLine;
import cn.jaldanor.android.wuxi.domain.TicketLineDetail;
import cn.jaldanor.android.wuxi.domain.TodayWuxi;
import cn.jaldanor.android.wuxi.domain.Version;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;
import cn.jaldanor.android.wuxi.service.MessageService;
import cn.jaldanor.android.wuxi.webapi.ChannelDataApi;
import cn.jaldanor.android.wuxi.webapi.GoogleGetCityByLocation;
import cn.jaldanor.android.wuxi.webapi.HotspotDataApi;
import cn.jaldanor.android.wuxi.webapi.ImgDataApi;
import cn.jaldanor.android.wuxi.webapi.ModuleDataApi;
import cn.jaldanor.android.wuxi.webapi.NetworkLocationDataApi;
import cn.jaldanor.android.wuxi.webapi.RoundWuxiApi;
import cn.jaldanor.android.wuxi.webapi.TicketDataApi;
import cn.jaldanor.android.wuxi.webapi.TodayWuxiApi;
import cn.jaldanor.android.wuxi.webapi.VersionDataApi;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.amap.mapapi.location.LocationManagerProxy;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 入口函数
 */
public class InstanceActivity extends Activity {


		private static final String TAG = "InstanceActivity";
		/**
		 * Message codes for the handler: the worker sends INSTANCE_FINISH 2000 ms after its steps
		 * end, and the timer sends TIME_OUT.
		 */
		public static final int INSTANCE_FINISH =256;// 启动完成标志
		Context context;
		/**
		 * Loading worker; the handler uses it as a one-shot flag, and whichever message clears it
		 * first wins.
		 */
		Thread thread;
		public static final int TIME_OUT = 257;
		Timer time;
		/**
		 * Written by the worker thread and read by the handler; it stays null if the timeout
		 * arrives before the version call returns.
		 */
		Version version;

		private LocationClient mLocationClient;
		private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
        private String tempcoor = "bd09ll";
		
		/**
		 * Called from the worker thread once the loads are done, not on the main thread. Handing
		 * this activity's handler to the application object lets code that holds the shared
		 * location client post messages back here.
		 */
		private void initBdApi() {
			
			// 获取百度地图客户端
			mLocationClient = ((WuxiAppApplication) getApplication()).mLocationClient;
			((WuxiAppApplication) getApplication()).handler = handler;
			// 设置定位选项
			InitLocation();
			mLocationClient.start();

		}

		/**
		 * Builds high-accuracy location options that return an address with each fix, and applies
		 * them before start() is called.
		 */
		private void InitLocation() {
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(tempMode);// 设置定位模式
			option.setCoorType(tempcoor);// 返回的定位结果是百度经纬度
			int span = 5000;
			option.setScanSpan(span);// 设置发起定位请求的间隔时间为5000ms
			option.setIsNeedAddress(true);
			mLocationClient.setLocOption(option);
		}
		
		/**
		 * 停止定位
		 */
		protected void onStop() {
			// The Baidu client is started only by the worker, so it may be null or not started
			// when the activity stops.
			if (mLocationClient != null && mLocationClient.isStarted())
			mLocationClient.stop();
			super.onStop();
		};
		
		/**
		 * Arms a single-shot timer for 2000*10 = 20000 ms, i.e. 20 s. TIME_OUT is posted from the
		 * Timer's own thread through the handler, so the UI work runs on the main thread.
		 */
		private void settimer() {
			time = new Timer();
			time.schedule(new TimerTask() {

				@Override
				public void run() {
					sendTimeOutMsg();
				}
			},2000*10);
		}
		
		private void sendTimeOutMsg() {
			Message timeOutMsg = new Message();
			timeOutMsg.what = TIME_OUT;
			handler.sendMessage(timeOutMsg);
		}
		
		/**
		 * Created while the activity is constructed on the main thread, so it is bound to the main
		 * looper. Both cases end the same way: a version newer than the installed one opens the
		 * update dialog. Otherwise MessageService starts with the "startFirst" extra, HomeActivity
		 * opens and this screen finishes.
		 */
		private Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case INSTANCE_FINISH:
					if (thread == null) break;// 已超时处理过
					thread = null;
					// Stops the pending 20 s timeout so it cannot fire after the finish path has
					// already run.
					time.cancel();
					try {
					if(version!=null&&AppMothod.hasNewVersion(InstanceActivity.this,version)){
						showNewVersionDialog(version);
					}else{
						Intent startServiceIntent=new Intent(InstanceActivity.this,MessageService.class);
						startServiceIntent.putExtra("startFirst", "startFirst");
						startService(startServiceIntent);
						Log.w("startservice", "++++++++");
						Intent intent=new Intent(InstanceActivity.this,HomeActivity.class);
						startActivity(intent);
						finish();
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case TIME_OUT:
					if (thread == null) break;// 已启动完成
					// Interrupting asks the worker to skip initBdApi and the finish message if it
					// has not reached them yet.
					thread.interrupt();
					thread = null;
					try {
					if(version!=null&&AppMothod.hasNewVersion(InstanceActivity.this,version)){
						showNewVersionDialog(version);
					}else{
							Intent startServiceIntent=new Intent(InstanceActivity.this,MessageService.class);
							startServiceIntent.putExtra("startFirst", "startFirst");
							startService(startServiceIntent);
							Log.w("startservice", "++++++++");
							Intent intent=new Intent(InstanceActivity.this,HomeActivity.class);
							startActivity(intent);
							finish();
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
				
				super.handleMessage(msg);
			
		};
	};
	/**
	 * Used only to close this screen after the no-network toast.
	 */
	Handler handler2 = new Handler();
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			finish();
		}
	};
		/**
		 * Only when getActiveNetwork returns non-null and some network reports CONNECTED does
		 * loading start. Otherwise a toast shows and the activity finishes after 20000/10 = 2000
		 * ms without opening anything else.
		 */
		@SuppressLint("NewApi")
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.loading_layout);
			context=this;
			// Set before any network check, so the flag is raised even when this screen closes for
			// lack of a network.
			AppCache.isStart = true;// 程序启动标志
			//获取系统的最大内存
			initSystemMemory();
			if((getActiveNetwork(InstanceActivity.this)!=null)&&(isNetworkAvailable(InstanceActivity.this))){
				instance();
			}else{
				Toast.makeText(context, "请连接网络后重试", Toast.LENGTH_SHORT).show();
				handler2.postDelayed(runnable, 20000/10);
			}
		}
		/**
		 * Reverse-geocodes a fix in the background and records whether the city is the one checked
		 * for. If the location is null or parsing throws, the previous cityString value is
		 * returned unchanged. onPostExecute runs on the main thread, and a null result leaves
		 * AppCache's flag as it was.
		 */
		private void isInWuxi(Location location){
			new AsyncTask<Location, Integer, String>() {
					@Override
					protected String doInBackground(Location... params) {
						Location mlocation=params[0];
						if(mlocation!=null){
							JSONObject googaddre = GoogleGetCityByLocation.getCityByLocation(mlocation);
							GoogleAddress googleAdd;
							try {
								googleAdd = new GoogleAddress(googaddre);
								cityString=googleAdd.getCityName();
								Log.w("doInBackground--->", cityString);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						return cityString;
					}

					@Override
					protected void onPostExecute(String result) {
						if(result!=null){
							// A match on the city name anywhere in the returned string counts as
							// inside, so longer names that contain it also pass.
							if(result.contains("无锡")){
							Log.w("Instance----inWuxiTrue", result);
							AppCache.setInWuxi(true);
							}else{
								AppCache.setInWuxi(false);
								Log.w("Instance----inWuxiFalse", result);
							}
						}
						super.onPostExecute(result);
					}

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}
			}.execute(location);
		}
		/**
		 * The worker's steps run strictly in order. It installs seed data only when the database
		 * file is absent, then channels, modules, images and the version check, each a blocking
		 * network call. The timer starts right after the thread, so the 20 s budget covers all of
		 * these steps.
		 */
		private void instance() {
			thread = new Thread() {
				@Override
				public void run() {
					File dbFile = new File(AppConfig.getDBFilePath());
					if(!dbFile.exists()){//初始化数据库数据
						InitData initData=new InitData(InstanceActivity.this);
						initData.installData();
					}
					
					updateChannel();//频道
					updateModules();//频道内容列表
					updateMeitu();//美图
					//获取版本更新内容
					version = VersionDataApi.getAndroidVersion();
					if (isInterrupted()) return;// timed out or left: the location client is not started
					initBdApi();
					// The 2000 ms delay gives the just-started location client time before the
					// handler leaves this screen.
					InstanceActivity.this.handler.sendEmptyMessageDelayed(
							INSTANCE_FINISH, 2000);
					super.run();
				}
			};
			thread.start();
			settimer();
		}
		
		/**
		 * Pulls tickets, day lines and line details as three independent batches. Each has its own
		 * try, so a DBException in one insert still lets the later ones run. Exceptions from the
		 * API calls themselves propagate to the caller.
		 */
		private void updateBookonLine() throws Exception{
			Log.v("updateBookonLine", "updateBookonLine~~");
			List<Ticket> tempList=TicketDataApi.getModuleLists();
			if(tempList!=null&&tempList.size()>0){
				try {
					DaoFactory.getTicketDao().batchInsertTickets(tempList);
				} catch (DBException e) {
					e.printStackTrace();
				}
			}
			List<TicketLine> tempList2=TicketDataApi.getDayLineLists();
			if(tempList2!=null&&tempList2.size()>0){
				try {
					DaoFactory.getLineDao2().batchInsertTicketLines(tempList2);
				} catch (DBException e) {
					e.printStackTrace();
				}
			}
			List<TicketLineDetail> tempList3=TicketDataApi.getDayLineDetailLists();
			if(tempList3!=null&&tempList3.size()>0){
				try {
					DaoFactory.getLineDetailDao().batchInsertTicketLineDetails(tempList3);
				} catch (DBException e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Like the other update methods, it writes only when the fetched list is non-null and
		 * non-empty, so a failed or empty fetch leaves existing rows untouched. Database errors
		 * are printed and do not stop the caller's next step.
		 */
		private void updateMeitu(){
			List<Img> tempList=ImgDataApi.getWuxiBeautyImg();
			if(tempList!=null&&tempList.size()>0){
				try {
					Log.v("initData~", "try~~~~~");
					DaoFactory.getImgDao().addImgsWithArgs(tempList);
				} catch (DBException e) {
					e.printStackTrace();
				}
			}
		}
		
		private void updateHotspot(){
			HotspotDataApi hotspotDataApi=new HotspotDataApi();
			List<WuxiHotspot> wuList=hotspotDataApi.getWuxiHotspotList();
			if(wuList!=null&&wuList.size()>0){
				try {
					DaoFactory.getWuxiHotspotDao().batchInsertHotspots(wuList);
				} catch (DBException e) {
					e.printStackTrace();
				}
			}
		};
		
		/**
		 * Fills the channel table. It runs first in the worker, ahead of updateModules.
		 */
		private void updateChannel(){
			ChannelDataApi channelDataApi=new ChannelDataApi();
			List<Channel> chList=channelDataApi.getWuxiChannelList();
			if(chList!=null&&chList.size()>0){
				try {
					DaoFactory.getChannelDao().batchInsertChannels(chList);
				} catch (DBException e) {
					e.printStackTrace();
				}
			}
		}
		
		private void updateModules(){
			ModuleDataApi moduleDataApi=new ModuleDataApi();
			List<HotspotModule> chList=moduleDataApi.getHostModuleList();
			if(chList!=null&&chList.size()>0){
				try {
					DaoFactory.getModuleDao().batchInsertHotspotModules(chList);
				} catch (DBException e) {
					e.printStackTrace();
				}
			}
		}
		
		private void updateTodayWuxi(){
			TodayWuxiApi todayWuxiApi=new TodayWuxiApi();
			List<TodayWuxi> chList=todayWuxiApi.getTodayWuxiList();
			if(chList!=null&&chList.size()>0){
				try {
					DaoFactory.getTodayWuxiDao().batchInsertTodaywuxis(chList);
				} catch (DBException e) {
					e.printStackTrace();
				}
			}
		}
		private void updateWuxiRound(){
			RoundWuxiApi roundWuxiApi=new RoundWuxiApi();
			List<RoundWuxi> chList=roundWuxiApi.getRoundWuxiList();
			if(chList!=null&&chList.size()>0){
				try {
					DaoFactory.getRoundWuxiDao().batchInsertRoundWuxi(chList);
				} catch (DBException e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		protected void onResume() {
			JPushInterface.onResume(context);
			super.onResume();
		}
		
		@Override
		protected void onPause() {
			JPushInterface.onPause(context);
			super.onPause();
		}
		
		/**
		 * 初始化数据库
		 */
		private void initDB(){
			File dbFile = new File(AppConfig.getDBFilePath());
			if (!dbFile.exists()) {//数据库文件不存在，创建数据库和表
				
				dbFile.getParentFile().mkdirs();// 建立文件夹
				try {
					dbFile.createNewFile();
					createTable();
				} catch (IOException e) {
					dbFile.delete();
					e.printStackTrace();
				} catch (DBException e) {
					dbFile.delete();
					e.printStackTrace();
				}
			} else {//已存在数据库文件
				dbFile.delete();
				try {
					dbFile.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				DBOperater dOperater = DBOperater
						.getInstance(AppConfig.getDBFilePath());
				try {
					boolean b = dOperater.getCount(WuXiCanstant.dbTables);//检查数据库表
					if (!b) {

						dbFile.delete();
						dbFile.createNewFile();
						createTable();
					}
				} catch (DBException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
		
		/**
		 * 创建本地DB表
		 * @throws DBException
		 */
		private void createTable() throws DBException {
			DaoFactory.getAppStoreDao().createTable();
			DaoFactory.getLineDao().createTable();
			DaoFactory.getLineSpotDao().createTable();
			DaoFactory.getHotspotDayDetailDao().createTable();
			DaoFactory.getUpdateConnectDao().createTable();// 更新联系人
			DaoFactory.getImgDao().createTable();// 图片
			DaoFactory.getStatusDao().CreateTable();// 美图状态
			DaoFactory.getChannelDao().createTable();// 频道
			DaoFactory.getWuxiHotspotDao().createTable();// 热点
			DaoFactory.getPackDao().createTable();// 软件包
			DaoFactory.getVideoDao().createTable();// 下载视频表
			DaoFactory.getMessageDao().createTable();// 消息表
			DaoFactory.getModuleDao().createTable();//模块表
			DaoFactory.getTodayWuxiDao().createTable();//TODAYWUXI
			DaoFactory.getRoundWuxiDao().createTable();//ROUNDWUXI
			DaoFactory.getTicketDao().createTable();//门票
			DaoFactory.getLineDao2().createTable();//门票路线
			DaoFactory.getLineDetailDao().createTable();//门票路线详情
		}
		
		/**
		 * 发现新版本对话框
		 * @param version 新版本
		 */
	private void showNewVersionDialog(final Version version) { 
		if (version.getIsForce() != null && version.getIsForce() == 1) {
			Toast.makeText(this.getApplicationContext(),
					"你当前版本过低，需要强制更新才能使用。", Toast.LENGTH_LONG).show();
			StartSystemAppUtil.openSite(InstanceActivity.this,
					"http://api.appserver.example/api/"+version.getFilePath());
			finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setTitle("温馨提示")
					.setMessage("检测到新版本\n" + version.getSoftDes())
					.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent startServiceIntent=new Intent(InstanceActivity.this,MessageService.class);
							startServiceIntent.putExtra("startFirst", "startFirst");
							startService(startServiceIntent);
							Log.w("startservice", "++++++++");
							/* 第一个参数：包名Context，第二个参数：包名.class对象 */
							Intent intent = new Intent(InstanceActivity.this, HomeActivity.class);
							startActivity(intent);
							finish();
						}
					}).setPositiveButton("立刻更新", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							StartSystemAppUtil.openSite(InstanceActivity.this,
									"http://api.appserver.example/api/"+version.getFilePath());
							finish();
						}
					}).show();
		}

	}
		
		@Override
		protected void onDestroy() {
			if (thread != null) {// left while loading: neither message opens the home screen
				thread.interrupt();
				thread = null;
			}
			// locationManager is set only by initPOI; when set, its listener is detached so no
			// further fixes arrive.
			if(locationManager!=null){
				locationManager.removeUpdates(locationListener);
				Log.w("关闭监听", "");
			}
			super.onDestroy();
		}
		
		/**
		 * 初始化系统的可用内存大小
		 */
		private void initSystemMemory(){
			ActivityManager amManager=(ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			int memClass=amManager.getMemoryClass();
			AppCache.setSystemMemoryInt(memClass);
		}
		
		/**
		 * Builds one cell record from the current network type: CDMA types use base-station,
		 * network and system IDs, and GSM-family types use cell ID and LAC. For EDGE the operator
		 * string is split as MCC then MNC, e.g. "12345" gives "123" and "45". Other types add
		 * nothing, and the list is still sent. The lookup runs on a new thread because callGear is
		 * a network call.
		 */
		private void getLocation(){
			final ArrayList<CellIDInfo> CellID;
			TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE) ;
			int type = tm.getNetworkType();
			CellID = new ArrayList<CellIDInfo>();
			if( type == TelephonyManager.NETWORK_TYPE_EDGE )
			{
			GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();

			int cellIDs = location.getCid();
			int lac = location.getLac();
			CellIDInfo info = new CellIDInfo();
			info.cellId = cellIDs;
			info.locationAreaCode = lac;
			info.mobileNetworkCode = tm.getNetworkOperator().substring(3, 5);
			info.mobileCountryCode = tm.getNetworkOperator().substring(0, 3);
			info.radioType = "gsm";
			CellID.add(info);
			}else if( type == TelephonyManager.NETWORK_TYPE_CDMA || type == TelephonyManager.NETWORK_TYPE_EVDO_A || type == TelephonyManager.NETWORK_TYPE_1xRTT )
			{
			CdmaCellLocation location = (CdmaCellLocation) tm.getCellLocation();

			int cellIDs = location.getBaseStationId();
			int networkID = location.getNetworkId();
			int systemId = location.getSystemId();
			CellIDInfo info = new CellIDInfo();
			info.cellId = cellIDs;
			info.locationAreaCode = networkID;
			info.mobileNetworkCode = systemId+""; // 系统标识
			info.mobileCountryCode = tm.getNetworkOperator().substring(0, 3);
			info.radioType = "cdma";
			CellID.add(info);
			}
			else if( type == TelephonyManager.NETWORK_TYPE_GPRS || type == TelephonyManager.NETWORK_TYPE_HSDPA || type == TelephonyManager.NETWORK_TYPE_HSUPA
			|| type == TelephonyManager.NETWORK_TYPE_UMTS || type == TelephonyManager.NETWORK_TYPE_HSPA)
			{
			GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();

			int cellIDs = location.getCid();
			int lac = location.getLac();
			CellIDInfo info = new CellIDInfo();
			info.cellId = cellIDs;
			// In this branch only the cell ID and LAC are set; the country and network codes stay
			// unset.
			info.locationAreaCode = lac;
			info.radioType = "gsm";
			CellID.add(info);
			}
			new Thread(){
				public void run() {
					Location re = NetworkLocationDataApi.callGear(CellID);
					Log.w("lon-lat", String.valueOf(re.getLatitude())+"--"+String.valueOf(re.getLongitude()));
				};
			}.start();
		}
		
		/**
		 * 判断手机是否有网络
		 * 
		 * @param context
		 * @return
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
		 * Returns null when the context, the connectivity service or the active network is
		 * missing.
		 */
		public static NetworkInfo getActiveNetwork(Context context) {
			NetworkInfo mNetworkInfo = null;
			if (context != null) {
				ConnectivityManager mConnMgr = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (mConnMgr != null) {
					mNetworkInfo = mConnMgr.getActiveNetworkInfo();
				}
			}
			return mNetworkInfo;

		}
        
        /******************高德**************************************/
        
		private static final float mLocationUpdateMinDistance = 10;
		/**
		 * Minimum time between updates; together with the 10 m distance above, it limits how often
		 * fixes are delivered.
		 */
		private static final long mLocationUpdateMinTime = 1000;// 单位:毫秒

		private Double geoLat;// 纬度
		private Double geoLng;
		private LocationManagerProxy locationManager =null;
		private Location mLocation =null;
		/**
		 * Requests updates from the gps and lbs providers only. Looper.prepare gives this thread a
		 * message queue so the listener's callbacks can be delivered to it. Looper.loop then
		 * blocks here to keep the thread alive for those callbacks.
		 */
		class LocationThread extends Thread {
			@Override
			public void run() {
				super.run();
				Looper.prepare();

				List<String> providerList = locationManager.getProviders(true);

				for (String providerName : providerList) {
					Log.i(TAG, "开启异步线程获取地理位置！");
					if (("gps".equals(providerName))
							|| ("lbs".equals(providerName))) {
						Log.i(TAG, "开启线程~~~");
						locationManager.requestLocationUpdates(providerName,
								mLocationUpdateMinTime,
								mLocationUpdateMinDistance, locationListener);
					}
				}

				Looper.loop();
			}
		}
		
		/**
		 * Last city name found by isInWuxi; it is written on the AsyncTask's background thread.
		 */
		String cityString=null;
		
		private void initPOI() {
			locationManager=LocationManagerProxy.getInstance(this.context);
			LocationThread locationThread = new LocationThread();
			locationThread.start();
		}

		/**
		 * Acts as a one-shot listener: the first non-null fix is stored and removes the updates
		 * before the city check starts.
		 */
		LocationListener locationListener = new LocationListener() {
			public void onProviderDisabled(String provider) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			// 如果位置发生变化
			public void onLocationChanged(Location location) {
				if (location != null) {
					geoLat = location.getLatitude();
					geoLng =  location.getLongitude();// 当前位置经度

					Log.i(TAG, "开始获取地理位置~~");
					Log.i(TAG, "geoLat~~" + geoLat);
					Log.i(TAG, "geoLng~~" + geoLng);
					if(locationManager!=null){
						locationManager.removeUpdates(locationListener);
					}

					mLocation=location;
					isInWuxi(mLocation);
				}
			}
		};
		
}
