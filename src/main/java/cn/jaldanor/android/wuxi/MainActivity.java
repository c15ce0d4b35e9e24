/*
 * Runs the app's main screen as an ActivityGroup with two side-by-side panels: a left menu
 * (vLLeft) and a right content panel (vLLRight) that slides over it by changing the left margins
 * of both. Drags from the panels' touch listener and from MyScrollView's fling callbacks go
 * through doScrolling, which keeps leftMargin of the left panel equal to the right panel's margin
 * minus MAX_WIDTH. On release, AsynMove snaps the panels fully open or closed. Menu clicks swap
 * the right panel's content between the home grid with ads, embedded activities and inflated
 * views. The camera button leads to a photo that is rotated, saved and offered for sharing to
 * weibo or WeChat.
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
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.activity.SearchActivity;
import cn.jaldanor.android.wuxi.activity.TravelHelpMainActivity;
import cn.jaldanor.android.wuxi.activity.WeatherActivity;
import cn.jaldanor.android.wuxi.ad.AD;
import cn.jaldanor.android.wuxi.ad.AdControls;
import cn.jaldanor.android.wuxi.ad.JSONInfos;
import cn.jaldanor.android.wuxi.application.WuxiAppApplication;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.common.Util;
import cn.jaldanor.android.wuxi.common.WeatherUtil;
import cn.jaldanor.android.wuxi.domain.WeatherInfo;
import cn.jaldanor.android.wuxi.domain.WuxiWeather;
import cn.jaldanor.android.wuxi.view.LatticeViews;
import cn.jaldanor.android.wuxi.view.MemberCommonView;
import cn.jaldanor.android.wuxi.view.MyScrollView;
import cn.jaldanor.android.wuxi.view.SettingView;
import cn.jaldanor.android.wuxi.webapi.WeatherDataApi;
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

/**
 * One instance serves as the touch, gesture, scroll-fling and click listener, so every callback
 * below reads and writes the same margin fields and flags.
 */
