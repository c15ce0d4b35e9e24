/*
 * Shows a two-tab download screen for packs and videos. Tab 0 lists what can still be downloaded
 * and tab 1 lists what is already stored. onCreate loads remote lists through PackDataApi and
 * VideoDataApi and local records through DaoFactory on a background thread, then hands each result
 * to the UI thread. Each row is wrapped in a CityListItem cached in itemMap, and its button moves
 * the item's status through download. download starts a worker thread while fewer than three are
 * counted as running and queues the rest. Workers report back through handler messages, which free
 * a slot, start the next queued item and, for finished downloads, call initPackData to record the
 * item and move it between lists.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Pack;
import cn.jaldanor.android.wuxi.domain.Video;
import cn.jaldanor.android.wuxi.webapi.PackDataApi;
import cn.jaldanor.android.wuxi.webapi.VideoDataApi;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 下载中心
 */
public class MemberDownloadActivity extends Activity implements AdapterView.OnItemClickListener  {
	/**
	 * Message.what codes that download threads and moniDownload post to handler. The values are
	 * compared only by identity, never by order.
	 */
	public static final int DOWNLOAD_FINISH = 0x101;// 下载结束，准备解压
	public static final int UNPACK_FINISH = 0x102;// 解压缩结束，准备更新
	public static final int UPDATE_FINISH = 0x103;// uppdate结束，准备删除临时文件并更新listview
	public static final int UNPACK_ERROR = 0x104;// 解压缩出错
	public static final int DELETE_TEM_DIR = 0x105;// 删除临时文件
	public static final int ALL_SUCCESS = 0X106;// 所有操作结束，更新listview
	public static final int GET_PACK_INFO = 0X100;// 获取包信息
	public static final int NO_PACK_INFO = 0X107;// 当前城市包不存在
	public static final int UPDATE_BAR = 0X108;// 更新进度条
	public static final int START_DOWNLOAD = 0X109;// 开始下载
	public static final int STOP_DOWNLOAD = 0X110;//停止下载
	public static final int PAUSE_DOWNLOAD = 0X111;//暂停下载
	public static final int DOWNLOAD_ERROR = 0X112;// 当前城市包下载出错
	/**
	 * Index of the visible tab (0 or 1), set by changeTab. It is appended to every itemMap key, so
	 * the same pack id gets a separate CityListItem for each tab value that was current when its
	 * row was built.
	 */
	private int tag=0;
	/**
	 * Formats a value to one decimal, for example 1572864 bytes / 1048576 = 1.5 gives "1.5". The
	 * integer formatter below rounds instead, so 45.6 gives "46".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("0.0");//保留一位小数
	private DecimalFormat intDecimalFormat = new DecimalFormat("0");

	/**
	 * Each list is shared by reference with its adapter, so clearing or adding to it and then
	 * notifying the adapter redraws the rows. The loading thread changes these lists only inside
	 * runOnUiThread.
	 */
	private List<Pack> cityList;
	private List<Pack> alreadydownList;
	private List<Video> videoApi;
	private List<Video> videoLocal;

	private ListView listview1;//列表
	private ListView listview2;//列表
	private ListView listVideoApi;
	private ListView listVideoLocal;
	Button btnBack;
	RelativeLayout rLayout;
	TextView titleTv;
	ImageView bg_left;
	ImageView bg_right;
	Button btn_left;
	Button btn_right;
	/**
	 * Maps a key of id + "pack-" or "video-" + tag to the row's CityListItem, for example pack 12
	 * on tab 0 gives "12pack-0". getView reuses these entries, so a row keeps its view, status and
	 * progress across redraws while a download runs.
	 */
	private Map<String, CityListItem> itemMap;
	private CityListAdapter  cityListAdapter;
	private CityListAdapter  alreadydownAdapter;
	private VideoAdapter videoApiAdapter;
	private VideoAdapter videoLocalAdapter;

