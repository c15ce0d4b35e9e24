/*
 * Shows a two-column grid of twelve tile images, five on the left and seven on the right, sized
 * from the screen width; tapping a tile opens a screen. Callers set the screen width, the in-Wuxi
 * flag and the click flag, plus the ActivityGroup and target layout if they use launchActivity,
 * and then call initView. initView inflates the layout, sizes the tiles, gives each tile its icon
 * and code from WuXiCanstant.gridMap, and attaches listeners. A tap reads the tile's tag, and
 * enterToActivity maps that code to the activity to start.
 */
package cn.jaldanor.android.wuxi.view;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.activity.BookOnlineActivity;
import cn.jaldanor.android.wuxi.activity.HotspotActivity;
import cn.jaldanor.android.wuxi.activity.TodayWuxiActivity;
import cn.jaldanor.android.wuxi.activity.WuXiMapActivity;
import cn.jaldanor.android.wuxi.activity.WuxiOverviewActivity;
import cn.jaldanor.android.wuxi.activity.WuxiRoundActivity;
import cn.jaldanor.android.wuxi.activity.WuxiTrafficActivity;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.WuXiCanstant;
import cn.jaldanor.android.wuxi.domain.HotspotTypeMap;
import cn.jaldanor.android.wuxi.domain.LatticeIcon;

import java.util.ArrayList;
import java.util.List;

public class LatticeViews extends LinearLayout {

	/**
	 * Selects between in_wuxi and not_in_wuxi and between the local and outside icons. It is read
	 * only when initView runs, so changing it later has no effect until initView is called again.
	 */
	private boolean isInWuXi = true;

	/**
	 * Position i names the channel for the i-th tile in iList: left 1 to 5, then right 1 to 7. The
	 * two arrays differ only by swapping MEISHI and JINGQU at positions 1 and 2, so outside the
	 * city leftTwo becomes the scenic tile. BANBEN is the twelfth entry and lands on rightSeven.
	 */
	private final String in_wuxi[] = { "JINRIWUXI", "MEISHI", "JINGQU",
			"GAIKUAN", "JIAOTONG", "ZOUBIANWUXI", "BOOKONLINE", "ZHOUBIAN",
			"ZHUSU", "YULE", "GOUWU", "BANBEN" };
	private final String not_in_wuxi[] = { "JINRIWUXI", "JINGQU", "MEISHI",
			"GAIKUAN", "JIAOTONG", "ZOUBIANWUXI", "BOOKONLINE", "ZHOUBIAN",
			"ZHUSU", "YULE", "GOUWU", "BANBEN" };

	/**
	 * Must be set before initView. With 0, every tile gets zero width and height.
	 */
	private int screenWidth;// 获取可用屏幕的宽度

	LayoutInflater lInflater;
	private ImageView leftOne, leftTwo, leftThree, leftFour, leftFive;
	private ImageView rightOne, rightTwo, rightThree, rightFour, rightFive,rightSix,rightSeven;
	private LinearLayout rightAdd;

	private List<ImageView> iList;
	private ActivityGroup activity;

	/**
	 * Read by initView to decide whether the tiles accept taps.
	 */
	private boolean isClick;

	private Context mContext;

	public LatticeViews(Context context) {
		// The constructors inflate nothing; the setters and then initView must be called before
		// the grid appears.
		super(context);
		this.mContext = context;
	}

	public LatticeViews(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
	}

	public void setInWuXi(boolean isInWuXi) {
		this.isInWuXi = isInWuXi;
	}

	public void setRightAdd(LinearLayout add) {
		this.rightAdd = add;
	}

	public void setActivity(ActivityGroup activity) {
		this.activity = activity;
	}

	public void setClick(boolean b) {
		this.isClick = b;
	}

	public void setScreenWidth(int w) {
		this.screenWidth = w;
	}

