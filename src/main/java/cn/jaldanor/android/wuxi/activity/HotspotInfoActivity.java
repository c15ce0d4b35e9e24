/*
 * Shows the detail screen for one point of interest. onCreate reads the id from the launching
 * Intent and binds the views. A worker thread then fetches the record through HotspotDataApi,
 * saves it to the local DAOs and posts SHOW_IMG at once and DATA_SUCCESS one second later to the
 * main-thread handler, which fills the gallery, overview text and category labels. The record sits
 * in the hotspot field and its category in type; click handlers, the two bottom toggles, sharing
 * and navigation all read them. Check-in, audio download and the children list run on their own
 * threads and return through the handler or runOnUiThread.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.adapter.HotspotListAdapter;
import cn.jaldanor.android.wuxi.adapter.ImgGralleryAdapter;
import cn.jaldanor.android.wuxi.adapter.ShareAdapter;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.CommonFunction;
import cn.jaldanor.android.wuxi.common.CustomToast;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.common.MediaCommon;
import cn.jaldanor.android.wuxi.common.StartSystemAppUtil;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.HotspotDayDetail;
import cn.jaldanor.android.wuxi.domain.Img;
import cn.jaldanor.android.wuxi.domain.Line;
import cn.jaldanor.android.wuxi.domain.LineSpot;
import cn.jaldanor.android.wuxi.domain.MyHotspot;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;
import cn.jaldanor.android.wuxi.view.WuXiGallery;
import cn.jaldanor.android.wuxi.webapi.HotspotDataApi;
import cn.jaldanor.android.wuxi.webapi.SigninDataApi;
import cn.jaldanor.android.wuxi.weiboCommon.ShareWeibo;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements three listener interfaces itself, so one onClick, onItemSelected and onItemClick each
 * serve several widgets and must dispatch by view id.
 */
