/*
 * Shows up to ten keywords as clickable text. Callers add words with feedKeyword, set the duration
 * and click listener, then call go2Show, which rebuilds every child view and stores one random
 * horizontal offset per word. onLayout then puts child i on row i at offsets[i]. Duration and
 * listener must be set before go2Show, because they are copied into each new view and animation at
 * that moment.
 */
package cn.jaldanor.android.wuxi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;
import java.util.Vector;

/**
 * 关键字云：把关键字分行散布在视图中，点击关键字交给设置的监听
 */
public class KeywordsFlow extends FrameLayout {

	/** 最多显示的关键字个数 */
	public static final int MAX = 10;
	/** go2Show 的动画类型：飞入 */
	public static final int ANIMATION_IN = 1;

	private Vector<String> keywords = new Vector<String>();
	private long duration;
	private View.OnClickListener itemClickListener;
	private Random random = new Random();
	/**
	 * One random fraction in [0, 1) per row; sized MAX because feedKeyword caps the list at MAX,
	 * so offsets[i] always exists.
	 */
	private float[] offsets = new float[MAX];

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	/** 添加关键字，已满时返回false */
	public boolean feedKeyword(String keyword) {
		if (keywords.size() >= MAX) {
			return false;
		}
		return keywords.add(keyword);
	}

	/** 显示已添加的关键字，animType 为 ANIMATION_IN 时淡入放大 */
	public void go2Show(int animType) {
		removeAllViews();
		int[] colors = { Color.WHITE, Color.YELLOW, Color.CYAN };
		for (int i = 0; i < keywords.size(); i++) {
			TextView txt = new TextView(getContext());
			txt.setText(keywords.get(i));
			txt.setTextColor(colors[i % colors.length]);
			// Text size is 14 to 21 inclusive, since nextInt(8) returns 0 to 7.
			txt.setTextSize(14 + random.nextInt(8));
			txt.setPadding(8, 4, 8, 4);
			txt.setOnClickListener(itemClickListener);
			offsets[i] = random.nextFloat();
			addView(txt);
			if (animType == ANIMATION_IN) {
				AnimationSet set = new AnimationSet(true);
				set.addAnimation(new AlphaAnimation(0f, 1f));
				set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f));
				set.setDuration(duration);
				txt.startAnimation(set);
			}
		}
	}

	/** 每个关键字占一行，行内横向位置随机 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int width = right - left;
		// The height is split into MAX equal rows whether or not all are filled: 500 px gives rows
		// of 50.
		int rowHeight = (bottom - top) / MAX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			// Scales the free width by the stored fraction: view 300 wide, child 100, offset 0.5
			// gives x = 100; a child wider than the view gets x = 0.
			int x = (int) (Math.max(0, width - w) * offsets[i]);
			int y = i * rowHeight;
			child.layout(x, y, x + w, y + child.getMeasuredHeight());
		}
	}
}