	private void initLists() {
		// The add order fixes the index-to-tile mapping that initLattView relies on; reordering it
		// moves icons and codes onto other tiles.
		iList = new ArrayList<ImageView>();
		iList.add(leftOne);
		iList.add(leftTwo);
		iList.add(leftThree);
		iList.add(leftFour);
		iList.add(leftFive);

		iList.add(rightOne);
		iList.add(rightTwo);
		iList.add(rightThree);
		iList.add(rightFour);
		iList.add(rightFive);
		iList.add(rightSix);
		iList.add(rightSeven);
	}

	private void initLattView(boolean isInWuxi) {
		// The log shows the AppCache value, but the choice below uses the parameter.
		Log.w("isInwuxi", AppCache.isInWuxi() + "--");
		final String[] strings;
		if (isInWuxi) {
			strings = in_wuxi;
		} else {
			strings = not_in_wuxi;
		}

		for (int i = 0; i < strings.length; i++) {
			LatticeIcon latticeIcon = WuXiCanstant.gridMap.get(strings[i]);
			// A code absent from gridMap leaves that tile with its layout image and no tag.
			// Tapping it then yields the string "null", which matches no channel, so nothing
			// opens.
			if (latticeIcon != null) {
				ImageView iView = iList.get(i);

				// This reference check matches the isInWuxi choice above: in-city tiles use the
				// local icon, the others use the outside icon.
				if (strings == in_wuxi) {
					iView.setImageResource(latticeIcon.getResId_local());
				} else {
					iView.setImageResource(latticeIcon.getResId_out());
				}
				// The tag carries the channel code that the click listener later passes to
				// enterToActivity.
				iView.setTag(latticeIcon.getCode());
			}
		}

	}

	/**
	 * Order matters here. The views must be found before scaling and sizing, iList must be built
	 * before initLattView indexes into it, and listeners are attached before the click flag
	 * enables or disables the tiles.
	 */
	public void initView() {
		lInflater = LayoutInflater.from(mContext);
		lInflater.inflate(R.layout.view_lattice, this);

		leftOne = (ImageView) findViewById(R.id.iv_left_1);
		leftTwo = (ImageView) findViewById(R.id.iv_left_2);
		leftThree = (ImageView) findViewById(R.id.iv_left_3);
		leftFour = (ImageView) findViewById(R.id.iv_left_4);

		rightOne = (ImageView) findViewById(R.id.iv_right_1);
		rightTwo = (ImageView) findViewById(R.id.iv_right_2);
		rightThree = (ImageView) findViewById(R.id.iv_right_3);
		rightFour = (ImageView) findViewById(R.id.iv_right_4);
		rightFive = (ImageView) findViewById(R.id.iv_right_5);
		rightSix = (ImageView) findViewById(R.id.iv_right_6);
		leftFive = (ImageView) findViewById(R.id.iv_left_5);
		rightSeven = (ImageView) findViewById(R.id.iv_right_7);

		setScaleTypes();
		setImageSizes();

		initLists();

		initLattView(isInWuXi);

		doListener();

		doListenerByClick(isClick);
	}

	/**
	 * Every tile except rightSeven gets a listener, so the twelfth tile, BANBEN in both arrays,
	 * never opens anything.
	 */
	private void doListener() {
		setListener(leftOne);
		setListener(leftFour);
		setListener(leftThree);
		setListener(leftTwo);

		setListener(rightFive);
		setListener(rightFour);
		setListener(rightOne);
		setListener(rightSix);
		setListener(rightThree);
		setListener(rightTwo);
		
		setListener(leftFive);
	}

	/**
	 * Public so the enabled state can be switched after initView; rightSeven stays disabled either
	 * way.
	 */
	public void doListenerByClick(boolean isClick) {
		if (isClick) {
			setImageEnable(leftOne, true);
			setImageEnable(leftFour, true);
			setImageEnable(leftThree, true);
			setImageEnable(leftTwo, true);

			setImageEnable(rightFive, true);
			setImageEnable(rightFour, true);
			setImageEnable(rightOne, true);
			setImageEnable(rightSix, true);
			setImageEnable(rightThree, true);
			setImageEnable(rightTwo, true);
			
			setImageEnable(leftFive, true);
			setImageEnable(rightSeven, false);
		} else {
			setImageEnable(leftOne, false);
			setImageEnable(leftFour, false);
			setImageEnable(leftThree, false);
			setImageEnable(leftTwo, false);

			setImageEnable(rightFive, false);
			setImageEnable(rightFour, false);
			setImageEnable(rightOne, false);
			setImageEnable(rightSix, false);
			setImageEnable(rightThree, false);
			setImageEnable(rightTwo, false);
			
			setImageEnable(leftFive, false);
			setImageEnable(rightSeven, false);
		}
	}

