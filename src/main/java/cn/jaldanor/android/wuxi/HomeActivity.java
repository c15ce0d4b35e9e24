/*
 * Runs the app's main screen as an ActivityGroup: the bottom tab bar swaps the content of
 * addLayout between an inflated home layout, member and setting views, and activities embedded
 * through the LocalActivityManager. On creation a background thread downloads ticket, line and
 * line-detail lists from TicketDataApi and batch-inserts them through DaoFactory DAOs, while a
 * 20-second timer races it. Whichever message reaches the handler first hides the progress layout
 * and starts recThread, which reads module "1" tickets back from the database into list for the
 * gallery adapter. The bottom camera button saves a photo to a timestamped file; shareFile rotates
 * and rewrites it, and a dialog offers three share targets through ShareWeibo or the IWXAPI. A
 * broadcast receiver for MESSAGE_RECEIVED_ACTION lives from onCreate to onDestroy, and
 * isForeground tracks whether the screen is resumed.
 */
package cn.jaldanor.android.wuxi;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.activity.BookOnlineActivity;
import cn.jaldanor.android.wuxi.activity.HotspotActivity;
import cn.jaldanor.android.wuxi.activity.SearchActivity;
import cn.jaldanor.android.wuxi.activity.TodayWuxiActivity;
import cn.jaldanor.android.wuxi.activity.TravelHelpMainActivity;
import cn.jaldanor.android.wuxi.activity.WuXiMapActivity;
import cn.jaldanor.android.wuxi.activity.WuxiOverviewActivity;
import cn.jaldanor.android.wuxi.activity.WuxiRoundActivity;
import cn.jaldanor.android.wuxi.activity.WuxiTrafficActivity;
import cn.jaldanor.android.wuxi.adapter.AdGralleryAdapter;
import cn.jaldanor.android.wuxi.application.WuxiAppApplication;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.common.Util;
import cn.jaldanor.android.wuxi.common.WuXiCanstant;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.HotspotTypeMap;
import cn.jaldanor.android.wuxi.domain.Ticket;
import cn.jaldanor.android.wuxi.domain.TicketLine;
import cn.jaldanor.android.wuxi.domain.TicketLineDetail;
import cn.jaldanor.android.wuxi.jpush.ExampleUtil;
import cn.jaldanor.android.wuxi.view.MemberCommonView;
import cn.jaldanor.android.wuxi.view.SettingView;
import cn.jaldanor.android.wuxi.view.WuXiGallery;
import cn.jaldanor.android.wuxi.webapi.TicketDataApi;
import cn.jaldanor.android.wuxi.weiboCommon.ShareWeibo;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 * 
 * */
