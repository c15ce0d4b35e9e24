/*
 * Shows six sub-title items, each an icon inside a block, inflated from view_today_subtitle into
 * this layout, with exactly one shown as selected. The owner sets the screen width and then calls
 * initView. initView looks up the children, sizes the blocks from that width, attaches a click
 * handler to every icon and block, and selects news by default. A click returns all icons to their
 * selector drawables and gives only the clicked item its pressed drawable.
 */
package cn.jaldanor.android.wuxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;

/**
 * 这是今日无锡展开后的下级标题
 * 
 * @ClassName: SubtitleView
 */
public class SubtitleView extends RelativeLayout {
	private Context mContext;
	ImageView ivSubFood, ivSubFun, ivSubNews, ivSubPlace, ivSubRNews,
			ivSubTopic, ivToRight;
	RelativeLayout rlSubFood, rlSubFun, rlSubNews, rlSubPlace, rlSubRNews,
			rlSubTopic;
	HorizontalScrollView scrollView;
	LayoutInflater lInflater;

	/**
	 * Must run before initView, since setSingleSizes reads this width once; until it is set the
	 * field is 0.
	 */
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	/** 设备屏幕宽度 */
	private int screenWidth;

	public SubtitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public SubtitleView(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Inflation comes first because findViewById only finds the children once they are attached to
	 * this view. The sizing and listener steps then rely on those fields being set.
	 */
	public void initView() {
		lInflater = LayoutInflater.from(mContext);
		lInflater.inflate(R.layout.view_today_subtitle, this);
		rlSubFood = (RelativeLayout) findViewById(R.id.rl_sub_food);
		rlSubFun = (RelativeLayout) findViewById(R.id.rl_sub_fun);
		rlSubNews = (RelativeLayout) findViewById(R.id.rl_sub_news);
		rlSubPlace = (RelativeLayout) findViewById(R.id.rl_sub_place);
		rlSubRNews = (RelativeLayout) findViewById(R.id.rl_sub_r_news);
		rlSubTopic = (RelativeLayout) findViewById(R.id.rl_sub_topic);
		ivSubFood = (ImageView) findViewById(R.id.iv_sub_food);
		ivSubFun = (ImageView) findViewById(R.id.iv_sub_fun);
		ivSubNews = (ImageView) findViewById(R.id.iv_sub_news);
		ivSubPlace = (ImageView) findViewById(R.id.iv_sub_place);
		ivSubRNews = (ImageView) findViewById(R.id.iv_sub_r_news);
		ivSubTopic = (ImageView) findViewById(R.id.iv_sub_topic);
		ivToRight = (ImageView) findViewById(R.id.iv_sub_to_right);
		scrollView = (HorizontalScrollView) findViewById(R.id.hsv_subtitle);

		setSingleSizes();
		doListener();
		firstSet();
	}

	private void setSingleSizes() {
		// The cast needs the food block's parent in the layout to be a LinearLayout, or it throws
		// ClassCastException. This one params object is set on all six blocks, so they share it
		// and any later change to it affects every block.
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) rlSubFood.getLayoutParams();
		// Four blocks fit across the screen after 60 pixels are kept for six gaps of 10. Integer
		// division drops the remainder, so widths of 480 and 481 both give 105.
		int width = (screenWidth - 10*6) / 4;
		lParams.width = width;
		Log.v("小标题宽度", width + "");
		rlSubFood.setLayoutParams(lParams);
		rlSubFun.setLayoutParams(lParams);
		rlSubNews.setLayoutParams(lParams);
		rlSubPlace.setLayoutParams(lParams);
		rlSubTopic.setLayoutParams(lParams);
		rlSubRNews.setLayoutParams(lParams);
	}

	private void doListener() {
		setListener(ivSubFood);
		setListener(ivSubFun);
		setListener(ivSubNews);
		setListener(ivSubPlace);
		setListener(ivSubRNews);
		setListener(ivSubTopic);

		// 点击事件也放在整个块上
		setListener(rlSubFood);
		setListener(rlSubFun);
		setListener(rlSubPlace);
		setListener(rlSubNews);
		setListener(rlSubRNews);
		setListener(rlSubTopic);
	}

	private void setListener(View target) {
		target.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setIconPressById(v);
				Toast.makeText(mContext, "~~", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void setAllUnPress() {
		ivSubFood.setImageResource(R.drawable.img_tfood_selector);
		ivSubFun.setImageResource(R.drawable.img_tfun_selector);
		ivSubNews.setImageResource(R.drawable.img_tnews_selector);
		ivSubPlace.setImageResource(R.drawable.img_tplace_selector);
		ivSubRNews.setImageResource(R.drawable.img_tinfo_selector);
		ivSubTopic.setImageResource(R.drawable.img_ttopic_selector);
	}

	public void firstSet() {
		setAllUnPress();
		ivSubNews.setImageResource(R.drawable.img_today_news_press);
	}

	/**
	 * A block and its icon share a case, so a tap on either selects the item. setAllUnPress runs
	 * first to clear the old selection, and unknown ids change nothing.
	 */
	private void setIconPressById(View v) {
		switch (v.getId()) {
		case R.id.rl_sub_food:
		case R.id.iv_sub_food:
			setAllUnPress();
			ivSubFood.setImageResource(R.drawable.img_today_food_press);
			break;

		case R.id.rl_sub_fun:
		case R.id.iv_sub_fun:
			setAllUnPress();
			ivSubFun.setImageResource(R.drawable.img_today_fun_press);
			break;

		case R.id.rl_sub_news:
		case R.id.iv_sub_news:
			setAllUnPress();
			ivSubNews.setImageResource(R.drawable.img_today_news_press);
			break;

		case R.id.rl_sub_place:
		case R.id.iv_sub_place:
			setAllUnPress();
			ivSubPlace.setImageResource(R.drawable.img_today_place_press);
			break;

		case R.id.rl_sub_r_news:
		case R.id.iv_sub_r_news:
			setAllUnPress();
			ivSubRNews.setImageResource(R.drawable.img_today_info_press);
			break;

		case R.id.rl_sub_topic:
		case R.id.iv_sub_topic:
			setAllUnPress();
			ivSubTopic.setImageResource(R.drawable.img_today_topic_press);
			break;

		default:
			break;
		}
	}

}