	private void setImageEnable(ImageView iv,boolean isEnable) {
		// Both flags are set; a disabled view does not perform clicks even when it has a listener
		// attached.
		iv.setClickable(isEnable);
		iv.setEnabled(isEnable);
	}

	private void setListener(ImageView iView) {
		iView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// String.valueOf turns a missing tag into "null" instead of throwing, so untagged
				// tiles fall through every branch.
				String channelCode = String.valueOf(v.getTag());
				enterToActivity(channelCode);
			}
		});
	}

	private void enterToActivity(String channelCode) {
		if (channelCode.equals("GAIKUAN")) {
			Intent intent = new Intent(mContext, WuxiOverviewActivity.class);
			mContext.startActivity(intent);
		} else if (channelCode.equals("JINGQU")) {
			Intent intent = new Intent(mContext, HotspotActivity.class);
			// The scenic channel uses the fixed WUXI_HOTSPOT parent id. The hotel, food,
			// entertainment and shopping branches below take the parent id and type from
			// WuXiCanstant.hotMap, which must hold an entry for each of those codes.
			intent.putExtra("pid",
					WuXiCanstant.WUXI_HOTSPOT);
			intent.putExtra("type", "JINGQU");
			intent.putExtra("title",
					mContext.getString(R.string.scenic));
			mContext.startActivity(intent);
		} else if ("BOOKONLINE".equals(channelCode)) {
			Intent intent = new Intent(mContext, BookOnlineActivity.class);
			mContext.startActivity(intent);
		} else if ("JINRIWUXI".equals(channelCode)) {
			Intent intent = new Intent(mContext, TodayWuxiActivity.class);
			mContext.startActivity(intent);
		} else if ("ZHUSU".equals(channelCode)) {
			Intent intent = new Intent(mContext, HotspotActivity.class);

			HotspotTypeMap hotspotTypeMap = WuXiCanstant.hotMap.get(channelCode);
			intent.putExtra("pid",
					hotspotTypeMap.getParentId());
			intent.putExtra("type",
					hotspotTypeMap.getChannelCode());
			intent.putExtra("title",
					mContext.getString(R.string.hotels_featured));
			mContext.startActivity(intent);
		} else if ("MEISHI".equals(channelCode)) {
			Intent intent = new Intent(mContext, HotspotActivity.class);
			HotspotTypeMap hotspotTypeMap = WuXiCanstant.hotMap.get(channelCode);
			intent.putExtra("pid",
					hotspotTypeMap.getParentId());
			intent.putExtra("type",
					hotspotTypeMap.getChannelCode());
			intent.putExtra("title",
					mContext.getString(R.string.food_collecting));
			mContext.startActivity(intent);
		} else if ("YULE".equals(channelCode)) {
			Intent intent = new Intent(mContext, HotspotActivity.class);
			HotspotTypeMap hotspotTypeMap = WuXiCanstant.hotMap.get(channelCode);
			intent.putExtra("pid",
					hotspotTypeMap.getParentId());
			intent.putExtra("type",
					hotspotTypeMap.getChannelCode());
			intent.putExtra("title",
					mContext.getString(R.string.recreation));
			mContext.startActivity(intent);
		} else if ("GOUWU".equals(channelCode)) {
			Intent intent = new Intent(mContext, HotspotActivity.class);
			HotspotTypeMap hotspotTypeMap = WuXiCanstant.hotMap.get(channelCode);
			intent.putExtra("pid",
					hotspotTypeMap.getParentId());
			intent.putExtra("type",
					hotspotTypeMap.getChannelCode());
			intent.putExtra("title",
					mContext.getString(R.string.top_merchant));
			mContext.startActivity(intent);
		} else if ("ZHOUBIAN".equals(channelCode)) {
			Intent intent = new Intent(mContext, WuXiMapActivity.class);
			mContext.startActivity(intent);
		} else if ("JIAOTONG".equals(channelCode)) {
			Intent intent = new Intent(mContext, WuxiTrafficActivity.class);
			mContext.startActivity(intent);
		} else if ("ZOUBIANWUXI".equals(channelCode)) {
			Intent intent = new Intent(mContext, WuxiRoundActivity.class);
			mContext.startActivity(intent);
		} else if ("BANBEN".equals(channelCode)) {
			// BANBEN only writes a log line; no screen opens.
			Log.v("版本~~~", "点击无操作");
		}
	}

	/**
	 * Needs setActivity and setRightAdd first. It clears rightAdd, starts cls under the given id
	 * through the group's LocalActivityManager, and embeds that activity's decor view as
	 * rightAdd's only child.
	 */
	public void launchActivity(String id, Class<?> cls) {
		rightAdd.removeAllViews();
		final Intent i = new Intent(activity, cls);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Window window = activity.getLocalActivityManager().startActivity(id, i);
		View view = window.getDecorView();
		rightAdd.addView(view);
	}

	private void setScaleTypes() {
		leftOne.setScaleType(ScaleType.FIT_XY);
		leftFour.setScaleType(ScaleType.FIT_XY);
		leftThree.setScaleType(ScaleType.FIT_XY);
		leftTwo.setScaleType(ScaleType.FIT_XY);

		rightFive.setScaleType(ScaleType.FIT_XY);
		rightFour.setScaleType(ScaleType.FIT_XY);
		rightOne.setScaleType(ScaleType.FIT_XY);
		rightSix.setScaleType(ScaleType.FIT_XY);
		rightThree.setScaleType(ScaleType.FIT_XY);
		rightTwo.setScaleType(ScaleType.FIT_XY);
		
		leftFive.setScaleType(ScaleType.FIT_XY);
		rightSeven.setScaleType(ScaleType.FIT_XY);
	}

	private void setImageSizes() {
		int leftWidth, rightWidth, leftFHeight, rightHeight, height, leftSHeight;
		// Worked example for a width of 480: the left column is 270 and the right 210; the
		// top-left tile is 270*17/14 = 327 high, each right tile 210*25/27 = 194, and the column
		// height is 7*194 = 1358.
		leftWidth = screenWidth * 9 / 16;
		rightWidth = screenWidth - leftWidth;

		leftFHeight = leftWidth * 17 / 14; // 左边1.png高度
		rightHeight = rightWidth * 25 / 27;// 右边1.png高度
		height = rightHeight * 7;

		// The three middle left tiles share what remains of seven right-tile heights after the
		// top-left tile and leftFive are placed. With 480: (1358 − 327 − 194) / 3 = 279, and 327 +
		// 3*279 + 194 = 1358, so both columns end at the same height, up to integer rounding.
		leftSHeight = (height - leftFHeight - rightHeight) / 3;

		setParams(leftOne, leftWidth, leftFHeight);
		setParams(rightFive, rightWidth, rightHeight);
		setParams(rightFour, rightWidth, rightHeight);
		setParams(rightOne, rightWidth, rightHeight);
		setParams(rightSix, rightWidth, rightHeight);
		setParams(rightThree, rightWidth, rightHeight);
		setParams(rightTwo, rightWidth, rightHeight);

		setParams(leftTwo, leftWidth, leftSHeight);
		setParams(leftFour, leftWidth, leftSHeight);
		setParams(leftThree, leftWidth, leftSHeight);
		
		setParams(leftFive, leftWidth, rightHeight);
		setParams(rightSeven, rightWidth, rightHeight);// 第12个图片月历的大小
	}

	private void setParams(ImageView leftOne, int oneWidth, int two) {
		// LayoutParams here resolves to LinearLayout.LayoutParams, and the width and height are in
		// pixels.
		leftOne.setLayoutParams(new LayoutParams(oneWidth, two));
	}

	private void setImageResource(boolean isInwuxi) {

	}
}