public class MainActivity extends ActivityGroup implements View.OnTouchListener,
		GestureDetector.OnGestureListener, MyScrollView.MyScrollViewFling, View.OnClickListener {
	public static final int MEMBER_LOGIN = 0x112;
	private static final int REQUEST_TAKE_PHOTO = 0x110;
	public static final int SELECT_TRAVEL_NOTE = 0x111;
	/**
	 * A RESULT_OK reply with this request code shares the stored photo path to Tencent weibo in
	 * onActivityResult.
	 */
	public static final int SHARE_IMG_CALLBACK = 0x200;
	private static final String TAG = "MainActivity";
	// 微信
	private IWXAPI iwxapi;
	private Location location;
	private List<View> listViews;
	private Bitmap bitmap;
	/**
	 * Path of the current photo. initFile also stores it under the "photo" key, so
	 * onActivityResult can rebuild it if this field is null.
	 */
	private File picFile;
	private Dialog aDialog;
	private CheckBox positionCb;

	private ImageView vIVHome;
	private ImageView vIVSearch;
	private ImageView vIVMember;
	private ImageView vIVSetting;
	private ImageView vIVHelp;
	private ImageView vIVPhoto;
	private RelativeLayout vLLRight;
	private LinearLayout vLLeft;
	private ImageView vIVWeather;
	private TextView vTVWeather;
	private RelativeLayout vRLWeather;

	/** 左右滑动最大距离 */
	private int MAX_WIDTH = 0;

	/** 左右滑动速度 */
	private static final int SPEED = 30;

	/**
	 * Milliseconds between AsynMove steps. initADViews also multiplies it by 1000 to get the ad
	 * interval.
	 */
	private static final int sleep_time = 5;

	private GestureDetector mGestureDetector;
	MyScrollView mView;

	/** 滑动时X轴滚动的距离 */
	private float mScrollX;

	/** 是否处于移动 */
	private boolean isScrolling = false;

	/** 屏幕获取焦点控件 */
	private View view = null;

	private LocalActivityManager localActivityManager = null;
	LinearLayout rightAdd;
	RelativeLayout layoutHome;// home界面
	LatticeViews latticeView;
	/**
	 * These shared LayoutParams objects are changed in place and then reapplied. Every code path
	 * keeps the left margin equal to the right margin minus MAX_WIDTH.
	 */
	RelativeLayout.LayoutParams leftParams;
	RelativeLayout.LayoutParams rightParams;
	LinearLayout.LayoutParams weatherParams;
	android.view.ViewGroup.LayoutParams menuParams;

	AdControls aControls;

	JSONInfos infos;

	Handler handler = new Handler();

	/**
	 * Posting this runnable to the handler shows the mask popup from addMaskPop on the UI thread.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			addMaskPop();
		}
	};
	PopupWindow pop;

	/**
	 * Fetches the latest weather on a worker thread, then applies it on the UI thread through
	 * runOnUiThread, since views may only be touched there.
	 */
	private void initWuxiWeather() {

		new Thread() {
			private WeatherInfo today;

			@Override
			public void run() {
				today = WeatherDataApi.getNewWeather();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A failed fetch leaves the weather views unchanged; the text view becomes
						// visible only after data arrives.
						if (today == null)
							return;
						vTVWeather.setVisibility(View.VISIBLE);
						StringBuffer sb = new StringBuffer();
						// If the temperature, the description or the icon key is empty, the text
						// falls back to "暂无数据". The icon is still set from the image key.
						if (AppMothod.isEmpty(today.getTemp1())
								|| AppMothod.isEmpty(today.getWeather1())
								|| AppMothod.isEmpty(today.getImg_single())) {
							sb.append("暂无数据");
						} else {
							sb.append(today.getTemp1()).append("  ")
									.append(today.getWeather1());
						}
						vTVWeather.setText(sb.toString());
						vIVWeather.setImageResource(WeatherUtil
								.setImageBydata(today.getImg_single()));

					}
				});
				super.run();
			}
		}.start();
	}

	/**
	 * Another weather loader that uses the WuxiWeather fields. It shows night to day temperature
	 * plus the daytime description, for example "5~12 晴", and uses the night-only form when the
	 * day temperature is empty.
	 */
	private void initWeather() {

		new Thread() {
			private WuxiWeather today;

			@Override
			public void run() {
				today = WeatherDataApi.getWuxiWeather();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (today == null)
							return;
						vTVWeather.setVisibility(View.VISIBLE);

						StringBuffer sb = new StringBuffer();
						if (!AppMothod.isEmpty(today.getTemp_day_1())) {
							sb.append(today.getTemp_night_1()).append("~")
									.append(today.getTemp_day_1()).append(" ")
									.append(today.getInfo_day_1());
						} else {
							sb.append("夜间：" + today.getTemp_night_1())
									.append("\n")
									.append(today.getInfo_night_1());

						}
						vTVWeather.setText(sb.toString());
						String pathString = today.getIcon_day_1();
						// Prefers the day icon and falls back to the night icon when the day path
						// is empty.
						if (AppMothod.isEmpty(pathString)) {
							pathString = today.getIcon_night_1();
						}

						// The loader may return a bitmap right away or deliver it later through
						// the callback. Both paths set the same image view.
						Bitmap bitmap = new AsyncImageLoader()
								.loadDrawable(
										"http://api.weather-service.example/api/"
												+ pathString,
										new AsyncImageLoader.ImageCallback() {

											@Override
											public void imageLoaded(
													Bitmap imageDrawable,
													String imageUrl) {
												if (imageDrawable != null) {
													BitmapDrawable bitmapDrawable = new BitmapDrawable(
															imageDrawable);
													vIVWeather
															.setImageDrawable(bitmapDrawable);
												}

											}
										});
						if (bitmap != null) {
							BitmapDrawable bitmapDrawable = new BitmapDrawable(
									bitmap);
							vIVWeather.setImageDrawable(bitmapDrawable);
						}

					}
				});
				super.run();
			}
		}.start();

	}

	/**
	 * Order matters. The views must be found before setMenuHeight resizes them, and wind_width
	 * must already be set by onCreate. getMAX_WIDTH only registers a listener, so the real sizes
	 * arrive at the first draw.
	 */
	private void InitView() {
		vLLRight = (RelativeLayout) findViewById(R.id.layout_right);
		vLLeft = (LinearLayout) findViewById(R.id.layout_left);

		vRLWeather = (RelativeLayout) findViewById(R.id.rl_weather);
		vIVWeather = (ImageView) findViewById(R.id.iv_weather);
		vTVWeather = (TextView) findViewById(R.id.tv_weather);

		vIVHelp = (ImageView) findViewById(R.id.iv_help);
		vIVMember = (ImageView) findViewById(R.id.iv_member);
		vIVSearch = (ImageView) findViewById(R.id.iv_search);
		vIVSetting = (ImageView) findViewById(R.id.iv_setting);
		vIVHome = (ImageView) findViewById(R.id.iv_home);
		vIVPhoto = (ImageView) findViewById(R.id.iv_photo);

		setMenuHeight();

		// Kept so later margin changes update the same params object that the layout uses.
		rightParams = (RelativeLayout.LayoutParams) vLLRight.getLayoutParams();
		leftParams = (RelativeLayout.LayoutParams) vLLeft.getLayoutParams();

		mGestureDetector = new GestureDetector(this);
		// Long-press detection is turned off, so a held finger does not interrupt scroll events.
		mGestureDetector.setIsLongpressEnabled(false);// 不需要监听长按事件

		getMAX_WIDTH();
		setListeners();
		initWuxiWeather();
		showHome();
		setHomeSrc();

	}

	private void setListeners() {
		vLLeft.setOnTouchListener(this);
		vLLRight.setOnTouchListener(this);
		vIVHelp.setOnClickListener(this);
		vIVMember.setOnClickListener(this);
		vIVSearch.setOnClickListener(this);
		vIVSetting.setOnClickListener(this);
		vTVWeather.setOnClickListener(this);
		vIVWeather.setOnClickListener(this);
		vIVHome.setOnClickListener(this);
		vIVPhoto.setOnClickListener(this);
	}

	/**
	 * 展示home界面
	 */
	private void showHome() {
		// Builds a new home layout each call: ads first, then the lattice grid into its container,
		// then the layout replaces whatever the right panel showed.
		layoutHome = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.layout_right_home, null);
		rightAdd = (LinearLayout) layoutHome.findViewById(R.id.ll_right_add);
		aControls = (AdControls) layoutHome.findViewById(R.id.adcontrols);
		initADViews();
		vLLRight.removeAllViews();
		addLatticeView();
		vLLRight.addView(layoutHome);

	}

	private void addMaskPop() {
		View popView = new View(this);

		int screenWidth = AppMothod.getWindowPx(this)[0];
		int screenHeight = AppMothod.getWindowPx(this)[1];
		// The popup covers the right half of the screen at full height and takes focus. A tap on
		// it toggles the menu and closes the popup.
		pop = new PopupWindow(popView, screenWidth / 2, screenHeight, true);
		pop.showAtLocation(vLLeft, Gravity.RIGHT, 0, 0);
		pop.update();
		popView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showLeftMenuOrNot(v);
				pop.dismiss();
			}
		});
	}

	/**
	 * Rebuilds the scrollable grid. MyScrollView reports flings back to this activity, and
	 * setImageClick syncs grid clicks with the current panel position.
	 */
	private void addLatticeView() {
		rightAdd.removeAllViews();
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.layout_lattice, null);
		mView = (MyScrollView) linearLayout.findViewById(R.id.ms_view);
		mView.setMyScrollViewFling(this);
		mView.setVerticalScrollBarEnabled(false);
		latticeView = ((LatticeViews) linearLayout
				.findViewById(R.id.lattice_view));
		// The grid is sized from the display width captured in onCreate, not from the measured
		// panel.
		latticeView.setScreenWidth(wind_width);
		latticeView.setInWuXi(AppCache.isInWuxi());
		latticeView.initView();
		rightAdd.addView(linearLayout);
		setImageClick();
	}

	/**
	 * 根据屏幕宽度设置天气栏和菜单按钮的高度
	 */
	private void setMenuHeight() {

		// Heights follow from the screen width. Example for a width of 1080: 1080*9/16=607,
		// 607*17/14=737, h1=737*3/7=315 for the weather bar, h2=157 for each menu button.
		int height_w = wind_width * 9 / 16;
		int don_h = height_w * 17 / 14;

		int h1 = don_h * 3 / 7;
		int h2 = h1 / 2;
		weatherParams = (LinearLayout.LayoutParams) vRLWeather.getLayoutParams();
		weatherParams.height=h1;
		vRLWeather.setLayoutParams(weatherParams);
		menuParams = vIVHelp.getLayoutParams();
		menuParams.height = h2;
		// One params object is shared by all six buttons, so they all get height h2.
		vIVHome.setLayoutParams(menuParams);
		vIVHelp.setLayoutParams(menuParams);
		vIVMember.setLayoutParams(menuParams);
		vIVSearch.setLayoutParams(menuParams);
		vIVSetting.setLayoutParams(menuParams);
		vIVPhoto.setLayoutParams(menuParams);
	}

	private void setLeftUnPress() {
	}

	private void setHelpSrc() {
		setLeftUnPress();
	}

	private void setHomeSrc() {
		setLeftUnPress();
	}

	private void setMemberSrc() {
		setLeftUnPress();
	}

	private void setSearchSrc() {
		setLeftUnPress();
	}

	private void setSettingSrc() {
		setLeftUnPress();
	}

	private void setPhotoSrc() {
		setLeftUnPress();
	}

	int leftSign = 0;
	private SettingView settingView;
	MemberCommonView memberCommonView;

	/**
	 * Runs the activity inside this group under the given id and shows its window's decor view as
	 * the right panel's only child. The single-top flag lets a repeated launch with the same id
	 * reuse the running activity.
	 */
	private void launchActivity(String id, Class<?> activity) {
		vLLRight.removeAllViews();
		Intent intent = new Intent(MainActivity.this, activity);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Window window = getLocalActivityManager().startActivity(id, intent);
		View view = window.getDecorView();
		vLLRight.addView(view);
	}

	/**
	 * Display width read in onCreate, before layout; setMenuHeight and addLatticeView depend on
	 * it.
	 */
	private int wind_width;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wuxi_main_layout);
		localActivityManager = this.getLocalActivityManager();

		infos = new JSONInfos(this);
		// Read before InitView because the menu heights and the grid width are derived from it.
		wind_width = this.getWindowManager().getDefaultDisplay().getWidth();
		InitView();
		regToWx();
		initLeftDetailVIews();
		registerRece();
	}

	private void regToWx() {
		iwxapi = WXAPIFactory.createWXAPI(this.getApplicationContext(),
				"YOUR_WECHAT_APP_ID", true);
		iwxapi.registerApp("YOUR_WECHAT_APP_ID");
	}

	private void setImageClick() {
		// Grid items respond only when the right panel sits at the left edge, meaning the menu is
		// fully closed.
		boolean isClick = rightParams.leftMargin <= 0 ? true : false;
		latticeView.setClick(isClick);
		latticeView.doListenerByClick(isClick);
	}

	/**
	 * Switches clickability, enablement and focus of the right panel and its nested home views
	 * together. It needs the home layout and the grid to exist already.
	 */
	private void setUnenableByClick(boolean b) {
		if (b) {
			vLLRight.setClickable(true);
			vLLRight.setEnabled(true);
			vLLRight.setFocusable(true);
			mView.setEnabled(true);
			mView.setFocusable(true);
			rightAdd.setFocusable(true);
			rightAdd.setEnabled(true);
			layoutHome.setFocusable(true);
			layoutHome.setEnabled(true);
		} else {
			vLLRight.setClickable(false);
			vLLRight.setEnabled(false);
			vLLRight.setFocusable(false);
			mView.setEnabled(false);
			mView.setFocusable(false);
			rightAdd.setFocusable(false);
			rightAdd.setEnabled(false);
			layoutHome.setFocusable(false);
			layoutHome.setEnabled(false);
		}
	}

	/**
	 * distanceX comes from the gesture detector as old X minus new X, so dragging right gives a
	 * negative value that widens the margin. Example: margin 0, finger moves 50 px right,
	 * distanceX -50, right margin 50, left margin 50-405=-355.
	 */
	private void doScrolling(float distanceX) {
		isScrolling = true;
		// mScrollX adds up over the whole gesture and is reset only in onDown; the margin moves by
		// this event's delta.
		mScrollX += distanceX;// 在这一次触发事件后滚动到指定位置
		rightParams.leftMargin -= distanceX;
		leftParams.leftMargin = rightParams.leftMargin - MAX_WIDTH;
		// 边界情况判断
		// 当到达最左边时
		if (rightParams.leftMargin <= 0) {
			isScrolling = false;
			rightParams.leftMargin = 0;
			leftParams.leftMargin = -MAX_WIDTH;
		}
		// 当到达最右边时
		else if (rightParams.leftMargin >= MAX_WIDTH) {
			isScrolling = false;
			rightParams.leftMargin = MAX_WIDTH;
			leftParams.leftMargin = 0;
		}
		Log.v(TAG, "rightParams.leftMargin=" + rightParams.leftMargin
				+ ",leftParams.leftMargin =" + leftParams.leftMargin);
		vLLRight.setLayoutParams(rightParams);
		vLLeft.setLayoutParams(leftParams);
		// Rechecked after every move so the grid stops taking taps while the menu is even partly
		// open.
		setImageClick();

	}

	/**
	 * The pre-draw listener stays registered and runs before every frame. This flag limits the
	 * width setup to the first pass.
	 */
	private boolean hasMeasured = false;
	private int window_width;

	/**
	 * 获取左右各自可滑动的总距离
	 */
	private void getMAX_WIDTH() {
		ViewTreeObserver viewTreeObserver = vLLRight.getViewTreeObserver();
		// Width is computed here rather than in onCreate so it runs after the views are attached
		// and laid out.
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {
					window_width = getWindowManager().getDefaultDisplay()
							.getWidth();
					Log.v(TAG, window_width + "--------------window_width");
					// 侧边栏宽度为屏幕的3/8
					MAX_WIDTH = window_width * 3 / 8;
					rightParams = (RelativeLayout.LayoutParams) vLLRight.getLayoutParams();
					leftParams = (RelativeLayout.LayoutParams) vLLeft.getLayoutParams();
					leftParams.width = MAX_WIDTH;
					vLLeft.setLayoutParams(leftParams);
					rightParams.leftMargin = MAX_WIDTH;
					// The right panel is given the full screen width, with a right margin large
					// enough that it can move right without being squeezed.
					rightParams.rightMargin = MAX_WIDTH + window_width;
					rightParams.width = window_width;
					Log.v(TAG, rightParams.width + "--------------layoutParams.width");
					vLLRight.setLayoutParams(rightParams);
					Log.v(TAG, "MAX_WIDTH=" + MAX_WIDTH + " , width="
							+ window_width);
					hasMeasured = true;
					setImageClick();
					// This subtracts MAX_WIDTH from the margin. Example: 405 - 405 = 0, so the right
					// panel starts covering the screen with the menu hidden.
					doScrolling(leftParams.width);
				}
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			exitMothod();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Confirming calls the application's closeActivity and then finishes this activity. Cancel
	 * only dismisses the dialog.
	 */
	public void exitMothod() {
		new AlertDialog.Builder(this)
				.setTitle("你确定退出吗?")
				.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								WuxiAppApplication.closeActivity();
								MainActivity.this.finish();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view = v;
		if (MotionEvent.ACTION_UP == event.getAction() && isScrolling) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vLLRight
					.getLayoutParams();
			// The threshold is half the menu width. Example: with MAX_WIDTH 405, a margin below
			// 202 steps closed with -SPEED, otherwise open with +SPEED.
			if (layoutParams.leftMargin < MAX_WIDTH / 2)
				new AsynMove().execute(-SPEED);
			else
				new AsynMove().execute(SPEED);
		}
		// Returning the detector's result matters: onDown returns true, so the panel keeps
		// receiving the rest of the gesture after ACTION_DOWN.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (view != null && view == vLLRight) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vLLRight
					.getLayoutParams();
			if (layoutParams.leftMargin >= MAX_WIDTH) {
				new AsynMove().execute(-SPEED);
			} else if (layoutParams.leftMargin <= 0) {
				new AsynMove().execute(SPEED);
			}
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		doScrolling(distanceX);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		mScrollX = 0;
		isScrolling = false;
		return true;
	}

	@Override
	public void doFlingLeft(float distanceX) {
		doScrolling(distanceX);
	}

	@Override
	public void doFlingRight(float distanceX) {
		doScrolling(distanceX);
	}

	@Override
	public void doFlingOver(MotionEvent event) {
		if (MotionEvent.ACTION_DOWN == event.getAction())
			onDown(event);
		if (MotionEvent.ACTION_UP == event.getAction() && isScrolling) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vLLRight
					.getLayoutParams();
			// The same half-width threshold as in onTouch.
			if (layoutParams.leftMargin < MAX_WIDTH / 2)
				new AsynMove().execute(-SPEED);
			else
				new AsynMove().execute(SPEED);
		}
	}

	/**
	 * The ad control is filled only when the JSON parses; otherwise it keeps its previous state.
	 * The interval passed is 5*1000 = 5000 ms.
	 */
	private void initADViews() {
		if (infos.resolveJSON())
			setAdControl(aControls, infos.getList(), sleep_time * 1000);
	}

	/**
	 * adControl初始化
	 */
	private void setAdControl(AdControls c, ArrayList<AD> list,
			long sleep_time) {
		c.setList(list);
		c.setSleepTime(sleep_time);
		Log.d(TAG, "跳转间隔》" + sleep_time);

	}

	/**
	 * 分步移动左右两侧布局
	 */

	class AsynMove extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			int times;
			// The number of steps is rounded up so the whole distance is covered. Example:
			// MAX_WIDTH 405 and SPEED 30 give 405%30=15, so 13+1=14 steps. The last step
			// overshoots and is clamped in onProgressUpdate.
			if (MAX_WIDTH % Math.abs(params[0]) == 0)// 整除
				times = MAX_WIDTH / Math.abs(params[0]); // 速度和整除
			else
				times = MAX_WIDTH / Math.abs(params[0]) + 1;
			for (int i = 0; i < times; i++) {
				publishProgress(params[0]);
				try {
					Thread.sleep(sleep_time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			setImageClick();
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Positive steps open the menu, capping the right margin at MAX_WIDTH and the left
			// margin at 0. Negative steps close it, down to 0 and -MAX_WIDTH.
			if (values[0] > 0) {
				rightParams.leftMargin = Math.min(rightParams.leftMargin
						+ values[0], MAX_WIDTH);
				leftParams.leftMargin = Math.min(leftParams.leftMargin
						+ values[0], 0);
				Log.v(TAG, "layout_left右" + rightParams.leftMargin
						+ ",layout_right右" + leftParams.leftMargin);
			} else {
				rightParams.leftMargin = Math.max(rightParams.leftMargin
						+ values[0], 0);
				leftParams.leftMargin = Math.max(leftParams.leftMargin
						+ values[0], -MAX_WIDTH);
				Log.v(TAG, "layout_left左" + rightParams.leftMargin
						+ ",layout_right左" + leftParams.leftMargin);
			}
			vLLeft.setLayoutParams(leftParams);
			vLLRight.setLayoutParams(rightParams);
			setImageClick();
		}

	}

	@Override
	protected void onPause() {
		aControls.stopThread();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		aControls.startThread();
	}

	@Override
	protected void onDestroy() {
		unregisterRece();
		super.onDestroy();
	}

	/**
	 * The indices are fixed: 0 is member, 1 is settings, 2 is search. onClick reads them by
	 * position.
	 */
	private void initLeftDetailVIews() {
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = this.getLayoutInflater();
		View member = mInflater.inflate(R.layout.member_comment, null);
		listViews.add(member);
		View setting = mInflater.inflate(R.layout.setting_layout, null);
		listViews.add(setting);
		View search = mInflater.inflate(R.layout.search, null);
		listViews.add(search);
	}

	/**
	 * leftSign records the right panel's current content (0 home, 1 weather, 2 settings, 3 member,
	 * 4 search, 5 help), so choosing the one already shown does not rebuild it. After every choice
	 * except the camera, the menu is toggled.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_weather:
		case R.id.tv_weather:
			if (leftSign != 1) {
				leftSign = 1;
				setLeftUnPress();
				launchActivity("WeatherActivity", WeatherActivity.class);
			}
			showLeftMenuOrNot(v);
			break;
		case R.id.iv_home:
			if (leftSign != 0) {
				leftSign = 0;
				setHomeSrc();
				vLLRight.removeAllViews();
				vLLRight.addView(layoutHome);
			}
			showLeftMenuOrNot(v);
			setImageClick();
			break;
		case R.id.iv_setting:
			if (leftSign != 2) {
				leftSign = 2;
				setSettingSrc();
				if (settingView == null)
					settingView = new SettingView(this, listViews.get(1));
				vLLRight.removeAllViews();
				vLLRight.setBackgroundResource(R.drawable.bg_setting);
				vLLRight.addView(listViews.get(1));

			}
			showLeftMenuOrNot(v);
			break;
		case R.id.iv_photo:
			// The camera does not change leftSign or the menu position.
			takePhoto();
			break;
		case R.id.iv_member:
			if (leftSign != 3) {
				leftSign = 3;
				setMemberSrc();
				if (memberCommonView == null) {
					// The member view is created once. Later visits only reload its adapter data.
					memberCommonView = MemberCommonView.getInstance(
							listViews.get(0), this);
				} else {
					memberCommonView.initAdapterData();
				}
				vLLRight.removeAllViews();
				vLLRight.setBackgroundResource(R.drawable.bg_setting);
				vLLRight.addView(listViews.get(0));
			}
			showLeftMenuOrNot(v);
			break;
		case R.id.iv_search:
			if (leftSign != 4) {
				leftSign = 4;
				setSearchSrc();
				launchActivity("SearchActivity", SearchActivity.class);
			}
			showLeftMenuOrNot(v);
			break;
		case R.id.iv_help:
			if (leftSign != 5) {
				leftSign = 5;
				setHelpSrc();
				launchActivity("TravelHelpMainActivity",
						TravelHelpMainActivity.class);
			}
			showLeftMenuOrNot(v);
			break;
		}
	}

	/**
	 * Replaces any existing file with a full-quality PNG of the bitmap and then recycles the
	 * bitmap. Callers must not draw it afterwards.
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
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * initFile runs first, so each capture gets a new file path and the camera app writes the full
	 * image there.
	 */
	private void takePhoto() {
		Intent getImageByCamera = new Intent(
				"android.media.action.IMAGE_CAPTURE");
		initFile();
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(picFile));
		startActivityForResult(getImageByCamera, REQUEST_TAKE_PHOTO);
	}

	/**
	 * The file name is the current time in yyMMddhhmmss format with ".png", placed under the app's
	 * img folder. The path is stored in AppConfig as well as in picFile.
	 */
	private void initFile() {
		String saveDir = FileUtil.getAppRootPath() + "img"
				+ "/";
		File dir = new File(saveDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMddhhmmss");
		String date = sdf.format(new Date(System.currentTimeMillis()));
		picFile = new File(saveDir, date + ".png");
		AppConfig.getInstance().setStore("photo",
				picFile.getPath());
	}

	private ProgressDialog pDialog = null;

	/**
	 * Shows a spinner, then off the UI thread loads the photo, rotates it by its orientation
	 * degree and writes it over the same file. The share dialog follows only if the spinner is
	 * still showing, so if the user cancels the spinner, no dialog appears.
	 */
	private void shareFile(File file) {
		new AsyncTask<File, Integer, File>() {

			@Override
			protected File doInBackground(File... params) {
				bitmap = FileUtil.getBitmap(params[0].getPath());
				Bitmap resBitmap = AppMothod.rotaingImageView(
						AppMothod.readPictureDegree(params[0].getPath()),
						bitmap);
				File file = params[0];
				try {
					saveMyBitmap(file, resBitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return file;
			}

			protected void onPostExecute(File result) {
				super.onPostExecute(result);
				if (MainActivity.this != null
						&& !MainActivity.this.isFinishing()) {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
						showShareDialog(result);
					}
				}
			}

			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(MainActivity.this);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.setMessage("正在处理照片，请稍后...");
				pDialog.setCancelable(true);
				pDialog.setCanceledOnTouchOutside(false);
				pDialog.show();
			};
		}.execute(file);
	}

	/**
	 * Routes each result by request code. Camera results go through shareFile. The "data" extra
	 * bitmap is saved directly and then shared. The share callback posts the stored photo to
	 * Tencent weibo. Code 17 refreshes the member list.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppCache.get("weibotype");
		if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
			// picFile can be null here when the activity was recreated while the camera ran, so
			// the path is read back from the stored "photo" value.
			if (picFile == null) {
				picFile = new File(AppConfig.getInstance().getStoreValue(
						"photo"));
			}
			if (picFile != null && picFile.exists()) {
				shareFile(picFile);
			} else {
				Toast.makeText(this, "照片保存失败" + picFile, Toast.LENGTH_LONG).show();
				return;
			}
		} else if (requestCode == 0x14d && resultCode == RESULT_OK) {
			// This branch saves the small bitmap from the "data" extra into picFile, creating a
			// new path if none exists, and opens the share dialog at once without rotation.
			bitmap = (Bitmap) data.getExtras().get("data");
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
				Toast.makeText(this, "照片保存失败-------" + picFile,
						Toast.LENGTH_LONG).show();
			}
		}else if (resultCode == RESULT_OK && requestCode == SHARE_IMG_CALLBACK) {
			// The same path recovery as the camera branch, before sharing to Tencent weibo.
			if (picFile == null)
				picFile = new File(AppConfig.getInstance().getStoreValue("photo"));
			if (picFile != null && picFile.exists()) {
				ShareWeibo.shareQQWeiboLocal("微博分享", "说点什么呢？",
						this, picFile.getAbsolutePath());
			} else {
				Toast.makeText(this, "照片保存失败"+picFile, Toast.LENGTH_LONG)
						.show();
				return;
			}
		}else if (requestCode == 17 && resultCode==RESULT_OK) {
			// Only refreshes the member list if the member view was already created.
			if (memberCommonView != null) {
				memberCommonView.initAdapterData();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A false return from registerApp is taken as WeChat being missing, and a toast is shown.
	 * Otherwise the photo path goes out as an app-extend message with a 150x150 thumbnail.
	 */
	private void shareToWeixin(File picFile) {
		AppConfig.getInstance().getStoreValue("weixin");
		boolean b = iwxapi.registerApp("YOUR_WECHAT_APP_ID");
		if (!b) {
			Toast.makeText(getApplicationContext(), "你还未安装微信，无法分享！",
					Toast.LENGTH_LONG).show();
		} else {
			WXAppExtendObject appdata = new WXAppExtendObject();
			String path = picFile.getPath();
			appdata.filePath = path;
			appdata.extInfo = "this is ext info";
			WXMediaMessage msg = new WXMediaMessage();
			msg.setThumbImage(Util.extractThumbNail(path, 150, 150, true));
			msg.title = "#分享照片#";
			msg.description = "";
			msg.mediaObject = appdata;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("appdata");
			req.message = msg;
			req.scene = 0;
			iwxapi.sendReq(req);
		}
	}

	/**
	 * Prefixes the type to the current milliseconds so each request gets its own transaction
	 * string. A null type gives the milliseconds alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * The item index picks the target: 0 Sina weibo, 1 Tencent weibo, 2 WeChat.
	 */
	private void showShareDialog(final File picFile) {
		final String[] items = new String[] { "新浪微博", "腾讯微博", "微信分享" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("分享图片");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					ShareWeibo shareWeibo = new ShareWeibo(MainActivity.this);
					shareWeibo.shareSinaWeibo("微博分享", "说点什么呢？",
							picFile.getAbsolutePath());
					break;
				case 1:
					String path = picFile.getAbsolutePath();
					ShareWeibo.shareQQWeiboLocal("微博分享", "说点什么呢？",
							MainActivity.this, path);
					break;
				case 2:
					shareToWeixin(picFile);
					break;
				default:
					break;
				}

			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Toggles the menu at once, without animation. If the left panel's margin is 0 or more the
	 * menu closes; any other position opens it fully. So a panel left halfway ends up open.
	 */
	public void showLeftMenuOrNot(View v) {
		if (leftParams.leftMargin >= 0) {
			leftParams.leftMargin = -MAX_WIDTH;
			rightParams.leftMargin = 0;
		} else {
			rightParams.leftMargin = MAX_WIDTH;
			leftParams.leftMargin = 0;
		}
		vLLeft.setLayoutParams(leftParams);
		vLLRight.setLayoutParams(rightParams);

	}

	/**
	 * Registered in onCreate and paired with unregisterRece in onDestroy, so a show-menu broadcast
	 * can toggle the menu from anywhere while this activity exists.
	 */
	private void registerRece() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.showMenu");
		registerReceiver(mReceiver, intentFilter);
	}

	private void unregisterRece() {
		unregisterReceiver(mReceiver);
	}

	/**
	 * Reacts only to the show-menu action and toggles the panels through showLeftMenu.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("android.intent.action.showMenu")) {
				Log.v("onReceive", "action>>>"+action);
				showLeftMenu();
			}
		}
	};

	/**
	 * Uses the same toggle rule as showLeftMenuOrNot: the menu closes when the left margin is at
	 * least 0 and otherwise opens fully.
	 */
	public void showLeftMenu() {

		if (leftParams.leftMargin >= 0) {
			leftParams.leftMargin = -MAX_WIDTH;
			rightParams.leftMargin = 0;
		} else {
			rightParams.leftMargin = MAX_WIDTH;
			leftParams.leftMargin = 0;
		}
		vLLeft.setLayoutParams(leftParams);
		vLLRight.setLayoutParams(rightParams);

	}
}