	/**
	 * Ids of packs and videos already stored locally. updateView uses them to mark rows finished,
	 * and videoMap also filters the remote video list. They are filled from the loading thread and
	 * later from the UI thread in initPackData.
	 */
	public Map<Long, Pack> downsMap;
	public Map<Long, Video> videoMap;
	/**
	 * Builds the views and the four adapters on the UI thread, then starts one thread that loads
	 * all data. The progress overlay stays up until that thread finishes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.city_list);
		
		rLayout= (RelativeLayout)findViewById(R.id.top);
		titleTv = (TextView)rLayout.findViewById(R.id.txt_title);
		titleTv.setText("下载中心");
		btnBack = (Button)rLayout.findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MemberDownloadActivity.this.finish();
			}
		});
		
		// itemMap has to exist before any adapter can draw, because getView reads it. widgetBind's
		// call to changeTab runs while the adapters are still null, which is why changeTab checks
		// them for null.
		itemMap = new HashMap<String, CityListItem>();
		widgetBind();
		
		cityList = new ArrayList<Pack>();
		cityListAdapter=new CityListAdapter(MemberDownloadActivity.this,cityList);
		listview1.setAdapter(cityListAdapter);		
		
		alreadydownList = new ArrayList<Pack>();
		alreadydownAdapter=new CityListAdapter(MemberDownloadActivity.this,alreadydownList);
		listview2.setAdapter(alreadydownAdapter);	
		
		videoApi = new ArrayList<Video>();
		videoApiAdapter=new VideoAdapter(MemberDownloadActivity.this,videoApi);
		listVideoApi.setAdapter(videoApiAdapter);
		
		videoLocal = new ArrayList<Video>();
		videoLocalAdapter=new VideoAdapter(MemberDownloadActivity.this,videoLocal);
		listVideoLocal.setAdapter(videoLocalAdapter);
		listVideoLocal.setOnItemClickListener(this);
		
		downsMap =new HashMap<Long, Pack>();
		videoMap =new HashMap<Long, Video>();

		// The overlay is hidden only by the last step of the loading thread. If any earlier step
		// throws, the catch prints the trace and the overlay stays visible.
		findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);
		//加载数据
		new Thread() {
			public void run() {
				try {
					//可下载的列表
					final List<Pack> list = PackDataApi.getList();
					runOnUiThread(new Runnable() {
						public void run() {
							// A null or empty remote result leaves cityList as it was, but the
							// adapter is still notified.
							if (list != null && list.size() > 0) {
								cityList.clear();
								cityList.addAll(list);
							}
							cityListAdapter.notifyDataSetChanged();
						}
					});
					//城市级
					final List<Pack> lists=DaoFactory.getPackDao().getDownloadList();
					// Rows for already-downloaded packs are posted to the UI, while downsMap is
					// filled right here on the loading thread.
					if (lists != null && lists.size() > 0) {
						runOnUiThread(new Runnable() {
							public void run() {
								alreadydownList.clear();
								alreadydownList.addAll(lists);
								alreadydownAdapter.notifyDataSetChanged();
							}
						});
						for(Pack p:lists){
							downsMap.put(p.getId(), p);
							Log.w("city", p.getIsDownload()+ "---"+p.getTitle());
						}
					}
					//影片级
					final List<Video> vList = DaoFactory.getVideoDao().getListAll();
					if (vList != null && vList.size() > 0) {
						runOnUiThread(new Runnable() {
							public void run() {
								videoLocal.clear();
								videoLocal.addAll(vList);
								videoLocalAdapter.notifyDataSetChanged();
							}
						});
						for(Video v:vList){
							videoMap.put(v.getId(), v);
						}
					}
					// Only remote videos whose id is not already in videoMap are offered. For
					// example, remote ids 1, 2, 3 with local id 2 give an apiList of 1 and 3.
					List<Video> apiVideo = VideoDataApi.getList();
					final List<Video> apiList = new ArrayList<Video>();
					final boolean hasApi = apiVideo != null && apiVideo.size() > 0;
					if (hasApi) {
						for (Video vi:apiVideo){
							if(videoMap.get(vi.getId())==null){
								apiList.add(vi);
							}
						}
					}
					runOnUiThread(new Runnable() {
						public void run() {
							// When the remote call gives nothing, videoApi keeps its old contents
							// and is only renotified.
							if (hasApi) {
								videoApi.clear();
								videoApi.addAll(apiList);
							}
							videoApiAdapter.notifyDataSetChanged();
						}
					});
					// Runnables posted from one thread run in the order they were posted, so the
					// overlay is hidden after every list update above has been applied.
					runOnUiThread(new Runnable() {
						public void run() {
							findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 控件绑定
	 */
	private void widgetBind() {
		listview1 = (ListView) findViewById(R.id.cityListView1);
		listview2 = (ListView) findViewById(R.id.cityListView2);
		listVideoApi=(ListView)findViewById(R.id.listView_video_api);
		listVideoLocal=(ListView)findViewById(R.id.listView_video_local);
		bg_left = (ImageView)findViewById(R.id.bg1);
		bg_right = (ImageView)findViewById(R.id.bg2);
		btn_left = (Button)findViewById(R.id.button1);
		btn_right= (Button)findViewById(R.id.button2);
		// Tab 0 is shown before the adapters are created, so the first click on a tab button is
		// the first time changeTab has an adapter to notify.
		changeTab(0);
		btn_left.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				changeTab(0);
			}
		});
		btn_right.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				changeTab(1);
			}
		});
	}
	
	/**
	 * Tab 0 shows the downloadable pack and video lists, and tab 1 shows the stored ones. Any
	 * other value changes nothing, including tag. Only tab 0 renotifies its adapters. Changing tag
	 * alters which itemMap entries later lookups hit.
	 */
	private void changeTab(int tab) {
		Resources resource = (Resources) getBaseContext().getResources();
		ColorStateList color_white = (ColorStateList) resource
				.getColorStateList(R.color.white);
		ColorStateList color_gray = (ColorStateList) resource
				.getColorStateList(R.color.gray);
		// 切换
		switch (tab) {
		case 0:
			bg_left.setVisibility(View.VISIBLE);
			bg_right.setVisibility(View.GONE);
			btn_left.setTextColor(color_white);
			btn_right.setTextColor(color_gray);
			listview1.setVisibility(View.VISIBLE);
			listview2.setVisibility(View.GONE);
			listVideoApi.setVisibility(View.VISIBLE);
			listVideoLocal.setVisibility(View.GONE);
			if(cityListAdapter!=null){
				cityListAdapter.notifyDataSetChanged();
			}
			if(videoApiAdapter!=null){
				videoApiAdapter.notifyDataSetChanged();
			}
			tag=0;
			break;
		case 1:
			bg_left.setVisibility(View.GONE);
			bg_right.setVisibility(View.VISIBLE);
			btn_left.setTextColor(color_gray);
			btn_right.setTextColor(color_white);
			listview1.setVisibility(View.GONE);
			listview2.setVisibility(View.VISIBLE);
			listVideoApi.setVisibility(View.GONE);
			listVideoLocal.setVisibility(View.VISIBLE);
			tag=1;
			break;
		}
	}
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds root + "media" + separator + title + ".mp4" and returns it only if its canonical form
	 * stays inside the media directory. A title such as "a/../../x" resolves outside the directory
	 * and yields null, and so does an IOException. Callers must handle null: the CityListItem
	 * constructor stores it as videoPath, and onItemClick returns early.
	 */
	private static String videoFilePath(String title) {
		String mediaDir = FileUtil.getAppRootPath()+"media";
		String path = mediaDir+File.separator+title+".mp4";
		try {
			String base = new File(mediaDir).getCanonicalPath()+File.separator;
			if (new File(path).getCanonicalPath().startsWith(base)) {
				return path;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	protected void onDestroy() {
		super.onDestroy();		
		
	}	
	
	/**
	 * Simulated progress. Up to 100 one-second steps run while the status stays DOWNLOADING, each
	 * setting the bar to the step count and posting UPDATE_BAR. It blocks its caller for up to 100
	 * seconds, so it belongs on a worker thread.
	 */
	public void moniDownload(final CityListItem cityListItem, final Handler handler) {
		try {
			cityListItem.viewHolder.progressBar.setMax(100);
			int con=0;
			while (cityListItem.getStatus()==CityListItem.STATUS_DOWNLOADING&&con<100) {// 模拟文件下载过程
				Thread.sleep(1000);
				++con;
				cityListItem.viewHolder.progressBar.setProgress(con);
				Message msg = handler.obtainMessage();
				msg.what=UPDATE_BAR;
				msg.obj=cityListItem;
				handler.sendMessage(msg);
			}
			// Any status other than STATUS_PAUSE, including STATUS_ERROR, is overwritten here with
			// STATUS_DOWNLOAD_FINISH.
			if(cityListItem.getStatus()==CityListItem.STATUS_PAUSE){
			}else{
				cityListItem.setStatus(CityListItem.STATUS_DOWNLOAD_FINISH);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created on first use, when a request arrives while three downloads are counted. downloadNum
	 * is raised here and lowered in the handler on finish, error and pause.
	 */
	Queue<CityListItem> queue_downs=null;
	private int downloadNum=0;//当前下载任务个数
	//开始下载
	private synchronized void download(final CityListItem cityListItem) {
		if (downloadNum < 3 ) {
			++downloadNum;
			if(cityListItem!=null){
				cityListItem.setStatus(CityListItem.STATUS_DOWNLOADING);
				if(cityListItem.pack!=null){
					// The item is registered under the current tag, so the adapter's later getView
					// finds this same object with its live progress bar.
					itemMap.put(cityListItem.pack.getId()+"pack-"+tag, cityListItem);
					cityListItem.viewHolder.progressBar.setVisibility(View.VISIBLE);
				}else{
					itemMap.put(cityListItem.video.getId()+"video-"+tag, cityListItem);
					cityListItem.viewHolder.progressBar.setVisibility(View.VISIBLE);
				}
				// The transfer call is given the item and the handler. The status it leaves behind
				// picks the message: PAUSE posts PAUSE_DOWNLOAD, DOWNLOAD_FINISH posts
				// DOWNLOAD_FINISH, ERROR posts DOWNLOAD_ERROR, and any other status posts nothing.
				new Thread() {
					public void run() {
						try {
							// Pack rows download from getSrc and video rows from getPath, each
							// appended to the same base address.
							if(cityListItem.pack!=null){
								FileUtil.downloadForCityContinueOrPause("http://api.download.example/api/"+cityListItem.pack.getSrc(), cityListItem,handler);
							}else{
								FileUtil.downloadForCityContinueOrPause("http://api.download.example/api/"+cityListItem.video.getPath(), cityListItem,handler);
							}
							if(cityListItem.getStatus()==CityListItem.STATUS_PAUSE){
								Message msg = handler.obtainMessage();
								msg.what=PAUSE_DOWNLOAD;
								msg.obj=cityListItem;	
								handler.sendMessage(msg);
								Log.w("status", cityListItem.getStatus()+"---");
							}else if(cityListItem.getStatus()==CityListItem.STATUS_DOWNLOAD_FINISH){
								Message msg = handler.obtainMessage();
								msg.what=DOWNLOAD_FINISH;
								msg.obj=cityListItem;	
								handler.sendMessage(msg);
								Log.w("status", cityListItem.getStatus()+"-----");
							}else if(cityListItem.getStatus()==CityListItem.STATUS_ERROR){
								Log.w("下载","网络异常，下载暂停");
								Message msg = handler.obtainMessage();
								msg.what=DOWNLOAD_ERROR;
								msg.obj=cityListItem;	
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		} else{
			// The queue holds items in arrival order. The item shows STATUS_WAIT until a handler
			// case polls it and passes it back to download.
			if(queue_downs==null){
				queue_downs = new LinkedList<CityListItem>(); 
			}
			Toast.makeText(MemberDownloadActivity.this, "加入下载队列，请等待!", Toast.LENGTH_LONG).show();
			cityListItem.setStatus(CityListItem.STATUS_WAIT);;
			if(cityListItem.pack!=null){
				itemMap.put(cityListItem.pack.getId()+"pack-"+tag, cityListItem);
			}else{
				itemMap.put(cityListItem.video.getId()+"video-"+tag, cityListItem);
			}
			queue_downs.add(cityListItem);//加入下载队列
		}
	}
	
	
	public void downloadCityData() {
	}
	
	
	//批量处理包・・・・・
    private Handler handler = new Handler() {
		// The handler is created with the activity, so these cases run on the UI thread. That lets
		// them touch views and call download directly after the worker thread that sent them has
		// ended.
		@Override
		public void handleMessage(Message what) {
			switch (what.what) {
			case UPDATE_BAR:
				CityListItem cityListItem=(CityListItem) what.obj;
				ProgressBar progressBar = cityListItem.viewHolder.progressBar;
				// Progress is treated as a byte count against a byte maximum. For example,
				// progress 5242880 and max 10485760 show "5.0MB" and 0.5 * 100 = "50%".
				String nowSize = decimalFormat.format(progressBar.getProgress()/1048576.0);
				double percentDouble = (double)progressBar.getProgress()/progressBar.getMax();
				Log.i("CityDownloadActivity", "percent_double:"+percentDouble);
				Log.i("CityDownloadActivity", "percent_Pro:"+progressBar.getProgress());
				Log.i("CityDownloadActivity", "percent_Max:"+progressBar.getMax());
				String percent = intDecimalFormat.format(percentDouble * 100);//取整的百分比
				cityListItem.viewHolder.percent.setText(percent+"%");
				cityListItem.viewHolder.nowsize.setText(nowSize+"MB");
				break;
			// The slot is freed and the next queued item is started before initPackData runs for
			// the finished item.
			case DOWNLOAD_FINISH://解压缩
				final CityListItem cItem=(CityListItem) what.obj;
				downloadNum--;
				if(queue_downs!=null&&!queue_downs.isEmpty()){
					download(queue_downs.poll());
				}
				initPackData(cItem);
				break;
			// Same slot handling as a finish. The item is then set to STATUS_PAUSE, so the next
			// tap on its row goes through the resume branch of the click listener.
			case DOWNLOAD_ERROR://下载出错，转为暂停状态
				downloadNum--;
				if(queue_downs!=null&&!queue_downs.isEmpty()){
					download(queue_downs.poll());
				}
				Toast.makeText(MemberDownloadActivity.this, "网络异常,下载出错，请稍后...", Toast.LENGTH_LONG).show();
				CityListItem i = (CityListItem) what.obj;
				i.setStatus(CityListItem.STATUS_PAUSE);
				break;
			// Only frees the slot and starts the next queued item; the status is already
			// STATUS_PAUSE when this message arrives.
			case PAUSE_DOWNLOAD:
				CityListItem cItem1=(CityListItem) what.obj;
				downloadNum--;
				if(queue_downs!=null&&!queue_downs.isEmpty()){
					download(queue_downs.poll());
				}
				break;
			}
		}

	};
	
	/**
	 * 更新城市包item控件
	 */
	protected void updateCityItemView(CityListItem item) {
		// Sets the row button's text and background for the status. STATUS_INIT has no case, so
		// the button keeps its current look. This runs through setStatus's post, so it is always
		// on the UI thread.
		switch (item.status) {
		case CityListItem.STATUS_PAUSE:
			item.viewHolder.btDownload.setText("");
			item.viewHolder.btDownload.setBackgroundResource(R.drawable.btn_down);
			break;
		case CityListItem.STATUS_FINISH:
			item.viewHolder.btDownload.setBackgroundResource(R.drawable.btn_oranger);
			item.viewHolder.btDownload.setText("完成");
			break;
		case CityListItem.STATUS_UNZIP:
			item.viewHolder.btDownload.setBackgroundResource(R.drawable.btn_oranger);
			item.viewHolder.btDownload.setText("解压中");
			break;
		case CityListItem.STATUS_WAIT:
			item.viewHolder.btDownload.setBackgroundResource(R.drawable.btn_oranger);
			item.viewHolder.btDownload.setText("等待中");
			break;
		case CityListItem.STATUS_DOWNLOAD_FINISH:
			item.viewHolder.btDownload.setBackgroundResource(R.drawable.btn_oranger);
			item.viewHolder.btDownload.setText("下载完成");
			break;
		case CityListItem.STATUS_DOWNLOADING:
			item.viewHolder.btDownload.setText("");
			item.viewHolder.btDownload.setBackgroundResource(R.drawable.btn_down_pause);
			break;
		case CityListItem.STATUS_ERROR:
			item.viewHolder.btDownload.setBackgroundResource(R.drawable.btn_oranger);
			item.viewHolder.btDownload.setText("暂停");
			break;
		case CityListItem.STATUS_COPY:
			item.viewHolder.btDownload.setBackgroundResource(R.drawable.btn_oranger);
			item.viewHolder.btDownload.setText("加载");
			break;
		default:
			break;
		}
	}
	
	/**
	 * The constructor sets videoPath only when video is set, so this test is true only for video
	 * rows. Video rows are recorded at once on the calling thread, which is the UI thread when
	 * called from the handler. Pack rows are unpacked on a new thread.
	 */
	public void initPackData(final CityListItem item) {
		if(item.video!=null||item.videoPath!=null){//如果是video下载
			try {
				DaoFactory.getVideoDao().saveOrUpdata(item.video);//记录下载的video
				item.setStatus(CityListItem.STATUS_FINISH);
				// The item leaves the downloadable list and itemMap, then joins videoLocal and
				// videoMap, so a redraw of either tab shows it as stored.
				videoApi.remove(item.video);//可下载移除
				itemMap.remove(item.video.getId()+"video-"+tag);
				videoApiAdapter.notifyDataSetChanged(videoApi);
				videoLocal.add(item.video);//放入video已下载列表
				item.status=CityListItem.STATUS_FINISH;
				videoMap.put(item.video.getId(), item.video);//放入video已下载列表
				videoLocalAdapter.notifyDataSetChanged(videoLocal);
			} catch (DBException e) {
				e.printStackTrace();
			}
			// Returning here keeps video rows away from the unpack branch below.
			return;
		}
		new Thread() {
			public void run() {
				// Calling setStatus from this thread is allowed because it posts the view change
				// to the handler.
				item.setStatus(CityListItem.STATUS_UNZIP);
				if (item.packPath!=null&&PackDataApi.unPack(item.packPath)) {
					PackDataApi.delTemDir(item.packPath);// 解压成功后删除临时文件
					item.setStatus(CityListItem.STATUS_FINISH);
					PackDataApi.delTemDir(item.packPath);
					try {
						//更新数据表
						item.pack.setIsDownload(1);//下载完成后更改pack表的状态
						DaoFactory.getPackDao().saveOrUpdata(item.pack);//记录下载包id
						// The list and map moves run on the UI thread because the adapters read
						// these lists while drawing.
						runOnUiThread(new Runnable() {
							public void run() {
								Log.w("cityName", item.pack.getTypeName());
								cityList.remove(item.pack);//移除
								itemMap.remove(item.pack.getId()+"pack-"+tag);
								cityListAdapter.notifyDataSetChanged(cityList);
								alreadydownList.add(item.pack);//放入城市包已下载列表
								item.status=CityListItem.STATUS_FINISH;
								downsMap.put(item.pack.getId(), item.pack);//放入城市包已下载列表
								alreadydownAdapter.notifyDataSetChanged(alreadydownList);
							}
						});
					} catch (DBException e) {
						e.printStackTrace();
					}
				} else {
					// Reached when the unpack fails or packPath is null. The status is written
					// directly rather than through setStatus, so no button refresh is posted.
					PackDataApi.delTemDir(item.packPath);
					item.status = CityListItem.STATUS_INIT;
				}

			};
		}.start();

	}
	
	
	/**
	 * Per-row state for either a pack or a video, with the row's view, widgets and download
	 * status. It is an inner class so setStatus can reach handler and updateCityItemView. The
	 * public status codes are the ones worker code and moniDownload compare against.
	 */
	public class CityListItem {
		//下载状态
		public static final int STATUS_DOWNLOADING = 0x02;// 下载中
		public static final int STATUS_PAUSE = 0x03;// 暂停
		public static final int STATUS_DOWNLOAD_FINISH = 0x06;// 下载完成
		public static final int STATUS_ERROR = 0x07;// 下载异常
		
		private static final int STATUS_INIT = 0x00;// 初始化
		private static final int STATUS_WAIT = 0x01;// 等待中
		private static final int STATUS_UNZIP = 0x04;// 解压中
		private static final int STATUS_FINISH = 0x05;// 完成
		private static final int STATUS_COPY = 0x08;//加载
		
		public Pack pack;//对应pack
		public Video video;//对应video
		public View view;
		public ViewHolder viewHolder;
		private int status;// 当前状态
		public String tvCityName;
		public String packPath;
		public String videoPath;
		public int position;

		/**
		 * A pack with an id wins. For example, id 12 gives packPath root + "pack" + separator +
		 * "12.rar". Otherwise a video with an id gets videoPath from videoFilePath, which may be
		 * null. If neither has an id, both paths stay null and only the status is set.
		 */
		public CityListItem(Pack pack,Video video) {
			if (pack != null&&pack.getId()!=null) {
				this.pack=pack;
				this.tvCityName = pack.getTypeName();
				this.packPath=FileUtil.getAppRootPath()+"pack"+File.separator+this.pack.getId()+".rar";
			}else if(video != null&&video.getId()!=null){
				this.video=video;
				this.tvCityName = video.getTitle();
				this.videoPath=videoFilePath(this.video.getTitle());
			}
			this.status = STATUS_INIT;
		}

		public int getStatus() {
			return status;
		}

		/**
		 * Any thread may call this. The field changes right away, and the button update is posted
		 * to the UI thread. Code that assigns status directly skips that refresh.
		 */
		public void setStatus(final int status) {
			this.status = status;
			handler.post(new Runnable() {
				public void run() {
					updateCityItemView(CityListItem.this);
				}
			});
		}
	}

	/**
	 * 适配器
	 */
	class CityListAdapter extends BaseAdapter {
		/**
		 * Row adapter for a pack list. datas is the list given in the constructor, or the one
		 * passed to notifyDataSetChanged(List) later.
		 */
		private Context context;
		private List<Pack> datas;
		/**
		 * Shared across getView calls. It is only a working variable for the row being built.
		 */
		private CityListItem item;

		public CityListAdapter(Context context, List<Pack> citys) {
			super();
			this.datas = citys;
			this.context = context;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// convertView is ignored. Each row's view is built once, stored in its CityListItem in
			// itemMap, and returned on later calls, so progress shown on that view survives
			// scrolling.
			item = itemMap.get(datas.get(position).getId()+"pack-"+tag);
			ViewHolder viewHolder = null;
			if (item == null) {
				item = new CityListItem(datas.get(position),null);
				final Pack rowPack = datas.get(position);
				viewHolder = new ViewHolder();
				item.view = LayoutInflater.from(context).inflate(R.layout.city_listview, null);
				viewHolder.initView(item.view);
				viewHolder.position = position;
				viewHolder.btDownload.setTag(position);
				viewHolder.btDownload.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// The button is disabled for 3000 ms, and the re-enable is posted to
						// handler, so a double tap cannot start and pause the same item at once.
						v.setClickable(false);
						// The position is recomputed from rowPack because removals in initPackData
						// shift the list after this listener was made.
						int position=datas.indexOf(rowPack);
						if(position==datas.size()){
							position=datas.size()-1;
						}
						CityListItem cityListItem = itemMap.get(rowPack.getId()+"pack-"+tag);
						if(cityListItem!=null){
							int status=cityListItem.getStatus();
							cityListItem.position=position;
							Log.w("pause", status+"--");
							// STATUS_INIT starts a download. STATUS_DOWNLOADING becomes
							// STATUS_PAUSE, which the worker reads once its transfer call returns.
							// STATUS_PAUSE is set back to downloading and passed to download,
							// which may queue it. Other states change nothing, but the button is
							// still re-enabled.
							if(status == CityListItem.STATUS_INIT){//初始状态
								download(cityListItem);
							}else if(status == CityListItem.STATUS_DOWNLOADING){//下载状态
								cityListItem.setStatus(CityListItem.STATUS_PAUSE);//暂停
							}else if(status == CityListItem.STATUS_PAUSE){
								cityListItem.setStatus(CityListItem.STATUS_DOWNLOADING);//开始
								download(cityListItem);
								Toast.makeText(MemberDownloadActivity.this, "继续下载", Toast.LENGTH_LONG).show();
							}
							handler.postDelayed(new Runnable(){
							    public void run() {
							    	v.setClickable(true);
							    }  
							 }, 3000);
						}
					}
				});
				item.viewHolder = viewHolder;
				
				//更新item文字信息
				updateView(item);
				itemMap.put(datas.get(position).getId()+"pack-"+tag, item);
			}else{
				viewHolder=item.viewHolder;
			}
			try {
				//更新item文字信息
				viewHolder.tvCityName.setText(item.tvCityName);
				// Size is parsed as a byte count. For example, "3145728" / 1048576 shows "3.0MB".
				// A non-numeric size throws and is caught below, leaving the size text blank.
				if(item.pack.getSize()!=null){
					Double size = Double.valueOf(item.pack.getSize());//字节
					double dsize = size/1048576;
					String strSize = decimalFormat.format(dsize)+"MB";//大小
					viewHolder.allsize.setText(strSize+"");
				}
				viewHolder.imageview.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return item.view;
		}
		
		/**
		 * Swaps in the given list and redraws. Passing the same list object only redraws.
		 */
		public void notifyDataSetChanged(List<Pack> pLists) {
			datas=pLists;
			this.notifyDataSetChanged();
		}

		/**
		 * Marks a row finished and unclickable when its id is in downsMap or videoMap. Otherwise
		 * it checks for a partial file at packPath, or videoPath if that is null. This version
		 * needs one of the two paths to be non-null, because new File(null) throws.
		 */
		public void updateView(CityListItem _iItem) {
			if(_iItem.pack!=null){
				if(downsMap!=null&&downsMap.size()>0&&downsMap.get(_iItem.pack.getId())!=null){
					_iItem.viewHolder.btDownload.setText("完成");
					_iItem.viewHolder.btDownload.setBackgroundResource(R.drawable.btn_oranger);
					_iItem.status = CityListItem.STATUS_FINISH;
					_iItem.viewHolder.btDownload.setClickable(false);
					_iItem.viewHolder.progressBar.setVisibility(View.GONE);
					return;
				}
			}else{
				if(videoMap!=null&&videoMap.size()>0&&videoMap.get(_iItem.video.getId())!=null){
					_iItem.viewHolder.btDownload.setText("完成");
					_iItem.viewHolder.btDownload.setBackgroundResource(R.drawable.btn_oranger);
					_iItem.status = CityListItem.STATUS_FINISH;
					_iItem.viewHolder.btDownload.setClickable(false);
					_iItem.viewHolder.progressBar.setVisibility(View.GONE);
					return;
				}
			}
			String path=_iItem.packPath==null?_iItem.videoPath:_iItem.packPath;
			File file = new File(path);
			if (file.exists()) {
				_iItem.viewHolder.btDownload.setText("");
				_iItem.viewHolder.btDownload.setBackgroundResource(R.drawable.btn_down);
				// Bytes are converted to MB by two divisions by 1024. For example, 3145728 bytes
				// gives 3.0.
				float fileLegth = ((float) file.length() / 1024) / 1024;// 已下载大小
				_iItem.viewHolder.nowsize.setText("已下载：" + decimalFormat.format(fileLegth) + " MB");
				if(_iItem.pack!=null&&_iItem.pack.getSize()!=null){
					// The total size has any "MB" text removed before parsing. The percent is
					// shown with one decimal, and its rounded whole value goes to the progress
					// bar.
					String totalSize = _iItem.pack.getSize().replace("MB", "");
					double precent=1.048576E08F * fileLegth / Double.valueOf(totalSize);//百分比
					_iItem.viewHolder.percent.setText(decimalFormat.format(precent) + " %");
					_iItem.viewHolder.progressBar.setVisibility(View.VISIBLE);
					Log.w("--",_iItem.viewHolder.progressBar.getMax()+"-"+precent);
					_iItem.viewHolder.progressBar.setProgress(Integer.valueOf(intDecimalFormat.format(precent)));
				}else if(_iItem.video!=null&&_iItem.video.getSize()!=null){
					String totalSize = _iItem.video.getSize().replace("MB", "");
					float precent=1.048576E08F * fileLegth / Float.valueOf(totalSize);//百分比
					_iItem.viewHolder.percent.setText(decimalFormat.format(precent) + " %");
					_iItem.viewHolder.progressBar.setVisibility(View.VISIBLE);
					Log.w("--",_iItem.viewHolder.progressBar.getMax()+"-"+precent);
					_iItem.viewHolder.progressBar.setProgress((int)precent);
				}
				// A partial file on disk sets STATUS_PAUSE, so the next tap resumes rather than
				// starting over.
				_iItem.status = CityListItem.STATUS_PAUSE;
			} else {
				_iItem.viewHolder.btDownload.setText("");
				_iItem.viewHolder.progressBar.setVisibility(View.GONE);
				_iItem.viewHolder.btDownload.setBackgroundResource(R.drawable.btn_down);
				_iItem.status = CityListItem.STATUS_INIT;
			}
		}
		
	}
	
	/**
	 * 适配器
	 */
	class VideoAdapter extends BaseAdapter {
		/**
		 * Row adapter for a video list. It follows CityListAdapter's row caching but uses "video-"
		 * keys.
		 */
		private Context context;
		private List<Video> datas;
		private CityListItem item;

		public VideoAdapter(Context context, List<Video> citys) {
			super();
			this.datas = citys;
			this.context = context;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Same caching as the pack adapter. The key suffix "video-" keeps a video and a pack
			// with the same id apart.
			item = itemMap.get(datas.get(position).getId()+"video-"+tag);
			ViewHolder viewHolder = null;
			if (item == null) {
				item = new CityListItem(null,datas.get(position));
				final Video rowVideo = datas.get(position);
				viewHolder = new ViewHolder();
				item.view = LayoutInflater.from(context).inflate(R.layout.city_listview, null);
				viewHolder.initView(item.view);
				viewHolder.position = position;
				viewHolder.btDownload.setTag(position);
				viewHolder.btDownload.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						v.setClickable(false);
						int position=datas.indexOf(rowVideo);
						if(position==datas.size()){
							position=datas.size()-1;
						}
						CityListItem cityListItem = itemMap.get(rowVideo.getId()+"video-"+tag);
						if(cityListItem!=null){
							int status=cityListItem.getStatus();
							cityListItem.position=position;
							Log.w("pause", status+"--");
							if(status == CityListItem.STATUS_INIT){//初始状态
								download(cityListItem);
							}else if(status == CityListItem.STATUS_DOWNLOADING){//下载状态
								cityListItem.setStatus(CityListItem.STATUS_PAUSE);//暂停
							}else if(status == CityListItem.STATUS_PAUSE){
								cityListItem.setStatus(CityListItem.STATUS_DOWNLOADING);//开始
								download(cityListItem);
								Toast.makeText(MemberDownloadActivity.this, "继续下载", Toast.LENGTH_LONG).show();
							}
							handler.postDelayed(new Runnable(){
							    public void run() {
							    	v.setClickable(true);
							    }  
							 }, 3000);
						}
					}
				});
				item.viewHolder = viewHolder;
				
				//更新item文字信息
				updateView(item);
				itemMap.put(datas.get(position).getId()+"video-"+tag, item);
			}else{
				viewHolder=item.viewHolder;
			}
			try {
				//更新item文字信息
				viewHolder.tvCityName.setText(item.tvCityName);
				// Video rows hide the total-size field; only the name and progress are shown.
				viewHolder.allsize.setVisibility(View.GONE);
				viewHolder.imageview.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return item.view;
		}
		
		/**
		 * Same decision order as the pack version, but null-safe. When neither path is set (for
		 * example, videoFilePath returned null), the row keeps the STATUS_INIT given by the
		 * constructor, and its widgets stay as initView left them.
		 */
		public void updateView(CityListItem _iItem) {
			if(_iItem.pack!=null&&downsMap!=null&&downsMap.size()>0){
				if(downsMap.get(_iItem.pack.getId())!=null){
					_iItem.viewHolder.btDownload.setText("完成");
					_iItem.viewHolder.btDownload.setBackgroundResource(R.drawable.btn_oranger);
					_iItem.status = CityListItem.STATUS_FINISH;
					_iItem.viewHolder.btDownload.setClickable(false);
					_iItem.viewHolder.progressBar.setVisibility(View.GONE);
					return;
				}
			}else if(_iItem.video!=null&&videoMap!=null&&!videoMap.isEmpty()){
				if(videoMap.get(_iItem.video.getId())!=null){
					_iItem.viewHolder.btDownload.setText("完成");
					_iItem.viewHolder.btDownload.setBackgroundResource(R.drawable.btn_oranger);
					_iItem.status = CityListItem.STATUS_FINISH;
					_iItem.viewHolder.btDownload.setClickable(false);
					_iItem.viewHolder.progressBar.setVisibility(View.GONE);
					return;
				}
			}
			File file =null;
			if(_iItem.packPath!=null){
				file=new File(_iItem.packPath);
			}else if(_iItem.videoPath!=null){
				file=new File(_iItem.videoPath);
			}
			if (file!=null) {
				if (file.exists()) {
					_iItem.viewHolder.btDownload.setText("");
					_iItem.viewHolder.btDownload.setBackgroundResource(R.drawable.btn_down);
					float fileLegth = ((float) file.length() / 1024) / 1024;// 已下载大小
					_iItem.viewHolder.nowsize.setText("已下载：" + decimalFormat.format(fileLegth) + " MB");
					if(_iItem.pack!=null&&_iItem.pack.getSize()!=null){
						String totalSize = _iItem.pack.getSize().replace("MB", "");
						// Percent is 100 × downloaded MB / total MB. For example, 25 MB of "100MB"
						// shows "25.0 %" and sets the bar to 25.
						float precent=100.0F * fileLegth / Float.valueOf(totalSize);//百分比
						_iItem.viewHolder.percent.setText(decimalFormat.format(precent) + " %");
						_iItem.viewHolder.progressBar.setVisibility(View.VISIBLE);
						Log.w("--",_iItem.viewHolder.progressBar.getMax()+"-"+precent);
						_iItem.viewHolder.progressBar.setProgress((int)precent);
					}else if(_iItem.video!=null&&_iItem.video.getSize()!=null){
						String totalSize = _iItem.video.getSize().replace("MB", "");
						float precent=100.0F * fileLegth / Float.valueOf(totalSize);//百分比
						_iItem.viewHolder.percent.setText(decimalFormat.format(precent) + " %");
						_iItem.viewHolder.progressBar.setVisibility(View.VISIBLE);
						Log.w("--",_iItem.viewHolder.progressBar.getMax()+"-"+precent);
						_iItem.viewHolder.progressBar.setProgress((int)precent);
					}
					_iItem.status = CityListItem.STATUS_PAUSE;
				} else {
					_iItem.viewHolder.btDownload.setText("");
					_iItem.viewHolder.progressBar.setVisibility(View.GONE);
					_iItem.viewHolder.btDownload.setBackgroundResource(R.drawable.btn_down);
					_iItem.status = CityListItem.STATUS_INIT;
				}
			}
		}

		/**
		 * Swaps in the given video list and redraws, as in the pack adapter.
		 */
		public void notifyDataSetChanged(List<Video> pLists) {
			datas=pLists;
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Widgets of one city_listview row. initView must run before any field is used; the adapters
	 * call it right after inflating.
	 */
	public class ViewHolder {
		TextView tvCityName;// 文件名
		public ProgressBar progressBar;// 进度条
		Button btDownload;// 下载按钮
		TextView allsize;
		ImageView imageview;
		TextView percent;
		TextView nowsize;
		int position;
		
		private void updataview(CityListItem city){
			tvCityName.setText(city.tvCityName);
			
		}
		
		private void uodataProgress(int progress){
			progressBar.setProgress(progress);
		}

		/**
		 * The text fields start empty and the bar is set to determinate, so updateView and
		 * UPDATE_BAR can set numeric progress on it.
		 */
		public void initView(View view) {
			tvCityName = (TextView) view.findViewById(R.id.title);
			allsize=(TextView)view.findViewById(R.id.size);
			percent=(TextView)view.findViewById(R.id.textview1);
			nowsize=(TextView)view.findViewById(R.id.nowsize);
			nowsize.setText("");
			percent.setText("");
			imageview=(ImageView)view.findViewById(R.id.image);
			btDownload = (Button) view.findViewById(R.id.btn_download);
			progressBar = (ProgressBar) view.findViewById(R.id.rectangleProgressBar);
			progressBar.setIndeterminate(false);
		}
	}

	
	/**
	 * Back closes the screen directly and returns false instead of passing the key on. Other keys
	 * get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();;
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Video video=videoLocal.get(position);
		if(video!=null){
			String videoPath = videoFilePath(video.getTitle());
			if (videoPath == null) {
				return;
			}
			File file = new File(videoPath);
			if (file.exists()) {
				Intent intent = new Intent("android.intent.action.VIEW");
        		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		intent.putExtra("oneshot", 0);
        		intent.putExtra("configchange", 0);
        		Uri uri = Uri.fromFile(file);
        		intent.setDataAndType(uri, "video/*");
        		startActivity(intent);
			}
		}
	}
}