public class HomeActivity extends ActivityGroup implements
		View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
	/**
	 * Set to this activity in onCreate and used as the context for every intent, toast and string
	 * lookup below.
	 */
	private Context mContext;
	public static final int SHARE_IMG_CALLBACK = 512;// 分享图片回调
	public static final int SELECT_TRAVEL_NOTE = 273;
	public static final int MEMBER_LOGIN = 274;
	/**
	 * Request code for the camera intent in takePhoto; an OK result with this code sends picFile
	 * to shareFile.
	 */
	private static final int REQUEST_TAKE_PHOTO = 272;

	/**
	 * Built on the first member tab click from listViews index 0; later clicks, and an OK result
	 * for request code 17, only call initAdapterData on it.
	 */
	MemberCommonView memberCommonView;

	ImageView mFood;
	ImageView mHotel;
	ImageView mLeisure;
	ImageView mProduct;
	ImageView mScenic;
	ImageView mShopping;
	ImageView mTour;
	ImageView mCityImage;

	LinearLayout vllModule;
	LinearLayout vllBottom;
	RelativeLayout addLayout;

	ImageView ivHome;
	ImageView ivSet;
	ImageView ivMember;
	ImageView ivNeigh;
	ImageView ivBookOnline;
	ImageView ivTravelTip;
	ImageView ivLocalInfo;
	ImageView ivPubTrans;
	ImageView ivHelp;
	ImageView ivDiYou;

	TextView tvSearch;

	WuXiGallery gallery;
	RadioGroup group;

	private SettingView settingView;

	Intent intent;

	/**
	 * Inflated once in initHome and re-added on each home tab click, so the home screen keeps its
	 * views and gallery between tab switches.
	 */
	RelativeLayout rLayout;// home

	RelativeLayout relativeLayout;// online
	/**
	 * Index 0 is the member layout and index 1 the setting layout, fixed by the add order in
	 * initDetailVIews; onClick depends on these indexes.
	 */
	private List<View> listViews; // memberCommonView,setting
	/**
	 * Non-null from the first setThread call onward, which lets the handler start the database
	 * load for only the first of UPDATE_BOOK_SUC and UPDATE_BOOK_FAILED.
	 */
	Thread recThread;

	private LocalActivityManager localActivityManager = null;

	/**
	 * Posted by the recThread worker: 0x101 (257) when tickets were loaded, 0x102 (258) when none
	 * were.
	 */
	protected static final int INIT_DATA_SUC = 0X101;
	protected static final int INIT_DATA_FAIL = 0X102;

	private ProgressDialog pDialog = null;// 显示进度条
	/**
	 * Shared with gralleryAdapter; the recThread worker clears and refills it, then the handler
	 * passes it to notifyData on the main thread.
	 */
	List<Ticket> list = new ArrayList<Ticket>();

	private Bitmap bitmap;
	AdGralleryAdapter gralleryAdapter;
	/**
	 * Output file for the camera; its path is also stored under "photo" in AppConfig so
	 * onActivityResult can rebuild it when this field is null.
	 */
	private File picFile;

	private IWXAPI iwxapi;

	private Location location;
	private Dialog aDialog;
	private CheckBox positionCb;
	/**
	 * UPDATE_BOOK_SUC comes from the sync thread after updateBookonLine finishes,
	 * UPDATE_BOOK_FAILED from the timeout timer.
	 */
	protected static final int UPDATE_BOOK_SUC = 7861;
	protected static final int UPDATE_BOOK_FAILED = 7862;
	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_main_new);
		mContext = HomeActivity.this;
		localActivityManager = getLocalActivityManager();
		// Creates iwxapi before any view is set up, so shareToWeixin always has an instance.
		regToWx();
		// findViews must come before initData because initHome adds rLayout into addLayout, and
		// setListeners must come after initData because tvSearch and the module images are only
		// assigned in initHome.
		findViews();
		initDetailVIews();
		initData();
		setListeners();
		// This progress layout stays visible until the handler gets UPDATE_BOOK_SUC or
		// UPDATE_BOOK_FAILED.
		findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);
		new Thread() {

			public void run() {
				// An exception from the sync is swallowed here, so no success message is sent; the
				// 20-second timeout then still hides the progress layout and loads whatever the
				// database already holds.
				try {
					updateBookonLine();
				} catch (Exception e) {
				}
			}
		}.start();
		settimer();
		registerMessageReceiver(); 
	}

	/**
	 * One-shot timer: after 20000 ms it posts UPDATE_BOOK_FAILED unless the handler has already
	 * cancelled it on UPDATE_BOOK_SUC.
	 */
	private void settimer() {
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				sendTimeOutMsg();
			}
		}, 20000);

	}

	private void sendTimeOutMsg() {
		handler.sendEmptyMessage(UPDATE_BOOK_FAILED);
	}

	/**
	 * initHome must run first because it assigns every view that setHomeSrc, setHeight and
	 * initGallery touch.
	 */
	private void initData() {
		initHome();
		setHomeSrc();
		setHeight();
		initGallery();
	}

	
	/**
	 * Scales the home tiles by screen width against a 750-unit base. At a width of 750 px the
	 * heights are 236, 286 and 257; at 1080 px integer division gives 1080*236/750 = 339 and
	 * 1080*257/750 = 370.
	 */
	private void setHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		ViewGroup.LayoutParams lParam;
		ViewGroup.LayoutParams lParams;
		
		// lParam is the container's own params object, so changing its height also changes the
		// online container, and the same object is then handed to ivBookOnline.
		lParam = relativeLayout.getLayoutParams();
		lParam.height = screenWidth * 236 / 750;
		ivBookOnline.setLayoutParams(lParam);

		lParams = ivBookOnline.getLayoutParams();
		lParams.height = screenWidth * 236 / 750;
		ivBookOnline.setLayoutParams(lParams);
		
		lParams = ivDiYou.getLayoutParams();
		lParams.height = screenWidth * 286 / 750;
		ivDiYou.setLayoutParams(lParams);

		lParams = ivTravelTip.getLayoutParams();
		lParams.height = screenWidth * 257 / 750;
		ivTravelTip.setLayoutParams(lParams);

		ViewGroup.LayoutParams lParamsP = ivPubTrans
				.getLayoutParams();
		// Uses the travel-kit height from the previous step, less 5 and halved with integer
		// division: at 750 px that is (257-5)/2 = 126; at 1080 px it is (370-5)/2 = 182.
		lParamsP.height = (lParams.height-5)/2;
		ivPubTrans.setLayoutParams(lParamsP);

		// Both small tiles share the one params object, so they always get the same height.
		ivLocalInfo.setLayoutParams(lParamsP);
	}

	/**
	 * 
	 * 初始化首页view层
	 */
	private void initHome() {
		// Inflated with a null parent. The result replaces whatever addLayout held, which is why
		// addLayout must already be found by findViews.
		rLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.layout_main_home, null);
		tvSearch = (TextView) rLayout.findViewById(R.id.tv_new_search);

		ivBookOnline = (ImageView) rLayout.findViewById(R.id.iv_new_ad);

		// module层
		vllModule = (LinearLayout) rLayout
				.findViewById(R.id.include_main_module);
		mCityImage = (ImageView) vllModule.findViewById(R.id.iv_to_city_image);
		mFood = (ImageView) vllModule.findViewById(R.id.iv_to_food);
		mHotel = (ImageView) vllModule.findViewById(R.id.iv_to_hotel);
		mLeisure = (ImageView) vllModule.findViewById(R.id.iv_to_leisure);
		mProduct = (ImageView) vllModule.findViewById(R.id.iv_to_products);
		mScenic = (ImageView) vllModule.findViewById(R.id.iv_to_attractions);
		mShopping = (ImageView) vllModule.findViewById(R.id.iv_to_shopping);
		mTour = (ImageView) vllModule.findViewById(R.id.iv_to_tour);

		// 底部
		ivTravelTip = (ImageView) rLayout.findViewById(R.id.iv_travel_kit);
		ivLocalInfo = (ImageView) rLayout.findViewById(R.id.iv_local_info);
		ivPubTrans = (ImageView) rLayout.findViewById(R.id.iv_public_transport);
		ivDiYou = (ImageView) rLayout.findViewById(R.id.iv_new_dy);

		// 线路
		relativeLayout = (RelativeLayout) rLayout
				.findViewById(R.id.include_main_online);
		// gallery
		gallery = (WuXiGallery) relativeLayout.findViewById(R.id.wxg_new_main);
		group = (RadioGroup) relativeLayout.findViewById(R.id.rg_n_img);

		addLayout.removeAllViews();
		addLayout.addView(rLayout);

	}

	/**
	 * 初始化gallery
	 * 
	 */
	private void initGallery() {
		// The indicator row starts visible; the handler hides it later when fewer than two tickets
		// are loaded.
		group.setVisibility(View.VISIBLE);
		Log.d("initGallery", "initGallery~~~~");
		// The adapter is created over the still-empty list; it only shows tickets after the
		// handler calls notifyData.
		gralleryAdapter = new AdGralleryAdapter(list, this, gallery);
		gallery.setAdapter(gralleryAdapter);
	}

	private void findViews() {
		addLayout = (RelativeLayout) findViewById(R.id.ll_main_add);
		vllBottom = (LinearLayout) findViewById(R.id.include_main_bot);
		ivHelp = (ImageView) vllBottom.findViewById(R.id.iv_m_help);
		ivHome = (ImageView) vllBottom.findViewById(R.id.iv_m_home);
		ivMember = (ImageView) vllBottom.findViewById(R.id.iv_m_member);
		ivSet = (ImageView) vllBottom.findViewById(R.id.iv_m_setting);
		ivNeigh = (ImageView) vllBottom.findViewById(R.id.iv_m_neigh);

	}

	/**
	 * Every click goes to onClick, which picks its action by view id; the gallery also reports
	 * selection to onItemSelected and clicks to onItemClick.
	 */
	private void setListeners() {
		tvSearch.setOnClickListener(this);
		ivBookOnline.setOnClickListener(this);
		mCityImage.setOnClickListener(this);
		mFood.setOnClickListener(this);
		mHotel.setOnClickListener(this);
		mLeisure.setOnClickListener(this);
		mProduct.setOnClickListener(this);
		mShopping.setOnClickListener(this);
		mScenic.setOnClickListener(this);
		mTour.setOnClickListener(this);
		ivLocalInfo.setOnClickListener(this);
		ivTravelTip.setOnClickListener(this);
		ivPubTrans.setOnClickListener(this);
		ivDiYou.setOnClickListener(this);

		ivHome.setOnClickListener(this);
		ivHelp.setOnClickListener(this);
		ivSet.setOnClickListener(this);
		ivMember.setOnClickListener(this);
		ivNeigh.setOnClickListener(this);
		vllBottom.findViewById(R.id.iv_m_photo).setOnClickListener(this);

		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(this);

	}

	/**
	 * 
	 * 初始化detail---view层
	 */
	private void initDetailVIews() {
		// Both pages are inflated once here and reused on every member or setting tab click, so
		// their views survive tab switches.
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		listViews.add(mInflater.inflate(R.layout.member_comment, null));
		listViews.add(mInflater.inflate(R.layout.setting_layout, null));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tab cases first mark their own tab icon as pressed, then clear addLayout and add the
		// tab's content; the home case also resets the background that the setting and member tabs
		// set.
		case R.id.iv_m_home:
			setHomeSrc();
			addLayout.removeAllViews();
			addLayout.setBackgroundColor(Color.TRANSPARENT);
			addLayout.addView(rLayout);
			break;
		case R.id.iv_m_setting:
			setSettingSrc();
			// SettingView is built over listViews index 1 only on the first visit and kept
			// afterwards.
			if (settingView == null)
				settingView = new SettingView(this, listViews.get(1));
			addLayout.removeAllViews();
			addLayout.setBackgroundResource(R.drawable.bg_setting);
			addLayout.addView(listViews.get(1));
			break;

		// Map and help tabs embed a whole activity in addLayout through launchActivity instead of
		// starting a separate screen.
		case R.id.iv_m_neigh:
			setNeighSrc();
			launchActivity("WuXiMapActivity", WuXiMapActivity.class);
			break;
		case R.id.iv_m_member:
			setMemberSrc();
			if (memberCommonView == null)
				memberCommonView = MemberCommonView.getInstance(
						listViews.get(0), this);
			else
				memberCommonView.initAdapterData();
			addLayout.removeAllViews();
			addLayout.setBackgroundResource(R.drawable.bg_setting);
			addLayout.addView(listViews.get(0));
			break;
		case R.id.iv_m_photo:
			takePhoto();
			break;
		case R.id.iv_m_help:
			setHelpSrc();
			launchActivity("TravelHelpMainActivity",
					TravelHelpMainActivity.class);
			break;
		// FLAG_ACTIVITY_SINGLE_TOP keeps repeated taps from stacking a second SearchActivity on
		// top of a running one.
		case R.id.tv_new_search:
			intent = new Intent(mContext, SearchActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mContext.startActivity(intent);
			break;
		case R.id.iv_new_ad:
			intent = new Intent(mContext, BookOnlineActivity.class);
			mContext.startActivity(intent);
			break;
		case R.id.iv_travel_kit:
			intent = new Intent(mContext, WuxiRoundActivity.class);
			mContext.startActivity(intent);
			break;
		case R.id.iv_public_transport:
			intent = new Intent(mContext, WuxiTrafficActivity.class);
			mContext.startActivity(intent);
			break;
		case R.id.iv_local_info:
			intent = new Intent(mContext, WuxiOverviewActivity.class);
			mContext.startActivity(intent);
			break;
		case R.id.iv_new_dy:
			// A duration of 0 is Toast.LENGTH_SHORT; the same short toast is used for the tour and
			// products tiles.
			Toast.makeText(mContext, "敬请期待", 0).show();
			break;
		case R.id.iv_to_city_image:
			intent = new Intent(mContext, TodayWuxiActivity.class);
			mContext.startActivity(intent);
			break;
		case R.id.iv_to_attractions:
			intent = new Intent(mContext, HotspotActivity.class);
			intent.putExtra("pid", WuXiCanstant.WUXI_HOTSPOT);
			intent.putExtra("type", "JINGQU");
			intent.putExtra("title", mContext.getString(R.string.attractions));
			mContext.startActivity(intent);
			break;
		case R.id.iv_to_tour:
			Toast.makeText(mContext, "敬请期待", 0).show();
			break;
		case R.id.iv_to_products:
			Toast.makeText(mContext, "敬请期待", 0).show();
			break;
		case R.id.iv_to_food:
			intent = new Intent(mContext, HotspotActivity.class);
			// The category tiles look up their parent id and channel code in WuXiCanstant.hotMap;
			// the key must be present, or getParentId is called on null and throws.
			HotspotTypeMap hotspotTypeMap = WuXiCanstant.hotMap.get("MEISHI");
			intent.putExtra("pid", hotspotTypeMap.getParentId());
			intent.putExtra("type", hotspotTypeMap.getChannelCode());
			intent.putExtra("title", mContext.getString(R.string.food));
			mContext.startActivity(intent);
			break;
		case R.id.iv_to_hotel:
			intent = new Intent(mContext, HotspotActivity.class);
			HotspotTypeMap hotspotTypeMap2 = WuXiCanstant.hotMap.get("ZHUSU");
			intent.putExtra("pid", hotspotTypeMap2.getParentId());
			intent.putExtra("type", hotspotTypeMap2.getChannelCode());
			intent.putExtra("title", mContext.getString(R.string.hotel));
			mContext.startActivity(intent);
			break;
		case R.id.iv_to_leisure:
			intent = new Intent(mContext, HotspotActivity.class);
			HotspotTypeMap hotspotTypeMap3 = WuXiCanstant.hotMap.get("YULE");
			intent.putExtra("pid", hotspotTypeMap3.getParentId());
			intent.putExtra("type", hotspotTypeMap3.getChannelCode());
			intent.putExtra("title", mContext.getString(R.string.leisure));
			mContext.startActivity(intent);
			break;
		case R.id.iv_to_shopping:
			intent = new Intent(mContext, HotspotActivity.class);
			HotspotTypeMap hotspotTypeMap4 = WuXiCanstant.hotMap.get("GOUWU");
			intent.putExtra("pid", hotspotTypeMap4.getParentId());
			intent.putExtra("type", hotspotTypeMap4.getChannelCode());
			intent.putExtra("title", mContext.getString(R.string.shopping));
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Each setXxxSrc first lets setBotStyle reset all five tab icons to their selectors, then
	 * shows the pressed image on one tab, so only one tab ever looks selected.
	 */
	private void setHelpSrc() {
		setBotStyle();
		ivHelp.setImageResource(R.drawable.help_press);
	}

	private void setHomeSrc() {
		setBotStyle();
		ivHome.setImageResource(R.drawable.home_press);
	}

	private void setMemberSrc() {
		setBotStyle();
		ivMember.setImageResource(R.drawable.member_press);
	}

	private void setSettingSrc() {
		setBotStyle();
		ivSet.setImageResource(R.drawable.setting_press);
	}

	private void setNeighSrc() {
		setBotStyle();
		ivNeigh.setImageResource(R.drawable.neigh_press);
	}

	private void setBotStyle() {
		ivHelp.setImageResource(R.drawable.image_help_selector);
		ivHome.setImageResource(R.drawable.image_home_selector);
		ivMember.setImageResource(R.drawable.image_member_selector);
		ivSet.setImageResource(R.drawable.image_setting_selector);
		ivNeigh.setImageResource(R.drawable.image_neigh_selector);
	}

	/**
	 * Makes the parent directories if they are missing, replaces any existing file, and writes the
	 * bitmap as PNG.
	 */
	public void saveMyBitmap(File f, Bitmap bitmap) throws IOException {
		if (!f.getParentFile().isDirectory()) {
			f.getParentFile().mkdirs();
		}
		if (f.exists()) {
			f.delete();
		}
		f.createNewFile();

		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The bitmap is recycled after writing, so callers must not draw it again after this call.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * The camera writes straight to picFile through EXTRA_OUTPUT, so initFile must pick the path
	 * before the intent starts.
	 */
	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		initFile();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
		startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	/**
	 * Makes the img folder under FileUtil.getAppRootPath() if needed and names the photo by
	 * capture time.
	 */
	private void initFile() {
		// 用当前时间给取得的图片命名
		String saveDir = FileUtil.getAppRootPath() + "img" + "/";
		File dir = new File(saveDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The pattern gives a two-digit year, then month, day, 12-hour hour, minute and second, so
		// names are unique only to the second within a 12-hour clock.
		SimpleDateFormat format = new SimpleDateFormat("yyMMddhhmmss");
		String date = format.format(new Date(System.currentTimeMillis()));
		picFile = new File(saveDir, date + ".png");
		// Keeping the path in AppConfig lets onActivityResult find the photo again when picFile is
		// null on return from the camera.
		AppConfig.getInstance().setStore("photo", picFile.getPath());

	}

	/**
	 * Loads the photo in the background, rotates it by the degree value
	 * AppMothod.readPictureDegree reads for the path, and overwrites the same file with the
	 * result. A spinner covers the work, and the share dialog follows.
	 */
	private void shareFile(File file) {
		new AsyncTask<File, Integer, File>() {
			@Override
			protected File doInBackground(File... params) {
				bitmap = FileUtil.getBitmap(params[0].getPath());
				// saveMyBitmap recycles resBitmap once it is written, and the method returns the
				// input file, so the share targets read the rotated image from disk.
				Bitmap resBitmap = AppMothod.rotaingImageView(AppMothod
						.readPictureDegree(params[0].getPath()), bitmap);
				File file = params[0];
				try {
					saveMyBitmap(file, resBitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return file;
			}

			@Override
			protected void onPostExecute(File result) {
				super.onPostExecute(result);
				// The share dialog opens only if the progress dialog is still showing. It is
				// cancelable, so a user who dismisses it with back during processing gets no share
				// dialog.
				if (HomeActivity.this != null && !HomeActivity.this.isFinishing()) {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
						
						showShareDialog(result);
					}
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// 显示进度条
				pDialog = new ProgressDialog(HomeActivity.this);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.setMessage("正在处理照片，请稍后...");
				pDialog.setCancelable(true);
				pDialog.setCanceledOnTouchOutside(false);
				pDialog.show();
			}

		}.execute(file);
	}

	/**
	 * Handles four request codes: camera capture (272), a bitmap returned in the "data" extra
	 * (333), a share callback (512) and request 17, which refreshes the member view.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppCache.get("weibotype");
		// 相机
		if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {

			// Rebuilds picFile from the stored "photo" path if the field is null, and stops with a
			// toast if the file is not on disk.
			if (picFile == null) {
				picFile = new File(AppConfig.getInstance().getStoreValue(
						"photo"));
			}
			if (picFile == null || !picFile.exists()) {
				Toast.makeText(HomeActivity.this, "照片保存失败" + picFile,
						Toast.LENGTH_LONG).show();
				return;
			}

			shareFile(picFile);

		} else if (requestCode == 333 && resultCode == RESULT_OK) {
			// 系统相机
			bitmap = (Bitmap) data.getExtras().get("data");
			// For request 333 the image comes from the intent extras; it is written to picFile
			// (named by initFile if still unset) and shared right away without rotation.
			if (bitmap != null) {

				try {
					if (picFile == null) {
						initFile();
					}
					saveMyBitmap(picFile, bitmap);

					showShareDialog(picFile);
				} catch (IOException e) {

					e.printStackTrace();
				}
			} else {
				Toast.makeText(HomeActivity.this, "照片保存失败-------" + picFile,
						Toast.LENGTH_LONG).show();
			}
		}
		// 分享图片回来
		else if (resultCode == RESULT_OK && requestCode == SHARE_IMG_CALLBACK) {
			// After the share callback the same stored photo is sent to shareQQWeiboLocal.
			if (picFile == null) {
				picFile = new File(AppConfig.getInstance().getStoreValue(
						"photo"));
			}
			if (picFile == null || !picFile.exists()) {
				Toast.makeText(HomeActivity.this, "照片保存失败" + picFile,
						Toast.LENGTH_LONG).show();
				return;
			}
			ShareWeibo.shareQQWeiboLocal("微博分享", "说点什么呢？", this, picFile
					.getAbsolutePath());

		} else if (requestCode == 17) {
			// Request 17 refreshes the member view only if that view was already built by a member
			// tab click.
			if (resultCode == RESULT_OK) {
				// 初始化会员中心
				if (memberCommonView != null)
					memberCommonView.initAdapterData();
			}
		}
		// The super call runs for every request code, including the early-return cases above,
		// except when those returns fire.
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 分享微信
	private void shareToWeixin(File picFile) {
		AppConfig storeValue = AppConfig.getInstance();
		String adress = storeValue.getStoreValue("weixin");
		// The boolean from registerApp decides whether to show the not-installed toast or send the
		// message.
		boolean b = iwxapi.registerApp("YOUR_WECHAT_APP_ID");
		if (!b) {
			Toast.makeText(getApplicationContext(), "你还未安装微信，无法分享！",
					Toast.LENGTH_LONG).show();
		} else {
			WXAppExtendObject appdata = new WXAppExtendObject(); // 消息对象

			String path = picFile.getPath();
			appdata.filePath = path;
			appdata.extInfo = "this is ext info";

			WXMediaMessage msg = new WXMediaMessage();
			// The message carries a 150x150 thumbnail taken from the file, plus the file path in a
			// WXAppExtendObject.
			msg.setThumbImage(Util.extractThumbNail(path, 150, 150, true));
			msg.title = "#分享照片#";
			msg.description = "";
			msg.mediaObject = appdata;

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction id is "appdata" followed by the current milliseconds, so each
			// request gets its own id.
			req.transaction = buildTransaction("appdata");
			req.message = msg;
			req.scene = 0;
			// 调用api接口发送数据到微信
			iwxapi.sendReq(req);
		}

	}

	/**
	 * With a null type the id is just the millisecond count; otherwise the type is put in front of
	 * it.
	 */
	private String buildTransaction(final String type) {
		
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * The index passed to onClick follows the order of items: 0 goes to ShareWeibo.shareSinaWeibo,
	 * 1 to shareQQWeiboLocal, 2 to shareToWeixin.
	 */
	private void showShareDialog(final File picFile) {
		final String[] items = new String[] { "新浪微博", "腾讯微博", "微信分享" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("分享图片")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							ShareWeibo shareWeibo = new ShareWeibo(
									HomeActivity.this);
							shareWeibo.shareSinaWeibo("微博分享", "说点什么呢？", picFile
									.getAbsolutePath());
							break;
						case 1:
							String path = picFile.getAbsolutePath();
							ShareWeibo.shareQQWeiboLocal("微博分享", "说点什么呢？",
									HomeActivity.this, path);
							break;
						case 2:
							shareToWeixin(picFile);
							break;
						default:
							break;
						}
					}
				});
		builder.create().show();

	}

	private void regToWx() {
		iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(),
				"YOUR_WECHAT_APP_ID", true);
		iwxapi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Clears addLayout, then starts or reuses the embedded activity under the given id and shows
	 * its decor view. A repeat id with FLAG_ACTIVITY_SINGLE_TOP lets the LocalActivityManager
	 * reuse the running instance.
	 */
	private void launchActivity(String id, Class<?> activityClass) {
		addLayout.removeAllViews();
		Intent intent = new Intent(this, activityClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Window window = localActivityManager.startActivity(id, intent);
		View view = window.getDecorView();
		addLayout.addView(view);
	}

	/**
	 * Runs on a plain background thread. Each of the three lists is stored only when it is
	 * non-null and non-empty. A DBException on one insert is logged and the next list still runs,
	 * but an exception from TicketDataApi ends the method before UPDATE_BOOK_SUC is sent.
	 */
	private void updateBookonLine() throws Exception {
		Log.v("updateBookonLine", "updateBookonLine~~");
		List<Ticket> tempList = TicketDataApi.getModuleLists();
		if (tempList != null && tempList.size() > 0) {
			try {
				DaoFactory.getTicketDao().batchInsertTickets(tempList);
			} catch (DBException e) {
				e.printStackTrace();
			}
		}
		List<TicketLine> tempList2 = TicketDataApi.getDayLineLists();
		if (tempList2 != null && tempList2.size() > 0) {

			try {
				DaoFactory.getLineDao2().batchInsertTicketLines(tempList2);
			} catch (DBException e) {
				e.printStackTrace();
			}
		}
		List<TicketLineDetail> tempList3 = TicketDataApi
				.getDayLineDetailLists();
		if (tempList3 != null && tempList3.size() > 0) {
			try {

				DaoFactory.getLineDetailDao().batchInsertTicketLineDetails(
						tempList3);
			} catch (DBException e) {
				e.printStackTrace();
			}
		}
		handler.sendEmptyMessage(UPDATE_BOOK_SUC);
	}

	/**
	 * Runs on the main thread. The ticket-load messages update the gallery, and the book-update
	 * messages start the database load once.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INIT_DATA_SUC:
				HomeActivity.this.findViewById(R.id.ProgressBar_bar)
						.setVisibility(View.GONE);
				gralleryAdapter.notifyData(list);
				// The indicator row appears only when more than one ticket was loaded; with a
				// single ticket, or none, it is hidden.
				if (list.size() > 1) {

					AppMothod.showImgCount(group, list.size(),
							HomeActivity.this);
					group.setVisibility(View.VISIBLE);
				} else {

					group.setVisibility(View.GONE);
				}

				break;
			case INIT_DATA_FAIL:
				
				HomeActivity.this.findViewById(R.id.ProgressBar_bar)
						.setVisibility(View.GONE);
			
				break;

			case UPDATE_BOOK_SUC:
				// The timeout is cancelled here, so a fast sync keeps UPDATE_BOOK_FAILED from
				// arriving later.
				timer.cancel();
				// If recThread already exists, the other message arrived first and already started
				// the load, so this one does nothing.
				if (recThread != null)
					break;
				HomeActivity.this.findViewById(R.id.ProgessBar_layout)
						.setVisibility(View.GONE);
				setThread();
				break;
			// The timeout path does the same as success without cancelling the timer, which has
			// already fired.
			case UPDATE_BOOK_FAILED:
				if (recThread != null)
					break;
				HomeActivity.this.findViewById(R.id.ProgessBar_layout)
						.setVisibility(View.GONE);
				setThread();
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * A first back press opens the exit confirmation and reports the key as not handled by default
	 * processing; repeated presses and other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (event.getRepeatCount() == 0) {

				exitMothod();

				flag = false;
			} else {
				flag = super.onKeyDown(keyCode, event);
			}

		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Confirming calls WuxiAppApplication.closeActivity and then finishes this activity;
	 * cancelling just closes the dialog.
	 */
	public void exitMothod() {
		new AlertDialog.Builder(HomeActivity.this).setTitle("你确定退出吗?")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						WuxiAppApplication.closeActivity();
						HomeActivity.this.finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Moves the checked indicator to the selected gallery position, but only when the group
		// has more than one button; a cast or index error is logged.
		if (group.getChildCount() > 1)
			try {
				((RadioButton) group.getChildAt(position)).setChecked(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Any gallery item opens BookOnlineActivity, whatever its position.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(mContext, BookOnlineActivity.class);
		mContext.startActivity(intent);
	}

	public static final String MESSAGE_RECEIVED_ACTION = "cn.jaldanor.android.wuxi.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * Static, so other classes can read it; onResume sets it true and onPause sets it false.
	 */
	public static boolean isForeground = false;
	private MessageReceiver mMessageReceiver;
	/**
	 * Registered in onCreate with the highest priority and unregistered in onDestroy, so the
	 * receiver lives exactly as long as this activity.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the message and extras strings; the extras line is added only when
			// ExampleUtil.isEmpty reports it non-empty.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}

			}
		}
	}
	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}
	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	/**
	 * Interrupts any existing worker and clears the field, so setThread always builds a new thread
	 * afterwards.
	 */
	public void stopRecThread() {
		if (recThread != null) {
			recThread.interrupt();
			recThread = null;
		}
	}

	/**
	 * Empties list before the worker refills it, so tickets from an earlier load are not kept.
	 */
	private void setThread() {
		if (list != null) {
			list.clear();
		} else
			list = new ArrayList<Ticket>();

		stopRecThread();
		if (recThread == null) {
			recThread = new Thread() {
				public void run() {
					try {

						geTicketsFromDb();
						// An empty result is reported as INIT_DATA_FAIL, which only hides the
						// progress bar and leaves the gallery empty.
						if (list != null && list.size() > 0)
							handler.sendEmptyMessage(INIT_DATA_SUC);
						else {
							list = new ArrayList<Ticket>();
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
	 * Appends to the shared list field instead of a new list, and returns that same field.
	 */
	private List<Ticket> geTicketsFromDb() {
		List<Ticket> tickets = null;
		try {
			tickets = DaoFactory.getTicketDao().getListDataByModule("1");
		} catch (DBException e) {
			e.printStackTrace();
		}
		// Only when the database returns more than three tickets are the first three added. With 5
		// tickets, list gets items 0, 1 and 2; with 3 or fewer, list stays empty and the worker
		// sends INIT_DATA_FAIL.
		if (tickets != null && tickets.size() > 3) {
			list.add(tickets.get(0));
			list.add(tickets.get(1));
			list.add(tickets.get(2));
		}

		return list;
	}
}