public class HotspotInfoActivity extends Activity implements
		OnClickListener, OnItemSelectedListener, OnItemClickListener {
	/**
	 * Read with getLongExtra and a default of 0, so it is never null after getDataFromPrevious; 0
	 * means the extra was absent.
	 */
	private Long hotspotId;
	RelativeLayout topLayout;
	ImageView topBack;
	TextView topTitle;
	WuXiGallery gallery;
	RadioGroup group;
	ImageView vIVCal, vIVNavi, vIVNearby, vIVPhone, vIVShare, vIVVoice,
			vIVSignin;
	ImageView leftImage, rightImage;
	RelativeLayout botLayout, rLayout;
	TextView loadText;
	ImageView groupBuyView;
	/**
	 * Message codes for the handler, each a distinct value so handleMessage can route them;
	 * DATA_SUCCESS carries the loaded record in obj and GET_LINESPOTS_SUC carries a List of
	 * LineSpot.
	 */
	private static final int DATA_SUCCESS = 0x100;
	private static final int DOWNLOAD_MUSIC_SUCCESS = 0x101;
	private static final int ADD_FAV_SUCCESS = 0x102;
	private static final int ADD_FAV_FAIL = 0x103;
	private static final int CANCEL_FAV_SUCCESS = 0x104;
	private static final int CANCEL_FAV_FAIL = 0x105;
	private static final int IS_FAV = 0x106;
	private static final int SHOW_IMG = 0x107;
	private static final int GET_LINESPOTS_SUC = 0x108;

	/**
	 * Starts as the Intent's title extra and is replaced by the record's name once showInfo runs.
	 */
	private String title;
	private ImgGralleryAdapter gralleryAdapter;
	/**
	 * Gallery data: the adapter is built over this empty list, and SHOW_IMG later swaps in the
	 * record's image list and passes it to notifyData.
	 */
	List<Img> imgLists = new ArrayList<Img>();
	// 左侧商家简介的id
	LinearLayout leftLayout;
	// 小景点列表的id
	ListView rightView;

	/**
	 * Open state of the two bottom toggle buttons; opening one panel clears the other flag, so at
	 * most one counts as open.
	 */
	private boolean isLeftClicked = false, isRightClicked = false;
	// 左侧商家简介
	TextView tvGrade, tvContent, tvLevel, tvPrice, tvTime, tvnew;
	ImageView btnCorrect;
	// 小景点列表
	// textView: 无小景点列表
	TextView tvNoList;
	ViewGroup popView;
	PopupWindow pop;
	TextView tvphone;

	/**
	 * Written by the loader thread before it posts its messages and read on the main thread by
	 * handler cases and click handlers; it stays null until a fetch returns a record, which is why
	 * most handlers check it first.
	 */
	private WuxiHotspot hotspot;
	/**
	 * Category code copied from the record in setBotSelector and used to pick drawables and the
	 * empty-list text; while it is null no category branch matches, so the button images stay as
	 * they are.
	 */
	private String type;
	private LineSpot selectLineSpot;
	/**
	 * From the isLittleSpot extra; when true the phone, navigation and group-buy icons, the
	 * overview box and the right list button are hidden.
	 */
	boolean isLittle = false;
	/**
	 * Mirrors the last check-in status set by setSignStatus or addSign.
	 */
	boolean isSigned = false;
	/**
	 * Filled by showInfo from the record's contact number; the popup displays it and its tap dials
	 * it.
	 */
	String phoneNum = "";

	/**
	 * Screen width in pixels at creation, used only to size the share dialog.
	 */
	private int wind_width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((Activity) HotspotInfoActivity.this).requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_hotspot_detail);

		//获取屏幕宽度
		wind_width = getWindowManager().getDefaultDisplay().getWidth();
		
		// getDataFromPrevious must run before initData because the loader thread reads hotspotId,
		// and findViews must run before every later step that touches a view field.
		getDataFromPrevious();
		findViews();
		initData();
		initViews();
		showViewsByLittle();
		setListeners();

		// Runs after showViewsByLittle, so the group-buy icon ends up hidden here even in the
		// non-little branch that made it visible.
		groupBuyView.setVisibility(View.GONE);

	}

	/**
	 * Copies the three Intent extras into fields; a missing isLittleSpot extra defaults to a
	 * normal spot.
	 */
	private void getDataFromPrevious() {
		hotspotId = getIntent().getLongExtra("hotspotId", 0);
		title = getIntent().getStringExtra("title");
		isLittle = getIntent().getBooleanExtra("isLittleSpot", false);
	}

	/**
	 * Only changes visibility; the calendar icon is hidden in both branches, and a little spot
	 * also collapses all four bottom parts through setBotVisible.
	 */
	private void showViewsByLittle() {
		if (isLittle) {
			vIVCal.setVisibility(View.GONE);
			vIVNavi.setVisibility(View.GONE);
			vIVPhone.setVisibility(View.GONE);
			groupBuyView.setVisibility(View.GONE);
			rLayout.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
			setBotVisible(View.GONE, View.GONE, View.GONE, View.GONE);

		} else {
			vIVCal.setVisibility(View.GONE);
			vIVNavi.setVisibility(View.VISIBLE);
			vIVPhone.setVisibility(View.VISIBLE);
			groupBuyView.setVisibility(View.VISIBLE);
			rLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds a new popup on each call, 250 px wide and focusable, holding the stored number.
	 */
	private void showPhonePop() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popView = (ViewGroup) inflater.inflate(R.layout.popview_phone, null,
				true);
		tvphone = (TextView) popView.findViewById(R.id.tv_popview_phone);
		tvphone.setText(phoneNum);

		pop = new PopupWindow(popView, 250, LayoutParams.WRAP_CONTENT, true);
		// Offsets are in pixels from the icon's lower-left corner: 80 to the left and up by twice
		// the icon height plus 20, so a 60 px icon gives y = -140 and the popup sits above the
		// icon.
		pop.showAsDropDown(vIVPhone, -80, -(vIVPhone.getHeight() * 2 + 20));

		pop.update();

		tvphone.setOnClickListener(this);
		// A touch delivered to the popup's own view closes it; returning true consumes the event.
		popView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismissPop();
				return true;
			}
		});
	}

	/**
	 * The adapter starts on the still-empty imgLists and receives images later from SHOW_IMG; the
	 * bottom area starts collapsed.
	 */
	private void initViews() {
		group.setVisibility(View.VISIBLE);
		Log.d("imgLists", "initViews~~~~");
		gralleryAdapter = new ImgGralleryAdapter(imgLists,
				HotspotInfoActivity.this, gallery);

		gallery.setAdapter(gralleryAdapter);

		setBotVisible(View.GONE, View.GONE, View.GONE, View.GONE);

		setInfoHeight();
	}

	@SuppressWarnings("deprecation")
	private void setInfoHeight() {
		int height = AppMothod.getWindowPx(HotspotInfoActivity.this)[1];
		int width = AppMothod.getWindowPx(HotspotInfoActivity.this)[0];

		leftLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, height * 15 / 32));

		rightView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, height * 15 / 32));
		botLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, height * 15 / 32));
		// One LayoutParams object is shared by the five label views, so a later change to it
		// affects all of them.
		ViewGroup.LayoutParams tlParams = (ViewGroup.LayoutParams) tvGrade
				.getLayoutParams();
		tlParams.width = width / 2;
		tvGrade.setLayoutParams(tlParams);
		tvLevel.setLayoutParams(tlParams);
		tvPrice.setLayoutParams(tlParams);
		tvTime.setLayoutParams(tlParams);
		tvnew.setLayoutParams(tlParams);
		
		tvNoList.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, height * 15 / 32));

	}

	/**
	 * Also binds mediaLayout, which playAudio and the download handler pass to MediaCommon as the
	 * player's container.
	 */
	private void findViews() {
		topLayout = (RelativeLayout) findViewById(R.id.include_singel_title);
		topBack = (ImageView) topLayout.findViewById(R.id.iv_topbar_back);
		topTitle = (TextView) topLayout.findViewById(R.id.tv_topbar_title);

		gallery = (WuXiGallery) findViewById(R.id.wxg_picture);
		group = (RadioGroup) findViewById(R.id.rg_detail_img);

		vIVCal = (ImageView) findViewById(R.id.iv_det_cal);
		vIVNavi = (ImageView) findViewById(R.id.iv_det_navi);
		vIVNearby = (ImageView) findViewById(R.id.iv_det_near);
		vIVPhone = (ImageView) findViewById(R.id.iv_det_phone);
		vIVShare = (ImageView) findViewById(R.id.iv_det_share);
		vIVSignin = (ImageView) findViewById(R.id.iv_det_sign);
		vIVVoice = (ImageView) findViewById(R.id.iv_det_voice);

		leftImage = (ImageView) findViewById(R.id.iv_bot_left);
		rightImage = (ImageView) findViewById(R.id.iv_bot_right);
		loadText = (TextView) findViewById(R.id.tv_bot);
		botLayout = (RelativeLayout) findViewById(R.id.rl_detail_bot);

		groupBuyView = (ImageView) findViewById(R.id.iv_preferential);

		mediaLayout = (RelativeLayout) findViewById(R.id.rl_media);

		initBottom();

	}

	/**
	 * 初始化下面模块
	 */
	private void initBottom() {
		leftLayout = (LinearLayout) findViewById(R.id.include_spot_overview);
		rightView = (ListView) findViewById(R.id.lv_little_attracts);
		tvNoList = (TextView) findViewById(R.id.tv_no_littlelist);
		tvGrade = (TextView) leftLayout.findViewById(R.id.tv_detail_grade);
		tvContent = (TextView) leftLayout.findViewById(R.id.tv_detail_content);
		tvLevel = (TextView) leftLayout.findViewById(R.id.tv_detail_index);
		tvPrice = (TextView) leftLayout.findViewById(R.id.tv_detail_price);
		tvTime = (TextView) leftLayout.findViewById(R.id.tv_detail_time);

		tvnew = (TextView) leftLayout.findViewById(R.id.tv_detail_new);

		btnCorrect = (ImageView) leftLayout.findViewById(R.id.btn_detail_correct);
		rLayout = (RelativeLayout) leftLayout.findViewById(R.id.rl_detail_overview);
		
	}

	/**
	 * A missing id only shows a toast; the fetch still starts with id 0.
	 */
	private void initData() {
		if (hotspotId == null || hotspotId == 0) {
			Toast.makeText(HotspotInfoActivity.this, "获取数据异常！",
					Toast.LENGTH_LONG).show();
		}
		// The progress layer is hidden by SHOW_IMG when the record has images, otherwise by
		// DATA_SUCCESS.
		findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);

		new Thread() {

			@Override
			public void run() {

				try {
					HotspotDataApi dataDao = new HotspotDataApi();
					WuxiHotspot tempHotspot = dataDao
							.ViewWuxiHotspotInfo(hotspotId);

					// A null result posts nothing, so the progress layer stays up and hotspot
					// stays null.
					if (tempHotspot != null) {
						hotspot = tempHotspot;
						// DATA_SUCCESS is delayed 1000 ms while SHOW_IMG goes at once, so the
						// gallery fills before the info panel.
						handler.sendMessageDelayed(
								Message.obtain(handler, DATA_SUCCESS,
										tempHotspot), 1000);

						handler.sendEmptyMessage(SHOW_IMG);

						// The local saves run after both messages are posted, so the screen does
						// not wait on them; a DBException anywhere in the block is only logged.
						DaoFactory.getWuxiHotspotDao().insert(tempHotspot);

						DaoFactory.getImgDao().addImgsWithArgs(
								tempHotspot.getImgList());

					}

				} catch (DBException e) {
					e.printStackTrace();
				}

				super.run();
			}

		}.start();
	}

	/**
	 * Wraps the label in a black font tag so that, after Html.fromHtml, the label is black and the
	 * appended value keeps the view's own color.
	 */
	private String getHtmlStr(String key) {
		String value = "<font color='#000000'>" + key + "</font>";
		return value;
	}

	/**
	 * Picks selector drawables and the overview box background by category; little spots change
	 * only the left image.
	 */
	private void setBotSelector(WuxiHotspot hotspot) {
		if (hotspot != null) {
			if (hotspot.getType() != null) {
				type = hotspot.getType();

				Log.d("setBotSelector~", type + "<<<<<<<type");
				if (isLittle) {
					if ("JINGQU".equals(type)) {
						leftImage
								.setImageResource(R.drawable.image_senc2_selector);
					} else if ("MEISHI".equals(type)) {
						leftImage
								.setImageResource(R.drawable.image_profile2_red_selector);
					}

				} else {
					if ("JINGQU".equals(type)) {
						leftImage
								.setImageResource(R.drawable.image_senc_selector);
						rightImage
								.setImageResource(R.drawable.image_list_selector);
						rLayout.setBackgroundResource(R.drawable.bg_rl_box);
					} else if ("MEISHI".equals(type)) {
						leftImage
								.setImageResource(R.drawable.image_profile_red_selector);
						rightImage
								.setImageResource(R.drawable.image_list_red_selector);

						rLayout.setBackgroundResource(R.drawable.bg_rl_box_red);
					} else if ("ZHUSU".equals(type)) {
						leftImage
								.setImageResource(R.drawable.image_hotel_intro_selector);
						rightImage
								.setImageResource(R.drawable.image_hotel_type_selector);

						rLayout.setBackgroundResource(R.drawable.bg_rl_box_white);
					} else if ("YULE".equals(type)) {
						leftImage
								.setImageResource(R.drawable.image_intro_pruple_selector);
						rightImage
								.setImageResource(R.drawable.image_list_pruple_selector);

						rLayout.setBackgroundResource(R.drawable.bg_rl_box_purple);
					} else if ("GOUWU".equals(type)) {
						leftImage
										.setImageResource(R.drawable.image_intro_pink_selector);
						rightImage
										.setImageResource(R.drawable.image_list_pink_selector);

						rLayout.setBackgroundResource(R.drawable.bg_rl_box_pink);
					}

				}

			} else {
				Log.d("setBotSelector~", type + "<<<null<<<<type");
				if (isLittle) {
					// This local shadows the field, so for a little spot without its own type the
					// parentType extra from the launching screen picks the image while the type
					// field stays unchanged.
					String type = getIntent().getStringExtra("parentType");

					if ("JINGQU".equals(type)) {
						leftImage
								.setImageResource(R.drawable.image_senc2_selector);
					} else if ("MEISHI".equals(type)) {
						leftImage
								.setImageResource(R.drawable.image_profile2_red_selector);
					}
				}
			}

		}

	}

	/**
	 * 展示景区或美食信息
	 * 
	 * @param hotspot
	 */
	private void showJingquOrMeishi(WuxiHotspot hotspot) {
		// Recommendation level 1 to 5 becomes that many stars, e.g. 3 gives three; 0 or any other
		// value shows the no-rating text.
		int level = hotspot.getLev();
		switch (level) {
		case 1:
			tvLevel.setText(Html.fromHtml(getHtmlStr("推荐指数：") + "★ "));
			break;
		case 2:
			tvLevel.setText(Html.fromHtml(getHtmlStr("推荐指数：") + "★★ "));
			break;
		case 3:
			tvLevel.setText(Html.fromHtml(getHtmlStr("推荐指数：") + "★★★ "));
			break;
		case 4:
			tvLevel.setText(Html.fromHtml(getHtmlStr("推荐指数：") + "★★★★ "));
			break;
		case 5:
			tvLevel.setText(Html.fromHtml(getHtmlStr("推荐指数：") + "★★★★★ "));
			break;

		default:
			tvLevel.setText(Html.fromHtml(getHtmlStr("推荐指数：") + "暂无 "));
			break;
		}

		// Scenic, food and entertainment records share showHotspot and differ only in the three
		// label prefixes passed in.
		if (hotspot.getType() != null) {
			if ("JINGQU".equals(hotspot.getType())) {// 景区
				showHotspot(hotspot, "门票价格：", "景区等级：", "开放时间：");

			} else if ("MEISHI".equals(hotspot.getType())) {// 美食
				showHotspot(hotspot, "平均消费：", "美味等级：", "营业时间：");

			} else if ("YULE".equals(hotspot.getType())) {// 娱乐
				showHotspot(hotspot, "平均消费：", "娱乐指数：", "营业时间：");
			}
		}
	}

	/**
	 * 展示住宿信息
	 * 
	 * @param hotspot
	 */
	private void showZhuSu(WuxiHotspot hotspot) {

		// Hotel star 1 to 5 is rendered through Html with a black label; other values set plain
		// text.
		int star = hotspot.getStar();
		switch (star) {
		case 1:
			tvGrade.setText(Html.fromHtml(getHtmlStr("酒店等级：") + "★"));
			break;
		case 2:
			tvGrade.setText(Html.fromHtml(getHtmlStr("酒店等级：") + "★★"));
			break;
		case 3:
			tvGrade.setText(Html.fromHtml(getHtmlStr("酒店等级：") + "★★★"));
			break;
		case 4:
			tvGrade.setText(Html.fromHtml(getHtmlStr("酒店等级：") + "★★★★"));
			break;
		case 5:
			tvGrade.setText(Html.fromHtml(getHtmlStr("酒店等级：") + "★★★★★"));
			break;

		default:
			tvGrade.setText("酒店等级：暂无等级");
		}

		// Hotels reuse the same five views with other meanings: tvPrice shows rooms, tvLevel the
		// opening date, tvTime the address and tvnew the hours, each falling back to an unknown
		// text when empty.
		if (!AppMothod.isEmpty(hotspot.getRooms())) {
			tvPrice.setText("房间数量：" + hotspot.getRooms());
		} else {
			tvPrice.setText("房间数量：未知");
		}

		if (!AppMothod.isEmpty(hotspot.getOpened())) {
			tvLevel.setText("开业时间：" + hotspot.getOpened());
		} else {
			tvLevel.setText("开业时间：未知");
		}

		if (!AppMothod.isEmpty(hotspot.getAddress())) {
			tvTime.setText("地址：" + hotspot.getAddress());
		} else {
			tvTime.setText("地址：未知");
		}

		if (!AppMothod.isEmpty(hotspot.getOpenTime())
				&& !AppMothod.isEmpty(hotspot.getCloseTime())) {
			tvnew.setText("营业时间：" + hotspot.getOpenTime() + "-"
					+ hotspot.getCloseTime());
		} else {
			tvnew.setText("营业时间：未知");
		}

	}

	/**
	 * 展示购物信息
	 * 
	 * @param hotspot
	 */
	private void showShopping(WuxiHotspot hotspot) {

		// Same star mapping as showJingquOrMeishi; then tvGrade shows resident businesses and
		// tvPrice the value of getMaterial, each with an unknown fallback.
		int level = hotspot.getLev();
		switch (level) {
		case 1:
			tvLevel.setText(Html.fromHtml(getHtmlStr("推荐指数：") + "★ "));
			break;
		case 2:
			tvLevel.setText(Html.fromHtml(getHtmlStr("推荐指数：") + "★★ "));
			break;
		case 3:
			tvLevel.setText(Html.fromHtml(getHtmlStr("推荐指数：") + "★★★ "));
			break;
		case 4:
			tvLevel.setText(Html.fromHtml(getHtmlStr("推荐指数：") + "★★★★ "));
			break;
		case 5:
			tvLevel.setText(Html.fromHtml(getHtmlStr("推荐指数：") + "★★★★★ "));
			break;

		default:
			tvLevel.setText(Html.fromHtml(getHtmlStr("推荐指数：") + "暂无 "));
			break;
		}

		if (!AppMothod.isEmpty(hotspot.getAddress())) {
			tvTime.setText("地址：" + hotspot.getAddress());
		} else {
			tvTime.setText("地址：未知");
		}

		if (!AppMothod.isEmpty(hotspot.getOpenTime())
				&& !AppMothod.isEmpty(hotspot.getCloseTime())) {
			tvnew.setText("营业时间：" + hotspot.getOpenTime() + "-"
					+ hotspot.getCloseTime());
		} else {
			tvnew.setText("营业时间：未知");
		}

		if (!AppMothod.isEmpty(hotspot.getBusiness_facilities())) {
			tvGrade.setText("入驻商家：" + hotspot.getBusiness_facilities());
		} else {
			tvGrade.setText("入驻商家：未知");
		}

		if (!AppMothod.isEmpty(hotspot.getMaterial())) {
			tvPrice.setText("建筑面积：" + hotspot.getMaterial());
		} else {
			tvPrice.setText("建筑面积：未知");
		}

	}

	/**
	 * 判断类别 ，设置概览信息
	 */
	private void showInfo(WuxiHotspot hotspot) {
		// Fills category labels, then the parts common to all records; an unrecognised category
		// leaves the labels as the layout defines them.
		if (hotspot != null) {
			if (hotspot.getType() != null) {
				if ("JINGQU".equals(hotspot.getType())
						|| "MEISHI".equals(hotspot.getType())
						|| "YULE".equals(hotspot.getType())) {// 景区、美食、娱乐
					showJingquOrMeishi(hotspot);
				} else if ("ZHUSU".equals(hotspot.getType())) {// 住宿
					showZhuSu(hotspot);
				} else if ("GOUWU".equals(hotspot.getType())) {// 购物
					showShopping(hotspot);
				}
			}

			// Null content shows the no-intro text, while non-null but empty content leaves the
			// view blank; non-empty content passes through formatCallContent and then
			// formatLinkContent.
			if (hotspot != null && hotspot.getContent() != null) {
				String situation = "";

				if (!AppMothod.isEmpty(hotspot.getContent())) {
					situation = CommonFunction.formatLinkContent(CommonFunction
							.formatCallContent(hotspot.getContent()));
				}

				tvContent.setText(situation);
			} else {
				tvContent.setText("暂无简介");
			}

			if (hotspot.getName() != null) {
				title = hotspot.getName();
				topTitle.setText(hotspot.getName());
			}

			// With no audio path the voice icon is hidden.
			if (AppMothod.isEmpty(hotspot.getAudio())) {
				vIVVoice.setVisibility(View.GONE);
			}

			// The phone icon appears only when a number exists, and that number is kept in
			// phoneNum for the popup.
			if (!AppMothod.isEmpty(hotspot.getLinkTel())) {
				vIVPhone.setVisibility(View.VISIBLE);
				phoneNum = hotspot.getLinkTel();
			} else {
				vIVPhone.setVisibility(View.GONE);
			}

			// Check-in status is queried only after the record loads; the Long id is unboxed to
			// long here.
			setSignStatus(hotspotId);

		}
	}

	// 展示美食、景区、娱乐信息
	private void showHotspot(WuxiHotspot hotspot, String strPrice,
			String strGrade, String strTime) {

		// A price of "0", or one whose trimmed text equals the free label, shows the free label;
		// any other value gets the currency suffix, e.g. "80" becomes the prefix plus 80 and the
		// suffix.
		if (!AppMothod.isEmpty(hotspot.getPrice())) {
			String string = strPrice
					+ ((hotspot.getPrice().equals("0") || hotspot.getPrice()
							.trim().equals("免费")) ? "免费" : hotspot.getPrice()
							+ "元");
			tvPrice.setText(string);
		} else {
			tvPrice.setText(strPrice + "未知");
		}

		// Only stars 3 to 5 produce letter grades, e.g. 4 gives four A's; 1, 2 and other values
		// show the no-grade text.
		int star = hotspot.getStar();
		switch (star) {
		case 3:
			tvGrade.setText(strGrade + "A A A");
			break;
		case 4:
			tvGrade.setText(strGrade + "A A A A");
			break;
		case 5:
			tvGrade.setText(strGrade + "A A A A A");
			break;
		default:
			tvGrade.setText(strGrade + "暂无等级");
		}

		if (!AppMothod.isEmpty(hotspot.getAddress())) {
			tvTime.setText("地址：" + hotspot.getAddress());
		} else {
			tvTime.setText("地址：未知");
		}

		if (!AppMothod.isEmpty(hotspot.getOpenTime())
				&& !AppMothod.isEmpty(hotspot.getCloseTime())) {
			tvnew.setText("营业时间：" + hotspot.getOpenTime() + "-"
					+ hotspot.getCloseTime());
		} else {
			tvnew.setText("营业时间：未知");
		}
	}

	// 返回对应的行程安排顺序
	private int getOrder(LineSpot lineSpot) {
		// Returns -1 when the line spot or its id is missing, otherwise the next position in that
		// day: no saved details gives 1, three details give 4; a DBException leaves 1. The query
		// runs on the caller's thread.
		int nOrder = -1;
		if (lineSpot != null && lineSpot.getId() != null) {
			nOrder = 1;

			try {
				List<HotspotDayDetail> list = DaoFactory
						.getHotspotDayDetailDao().getListByLineSpotId(
								lineSpot.getId());
				if (list != null && list.size() > 0) {
					nOrder = list.size() + 1;
				}
			} catch (DBException e) {
				e.printStackTrace();
			}
		}

		return nOrder;
	}

	/**
	 * Every icon here routes to onClick; the popup number and the children list register their
	 * listeners where they are created.
	 */
	private void setListeners() {
		topBack.setOnClickListener(this);
		vIVSignin.setOnClickListener(this);
		vIVPhone.setOnClickListener(this);
		vIVShare.setOnClickListener(this);
		vIVNearby.setOnClickListener(this);
		vIVNavi.setOnClickListener(this);
		vIVCal.setOnClickListener(this);
		vIVVoice.setOnClickListener(this);

		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		groupBuyView.setOnClickListener(this);
		btnCorrect.setOnClickListener(this);

		gallery.setOnItemSelectedListener(this);
	}

	/**
	 * Clearing pop lets the next showPhonePop build a fresh popup; with nothing showing this does
	 * nothing.
	 */
	private void dismissPop() {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			pop = null;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_detail_correct: {
			Intent intent = new Intent(HotspotInfoActivity.this,
					SuggestActivity.class);
			// Passed as a Long extra for the suggestion screen to read back.
			intent.putExtra("hotspotId", hotspotId);

			startActivity(intent);
			break;
		}

		// 弹窗中的拨电话按钮
		case R.id.tv_popview_phone:
			StartSystemAppUtil.callNum(HotspotInfoActivity.this, phoneNum);
			dismissPop();
			break;
		// 播放音频语音
		case R.id.iv_det_voice:
			if (hotspot != null) {
				playAudio(hotspot.getAudio(), hotspot);
			}
			break;
		// 签到
		case R.id.iv_det_sign:
			// String concatenation gives the decimal id, e.g. 42 becomes "42"; addSign shows a
			// login prompt when no member is logged in.
			addSign(hotspotId + "");
			break;
		// 点击手机icon按钮
		case R.id.iv_det_phone:
			showPhonePop();
			break;
		// 点击导航icon按钮
		case R.id.iv_det_navi:
			// Navigation starts only when the record and both coordinates are loaded; otherwise
			// the tap does nothing.
			if (hotspot != null && hotspot.getLag() != null
					&& hotspot.getLng() != null && hotspot != null) {
				AppCache.put("hotspot", hotspot);
				startWebNavi(v);
			}
			break;
		// 点击附近icon按钮
		case R.id.iv_det_near:
			if (hotspot != null) {
				// The map screen gets the record through AppCache under "hotspot", not as an
				// Intent extra; the two int extras select its mode.
				AppCache.put("hotspot", hotspot);
				Intent intent = new Intent(HotspotInfoActivity.this,
						NavicatMapActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("overlayType", 4);
				startActivity(intent);
			}
			break;
		// 点击分享icon按钮
		case R.id.iv_det_share:
			showShareDialog();
			break;
		// 点击下方左边按钮
		case R.id.iv_bot_left:
			showSpotOverview();
			break;
		// 点击下方右边按钮
		case R.id.iv_bot_right:
			showSpotList();
			break;
		case R.id.iv_preferential:
			Intent gIntent = new Intent(HotspotInfoActivity.this,
					GroupbuyActivity.class);
			// Sends the current category, which is still null if the record has not loaded.
			gIntent.putExtra("type", type);
			startActivity(gIntent);
			break;
		case R.id.iv_topbar_back:
			finish();
			break;
		}

	}

	public void startWebNavi(View v) {
		// The cast reads Double values from AppCache keyed "latitude" and "lontitude". If either
		// key was never stored, navigation is not started. The key spelling must match whoever writes
		// it.
		Double cLat = (Double) AppCache.get("latitude");
		Double cLon = (Double) AppCache.get("lontitude");
		if (cLat == null || cLon == null) {
			return;
		}
		double mLat1 = cLat;
		double mLon1 = cLon;
		Log.v("当前位置~", mLat1 + "," + mLon1);
		// getLag is used as the latitude and getLng as the longitude; both are unboxed, which
		// onClick guards by checking them for null.
		double mLat2 = hotspot.getLag();
		double mLon2 = hotspot.getLng();

		LatLng pt1 = new LatLng(mLat1, mLon1);
		LatLng pt2 = new LatLng(mLat2, mLon2);
		// The route starts at the cached current location and ends at the record's position.
		NaviPara para = new NaviPara();
		para.startPoint = pt1;
		para.endPoint = pt2;

		// 启动百度地图web导航
		BaiduMapNavigation.openWebBaiduMapNavi(para, this);
	}

	/**
	 * Without a stored member_id nothing changes and the icon keeps its layout state; status 1
	 * shows the pressed icon and disables taps, any other value re-enables them.
	 */
	private void setSignStatus(final long hotspotId) {
		new Thread() {

			@Override
			public void run() {
				SigninDataApi signinApi = new SigninDataApi();
				String memberIdString = AppConfig.getInstance().getStoreValue(
						"member_id");

				if (!AppMothod.isEmpty(memberIdString)) {
					final int status = signinApi.getStatus(hotspotId + "",
							memberIdString);

					// The network call runs on this worker thread, while the icon change is posted
					// to the UI thread.
					HotspotInfoActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (status == 1) {
								vIVSignin
										.setImageResource(R.drawable.icon_signin_press);
								vIVSignin.setClickable(false);
								isSigned = true;
							} else {
								vIVSignin
										.setImageResource(R.drawable.icon_signin_selector);
								vIVSignin.setClickable(true);
								isSigned = false;
							}

						}
					});

				}

				super.run();
			}

		}.start();
	}

	/**
	 * AppMothod.isLogin yields the member id or an empty value; empty shows a login toast and
	 * sends no request.
	 */
	private void addSign(final String hotspotId) {
		final String memberId = AppMothod.isLogin(HotspotInfoActivity.this);

		if (AppMothod.isEmpty(memberId)) {
			Toast.makeText(HotspotInfoActivity.this, "请先登录",
					Toast.LENGTH_LONG).show();
		} else {
			new Thread() {

				@Override
				public void run() {
					SigninDataApi signinApi = new SigninDataApi();

					final int status = signinApi
							.signinAdd(hotspotId, memberId);

					HotspotInfoActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Status 1 confirms the check-in and locks the icon; any other status
							// reports failure and leaves it tappable.
							if (status == 1) {
								Toast.makeText(HotspotInfoActivity.this,
										"签到成功", Toast.LENGTH_LONG).show();

								vIVSignin
										.setImageResource(R.drawable.icon_signin_press);
								vIVSignin.setClickable(false);

								isSigned = true;
							} else {
								Toast.makeText(HotspotInfoActivity.this,
										"签到失败", Toast.LENGTH_LONG).show();

								vIVSignin
										.setImageResource(R.drawable.icon_signin_selector);
								vIVSignin.setClickable(true);
								isSigned = false;
							}

						}
					});
					super.run();
				}

			}.start();

		}
	}

	/**
	 * 播放音频
	 * 
	 * @param hotspot
	 */
	public void playAudio(final String path, final WuxiHotspot hotspot) {
		// path is the record's relative audio path; the local cache file comes from
		// FileUtil.getAudioPath. A missing file is downloaded first, an existing one is played,
		// and a null path shows a no-audio toast.
		if (hotspot == null) {
			Toast.makeText(HotspotInfoActivity.this, "网络异常，请稍后重试....",
					Toast.LENGTH_LONG).show();
			return;
		}

		if (path != null) {
			final File file = new File(FileUtil.getAudioPath(path));

			if (!file.exists()) {
				Toast.makeText(HotspotInfoActivity.this, "正在下载音频。请稍后....",
						Toast.LENGTH_LONG).show();

				// 启动下载景点音频到本地缓存的线程
				new Thread() {

					@Override
					public void run() {
						try {
							// The remote address is the API base address plus the relative path;
							// an IOException is only logged and posts no message, so nothing
							// plays.
							FileUtil.downloadForCache(
									"http://api.travelguide.example/api/" + path,
									FileUtil.getAudioPath(path));
							// The handler rebuilds the file path from hotspot.getAudio() rather
							// than this path; onClick passes that same value, so both name the
							// same file.
							handler.sendEmptyMessage(DOWNLOAD_MUSIC_SUCCESS);
						} catch (IOException e) {
							e.printStackTrace();
						}

						super.run();
					}

				}.start();

			} else {
				// 播放本地缓存的音频
				MediaCommon mediaCommon = MediaCommon.getInstance(
						HotspotInfoActivity.this, hotspot, mediaLayout);

				try {
					mediaCommon.playMedia(FileUtil.getAudioPath(path));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			CustomToast.showToast(HotspotInfoActivity.this, "无音频！",
					Toast.LENGTH_LONG);
		}
	}

	/**
	 * 点击景点概览按钮 点击结果： 当前隐藏--》显示； 当前显示--》隐藏；
	 */
	private void showSpotOverview() {

		// Little spots use the second-style drawables and never show the right button; normal
		// spots delegate to showLeftProfile or showDefaultBot.
		if (isLittle) {
			if (!isLeftClicked) {
				if ("JINGQU".equals(type)) {
					leftImage.setImageResource(R.drawable.image_senc2_press);
				} else if ("MEISHI".equals(type)) {
					leftImage.setImageResource(R.drawable.image_profile2_press);
				}
				setBotVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE);

				isLeftClicked = true;
			} else {
				if ("JINGQU".equals(type)) {
					leftImage.setImageResource(R.drawable.image_senc2);
				} else if ("MEISHI".equals(type)) {
					leftImage.setImageResource(R.drawable.image_profile2);
				}

				setBotVisible(View.GONE, View.GONE, View.GONE, View.GONE);

				isLeftClicked = false;
			}
			rightImage.setVisibility(View.GONE);
		} else {
			if (!isLeftClicked) {
				showLeftProfile();
				isLeftClicked = true;
			} else {
				showDefaultBot();
				isLeftClicked = false;
			}
		}

		// Clearing the other flag makes the next tap on the list button open the list instead of
		// closing it.
		isRightClicked = false;
	}

	/**
	 * 点击景点/菜肴列表 点击结果： 当前隐藏--》显示； 当前显示--》隐藏；
	 */
	private void showSpotList() {
		// Mirrors showSpotOverview for the children list and clears the overview flag.
		if (!isRightClicked) {
			showRightList();
			isRightClicked = true;
		} else {
			showDefaultBot();
			isRightClicked = false;
		}
		isLeftClicked = false;
	}

	/**
	 * Argument order is overview panel, children list, no-list text, then the bottom container,
	 * each a View visibility constant.
	 */
	private void setBotVisible(int left, int right, int no, int bot) {
		leftLayout.setVisibility(left);
		rightView.setVisibility(right);
		tvNoList.setVisibility(no);
		botLayout.setVisibility(bot);
		Log.v("setBotVisible", left + "," + right + "," + no);
	}

	/**
	 * Pressed left image with plain right image for the current category; an unknown category
	 * keeps the current images.
	 */
	private void showLeftProfile() {
		Log.d("HotspotInfoAct~", type + "<<<<<showLeftProfile");

		if ("JINGQU".equals(type)) {
			leftImage.setImageResource(R.drawable.image_senc_press);
			rightImage.setImageResource(R.drawable.image_list);
		} else if ("MEISHI".equals(type)) {
			leftImage.setImageResource(R.drawable.image_profile_red_press);
			rightImage.setImageResource(R.drawable.image_list_red);
		} else if ("ZHUSU".equals(type)) {
			leftImage.setImageResource(R.drawable.image_hotel_intro_press);
			rightImage.setImageResource(R.drawable.image_hotel_type);
		} else if ("YULE".equals(type)) {
			leftImage.setImageResource(R.drawable.image_purple_intro_press);
			rightImage.setImageResource(R.drawable.image_purple_list);
		} else if ("GOUWU".equals(type)) {
			leftImage.setImageResource(R.drawable.image_pink_intro_press);
			rightImage.setImageResource(R.drawable.image_pink_list);
		}

		setBotVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE);
	}

	private void showRightList() {
		Log.d("HotspotInfoAct~", type + "<<<<<showRightList");

		if ("JINGQU".equals(type)) {
			leftImage.setImageResource(R.drawable.image_senc);
			rightImage.setImageResource(R.drawable.image_list_press);
		} else if ("MEISHI".equals(type)) {
			leftImage.setImageResource(R.drawable.image_profile_red);
			rightImage.setImageResource(R.drawable.image_list_red_press);
		} else if ("ZHUSU".equals(type)) {
			leftImage.setImageResource(R.drawable.image_hotel_intro);
			rightImage.setImageResource(R.drawable.image_hotel_type_press);
		} else if ("YULE".equals(type)) {
			leftImage.setImageResource(R.drawable.image_purple_intro);
			rightImage.setImageResource(R.drawable.image_purple_list_press);
		} else if ("GOUWU".equals(type)) {
			leftImage.setImageResource(R.drawable.image_pink_intro);
			rightImage.setImageResource(R.drawable.image_pink_list_press);
		}

		// The list becomes visible before its data is ready; showChildrenList fills it or swaps in
		// the no-list text.
		setBotVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
		showChildrenList();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The radio group is the gallery's page indicator, so the button at the selected position
		// is checked; SHOW_IMG fills the group only when there is more than one image, and any
		// exception here, such as a position without a button, is logged.
		if (group.getChildCount() > 1) {
			try {
				RadioButton button = (RadioButton) group.getChildAt(position);
				button.setChecked(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Restores the selector drawables for the category and collapses all four bottom parts.
	 */
	private void showDefaultBot() {
		if ("JINGQU".equals(type)) {
			leftImage.setImageResource(R.drawable.image_senc_selector);
			rightImage.setImageResource(R.drawable.image_list_selector);
		} else if ("MEISHI".equals(type)) {
			leftImage.setImageResource(R.drawable.image_profile_red_selector);
			rightImage.setImageResource(R.drawable.image_list_red_selector);
		} else if ("ZHUSU".equals(type)) {
			leftImage.setImageResource(R.drawable.image_hotel_intro_selector);
			rightImage.setImageResource(R.drawable.image_hotel_type_selector);
		} else if ("YULE".equals(type)) {
			leftImage.setImageResource(R.drawable.image_intro_pruple_selector);
			rightImage.setImageResource(R.drawable.image_list_pruple_selector);
		}else if ("GOUWU".equals(type)) {
			leftImage.setImageResource(R.drawable.image_intro_pink_selector);
			rightImage.setImageResource(R.drawable.image_list_pink_selector);
		}
		
		setBotVisible(View.GONE, View.GONE, View.GONE, View.GONE);
	}

	/**
	 * Child records of this spot, looked up by parent id and kept for reuse; the list adapter and
	 * onItemClick both index into it by position.
	 */
	private List<WuxiHotspot> childrenList;

	/**
	 * 展示“特色美食”、“特色娱乐”、“入驻商家”、“房间类型”
	 */
	private void showChildrenList() {
		// The query runs only while the list is still null, since DATA_SUCCESS normally loads it
		// already; rendering always returns to the UI thread.
		findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);

		new Thread() {
			public void run() {

				if (childrenList == null) {
					try {
						childrenList = DaoFactory.getWuxiHotspotDao()
								.getHotspotListByParentId(hotspotId);
					} catch (DBException e) {
						e.printStackTrace();
					}
				}

				HotspotInfoActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showHotspotList();
					}
				});

			};
		}.start();
	}

	/**
	 * 跟据Type展示不同的列表数据
	 */
	private void showHotspotList() {

		// Food and scenic records get a HotspotListAdapter with this activity as item click
		// listener; hotel, entertainment and shopping records only log here.
		if (childrenList != null && !childrenList.isEmpty()) {
			// An empty list falls through to the "no list" text below, so element 0 exists here.
			Log.v("showHotspotList()--->", childrenList.get(0).getType()
					+ "<<<<type1");
			if (hotspot != null) {
				if (hotspot.getType().equals("MEISHI")
						|| hotspot.getType().equals("JINGQU")) {// 美食,景区
					Log.v("showHotspotList()--->", hotspot.getType()
							+ "<<<<type2");
					HotspotListAdapter scenicAdapter = new HotspotListAdapter(
							HotspotInfoActivity.this, childrenList, rightView,
							hotspot.getType());
					rightView.setAdapter(scenicAdapter);

					rightView.setOnItemClickListener(this);
				} else if (hotspot.getType().equals("ZHUSU")
						|| hotspot.getType().equals("YULE")
						|| hotspot.getType().equals("GOUWU")) {// 住宿、娱乐、购物
					Log.v("showHotspotList()--->", hotspot.getType()
							+ "<<<<type3");
				}
			}

		} else {
			// A null or empty list picks the empty text by category and shows it in place of the
			// list.
			if ("MEISHI".equals(type)) {
				tvNoList.setText("暂无特色菜");
			} else if ("JINGQU".equals(type)) {
				tvNoList.setText("暂无小景点");
			} else if ("ZHUSU".equals(type)) {
				tvNoList.setText("暂无房间类型");
			} else if ("YULE".equals(type)) {
				tvNoList.setText("暂无娱乐项目");
			} else if ("GOUWU".equals(type)) {
				tvNoList.setText("暂无商家列表");
			}
			setBotVisible(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
		}

		// Runs on every path, closing the progress layer opened by showChildrenList.
		findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
	}

	// 根据hotspot获得对应的特色菜、小景点列表
	private void showAttractsOrDishes(WuxiHotspot hotspot) {
		// Queries on the caller's thread, the main thread when called from DATA_SUCCESS; on a
		// DBException childrenList keeps its previous value.
		try {
			childrenList = DaoFactory.getWuxiHotspotDao()
					.getHotspotListByParentId(hotspot.getId());
		} catch (DBException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views; worker threads post their results here.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case DOWNLOAD_MUSIC_SUCCESS:
				MediaCommon mediaCommon = MediaCommon.getInstance(
						HotspotInfoActivity.this, hotspot, mediaLayout);
				try {
					mediaCommon.playMedia(FileUtil.getAudioPath(hotspot
							.getAudio()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case ADD_FAV_SUCCESS:
				// The favourite messages update isAlreadyAdd; both cancel outcomes clear it.
				isAlreadyAdd = true;
				Toast.makeText(HotspotInfoActivity.this, "添加成功",
						Toast.LENGTH_LONG).show();
				break;
			case ADD_FAV_FAIL:
				isAlreadyAdd = false;
				Toast.makeText(HotspotInfoActivity.this, "添加失败，请重新再试！",
						Toast.LENGTH_LONG).show();
				break;

			case CANCEL_FAV_SUCCESS:
				isAlreadyAdd = false;
				// A successful cancel also stores "true" under "cancel_fav" in AppCache.
				AppCache.put("cancel_fav", "true");
				Toast.makeText(HotspotInfoActivity.this, "取消行程成功",
						Toast.LENGTH_LONG).show();
				break;
			case CANCEL_FAV_FAIL:
				isAlreadyAdd = false;
				Toast.makeText(HotspotInfoActivity.this, "取消行程失败，请重新再试！",
						Toast.LENGTH_LONG).show();
				break;
			case DATA_SUCCESS:
				// Runs isBeenAdd's database queries on the main thread, then showInfo before
				// setBotSelector, which sets the type field that the bottom toggles read.
				WuxiHotspot dHotspot = (WuxiHotspot) msg.obj;
				findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
				if (dHotspot == null) {
					Toast.makeText(HotspotInfoActivity.this, "获取数据异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
				} else {

					if (isBeenAdd(dHotspot)) {
						isAlreadyAdd = true;
					} else {
						isAlreadyAdd = false;
					}

					showInfo(dHotspot);

					setBotSelector(dHotspot);
					loadText.setVisibility(View.GONE);

					// Each branch calls showAttractsOrDishes, so the children list is loaded for
					// any category before the list button is tapped.
					if (dHotspot.getIsSpot() != null
							&& dHotspot.getIsSpot() == 1) {
						// 展示特色成吃信息
						showAttractsOrDishes(dHotspot);
					} else if ("MEISHI".equals(dHotspot.getType())) {
						// 展示特色成吃信息
						showAttractsOrDishes(dHotspot);
					} else if ("ZHUSU".equals(dHotspot.getType())) {
						// 展示房间信息
						showAttractsOrDishes(dHotspot);
					} else {
						// 展示小景点信息
						showAttractsOrDishes(dHotspot);
					}
				}
				break;
			case SHOW_IMG:
				// Reads the hotspot field, which the loader sets before posting; without images
				// the progress layer waits for DATA_SUCCESS.
				if (hotspot != null && hotspot.getImgList() != null
						&& hotspot.getImgList().size() > 0) {
					findViewById(R.id.ProgessBar_layout).setVisibility(
							View.GONE);
					imgLists = hotspot.getImgList();

					gralleryAdapter.notifyData(imgLists);

					for (int i = 0; i < imgLists.size(); i++) {
						Log.v("SHOW_IMG", "http://api.travelguide.example/api/"
								+ imgLists.get(i).getBigImg());

					}

					// The indicator is built only for two or more images; a single image hides the
					// group.
					if (imgLists.size() > 1) {
						AppMothod.showImgCount(group, imgLists.size(),
								HotspotInfoActivity.this);
						group.setVisibility(View.VISIBLE);
					} else {
						group.setVisibility(View.GONE);
					}

				}
				break;
			case GET_LINESPOTS_SUC:
				try {
					// The payload is cast unchecked; a wrong type or any other exception is only
					// logged.
					List<LineSpot> list = (List<LineSpot>) msg.obj;
					try {
						if (list != null && !list.isEmpty()) {
							// The last line spot in the list is the target; a null element shows a
							// failure toast and returns, skipping super.handleMessage.
							selectLineSpot = list.get(list.size() - 1);

							if (selectLineSpot == null) {
								Toast.makeText(HotspotInfoActivity.this, "添加失败",
										Toast.LENGTH_LONG).show();
								return;
							}

							// 插入行程景点详情到数据库
							HotspotDayDetail hotspotDayDetail = new HotspotDayDetail();
							hotspotDayDetail.setHotspotId(hotspot.getId() + "");
							hotspotDayDetail.setHotspotIntro(hotspot
									.getIntro());
							hotspotDayDetail.setHotspotName(hotspot.getName());
							hotspotDayDetail
									.setHotspotThumbImg(hotspot.getThumbPic());
							// The new entry goes after the day's existing ones, e.g. a day holding
							// two details gets order "3".
							hotspotDayDetail
									.setOrderId(getOrder(selectLineSpot) + "");
							hotspotDayDetail.setLineSpotId(selectLineSpot
									.getId() + "");

							DaoFactory.getHotspotDayDetailDao().insert(
									hotspotDayDetail);

							Toast.makeText(HotspotInfoActivity.this, "添加成功",
									Toast.LENGTH_LONG).show();

						} else {
							Toast.makeText(HotspotInfoActivity.this, "添加失败",
									Toast.LENGTH_LONG).show();
						}
					} catch (DBException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position indexes childrenList directly, matching the adapter built from that same list.
		WuxiHotspot subHotspot = childrenList.get(position);
		switch (parent.getId()) {
		case R.id.lv_little_attracts:// 小景点详情
			Log.w("小景点列表、菜肴列表-click", "true");
			Intent intent = new Intent(HotspotInfoActivity.this,
					HotspotDetialActivity.class);
			intent.putExtra("parentType", subHotspot.getType());
			intent.putExtra("detialname", subHotspot.getName());
			intent.putExtra("detialinfo", subHotspot.getIntro());
			intent.putExtra("detialptc", subHotspot.getThumbPic());
			// The detail screen receives the child's type as parentType and is marked as a little
			// spot.
			intent.putExtra("isLittleSpot", true);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Held in a field so the item and close listeners can dismiss the dialog currently shown.
	 */
	Dialog aDialog = null;
	private RelativeLayout mediaLayout;

	public void showShareDialog() {
		// Names and icons are paired by position, so share_array must list its four entries in the
		// same order as these drawables.
		String[] strings = getResources().getStringArray(R.array.share_array);
		Integer[] integers = new Integer[] { R.drawable.icon_sina,
				R.drawable.icon_tencent, R.drawable.icon_wechat,
				R.drawable.icon_friends };
		aDialog = new Dialog(this, R.style.ContentOverlay);
		aDialog.setContentView(R.layout.dialog_share);
		ImageView delView = (ImageView) aDialog.findViewById(R.id.iv_share_del);
		ListView listView = (ListView) aDialog.findViewById(R.id.lv_share_list);

		ShareAdapter shareAdapter = new ShareAdapter(this, strings, integers);
		listView.setAdapter(shareAdapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				doShareByPosition(position);
				if (aDialog != null && aDialog.isShowing()) {
					aDialog.dismiss();
				}
			}
		});
		delView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (aDialog != null) {
					aDialog.dismiss();
				}
			}
		});
		// Window attributes are set after show; widths above 480 px use two thirds, e.g. 720 gives
		// 480, otherwise three quarters, e.g. 480 gives 360.
		aDialog.show();

		WindowManager.LayoutParams params = aDialog.getWindow()
				.getAttributes();

		if(wind_width > 480){
			params.width = wind_width*2/3;
		}else{
			params.width = wind_width*3/4;
		}

		params.height = LayoutParams.WRAP_CONTENT;
		aDialog.getWindow().setAttributes(params);
	}

	private void doShareByPosition(int position) {
		// Positions follow the dialog's list order; nothing is shared while hotspot is null.
		switch (position) {
		case 0:// 分享到新浪微博
			if (hotspot != null) {
				ShareWeibo shareWeibo = new ShareWeibo(this);
				shareWeibo.shareSinaWeibo(hotspot.getName(),
						hotspot.getIntro(), hotspot.getThumbPic());
			}
			break;
		case 1:// 分享到腾讯微博
			if (hotspot != null) {
				ShareWeibo.shareQQWeibo(hotspot.getName(), hotspot.getIntro(),
						this, hotspot.getThumbPic());
			}
			break;
		case 2:// 分享到微信
			String picFile = null;

			// Uses the local cache path of the first image's middle-size file, or null when the
			// record has no images.
			if (hotspot != null && hotspot.getImgList() != null
					&& hotspot.getImgList().size() > 0) {
				picFile = FileUtil.getImgLocalPath(hotspot.getImgList().get(0)
						.getMidImg());
			}
			if (hotspot != null) {
				ShareWeibo.shareToWeixin(getApplicationContext(), picFile,
						hotspot.getName(), hotspot.getIntro());
			}
			break;
		case 3:// 分享到朋友圈
			picFile = null;

			if (hotspot != null && hotspot.getImgList() != null
					&& hotspot.getImgList().size() > 0) {
				picFile = FileUtil.getImgLocalPath(hotspot.getImgList().get(0)
						.getMidImg());
			}

			if (hotspot != null) {
				ShareWeibo.shareToFriends2(getApplicationContext(), picFile,
						hotspot.getName(), hotspot.getIntro());
			}
			break;
		}
	}

	/**
	 * Whether this spot is in the user's plan; set from isBeenAdd on load and by the favourite
	 * messages and joinLineOrNot.
	 */
	boolean isAlreadyAdd = false;

	/**
	 * 判断该景点是否加入了行程（数据库中是否有）
	 */
	protected boolean isBeenAdd(WuxiHotspot hotspot) {

		try {
			// Only the last line returned by getOwnLines is checked; its spots are fetched with
			// the key line id plus 999 as a string, e.g. id 5 gives "1004".
			List<Line> lines = DaoFactory.getLineDao().getOwnLines();
			if (lines == null || lines.size() < 1) {
				return false;
			}

			Line line = lines.get(lines.size() - 1);

			if (line == null) {
				return false;
			}

			List<MyHotspot> list = DaoFactory.getLineSpotDao()
					.getMyhotspotsByLineId("" + (line.getId() + 999));
			if (list == null || list.isEmpty()) {
				return false;
			}

			int tag = 0;
			for (MyHotspot myHotspot : list) {
				// Ids are compared as strings, so record id 42 matches a stored "42"; any match
				// makes the method return true.
				if (myHotspot != null && myHotspot.getHotspotId() != null
						&& myHotspot.getHotspotId().equals(hotspot.getId() + "")) {
					tag++;
				}
			}

			return tag > 0 ? true : false;
		} catch (DBException e) {
			// A DBException falls through to false.
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Uses the same last-line lookup as isBeenAdd, wraps each MyHotspot in a HotspotDayDetail and
	 * batch-deletes those whose id matches this spot; having no lines, a NumberFormatException or
	 * a DBException each post CANCEL_FAV_FAIL.
	 */
	public void cacelFav(final WuxiHotspot hotspot) {
		if (hotspot != null) {

			new Thread() {

				@Override
				public void run() {
					try {
						List<Line> lines = DaoFactory.getLineDao()
								.getOwnLines();

						if (lines == null || lines.size() < 1) {
							handler.sendEmptyMessage(CANCEL_FAV_FAIL);
							return;
						}

						Line line = lines.get(lines.size() - 1);

						List<MyHotspot> list = DaoFactory
								.getLineSpotDao()
								.getMyhotspotsByLineId(
										"" + (line.getId() + 999));

						List<HotspotDayDetail> dayDetails = null;
						if (list != null && !list.isEmpty()) {
							dayDetails = new ArrayList<HotspotDayDetail>();

							for (MyHotspot myHotspot : list) {
								HotspotDayDetail dayDetail = new HotspotDayDetail(
										myHotspot);

								if (dayDetail != null && hotspot != null) {
									if (dayDetail.getHotspotId() != null
											&& dayDetail.getHotspotId()
													.equals(hotspot.getId() + "")) {
										dayDetails.add(dayDetail);
									}
								}
							}
						}

						DaoFactory.getHotspotDayDetailDao()
								.batchDeleteHotspotDayDetails(dayDetails);

						// Success is posted to the handler, which updates the flag and shows the
						// toast on the main thread.
						handler.sendEmptyMessage(CANCEL_FAV_SUCCESS);
					} catch (NumberFormatException e) {
						handler.sendEmptyMessage(CANCEL_FAV_FAIL);
						e.printStackTrace();
					} catch (DBException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(CANCEL_FAV_FAIL);
					}
					super.run();
				}

			}.start();
		}

	}

	private void joinLineOrNot() {

		// When the spot is already added this clears the flag and starts the cancel thread;
		// otherwise it only sets the flag, with no database write.
		if (hotspot != null) {
			// 判断该景点是否加入了行程（数据库中是否有）
			if (isAlreadyAdd) {
				// 取消行程
				isAlreadyAdd = false;
				cacelFav(hotspot);
			} else {
				isAlreadyAdd = true;
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Short-length toast helper using this activity as context.
	 */
	private void toastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
