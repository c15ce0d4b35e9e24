/*
 * Vertical container that adds a header above its XML children and a footer below them, so a list
 * can be dragged down to refresh or up to load more. The header starts with a negative top margin
 * equal to its height. Changing that one margin shifts every child, which reveals the header or
 * the footer. onInterceptTouchEvent grabs a drag once the list is at an edge, and onTouchEvent
 * moves the views and raises a listener past the threshold. The view then stays in its refreshing
 * state until onHeaderRefreshComplete or onFooterRefreshComplete is called.
 */
package cn.jaldanor.android.wuxi.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;

/**
 * 下拉刷新、上拉加载的容器：头部(refresh_header)在列表上方，底部(refresh_footer)在列表下方，
 * 都藏在可见区之外，拖动列表到顶或到底时露出；拉过头部(底部)的高度后松手即通知监听器。
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * mPullState holds PULL_DOWN, PULL_UP or 0 when no pull is in progress.
	 */
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private View mHeaderView;
	private View mFooterView;
	/**
	 * Measured once at creation and used both as the hidden offset and as the trigger distance.
	 */
	private int mHeaderHeight;
	private int mFooterHeight;
	private AdapterView<?> mAdapterView;
	private int mLastY;
	private int mPullState;
	/**
	 * Set when a pull triggers; startPull refuses new pulls until a complete method clears it.
	 */
	private boolean mRefreshing;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
		// Measured before any layout pass, so the height has to come from an unconstrained
		// measure.
		mHeaderHeight = measuredHeight(mHeaderView);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		// A negative top margin of the full height puts the header just above the visible area.
		params.topMargin = -mHeaderHeight;
		addView(mHeaderView, params);
	}

	/**
	 * UNSPECIFIED specs let the view report its natural height with no parent limit.
	 */
	private static int measuredHeight(View view) {
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Added in onFinishInflate so it follows the children declared in XML and sits below the
		// list.
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		mFooterHeight = measuredHeight(mFooterView);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
		for (int i = 0; i < getChildCount(); i++) {
			// If several children are AdapterViews, the loop keeps the last one.
			if (getChildAt(i) instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
			}
		}
	}

	private boolean atTop() {
		// With no list, or an empty one, pulling down is always allowed.
		if (mAdapterView == null || mAdapterView.getCount() == 0) return true;
		View first = mAdapterView.getChildAt(0);
		// The first row must be position 0 and fully shown, not scrolled partly off the top.
		return mAdapterView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
	}

	private boolean atBottom() {
		if (mAdapterView == null || mAdapterView.getCount() == 0) return true;
		View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
		// The last row must be the final item and end within the list's height.
		return mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& (last == null || last.getBottom() <= mAdapterView.getHeight());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			// mLastY is set only on ACTION_DOWN, so later dy values are the total drag from the
			// touch point.
			mLastY = y;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			return startPull(y - mLastY);
		}
		return false;
	}

	/** Whether a drag of dy starts a pull: down at the top of the list, up at its bottom. */
	private boolean startPull(int dy) {
		// A 5-pixel slop keeps small taps and jitters from starting a pull.
		if (!mRefreshing && dy > 5 && atTop()) {
			mPullState = PULL_DOWN;
		} else if (!mRefreshing && dy < -5 && atBottom()) {
			mPullState = PULL_UP;
		}
		// Stays true for the rest of the gesture once set, until ACTION_UP or ACTION_CANCEL resets
		// the state.
		return mPullState != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int dy = (int) e.getRawY() - mLastY;
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = (int) e.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPullState == 0) {
				// Covers gestures that reach onTouchEvent directly, without interception.
				startPull(dy);
			}
			if (mPullState == PULL_DOWN) {
				// The views move half as far as the finger: with a 60px header, a 150px drag shows
				// 75px and switches to the release label.
				int shown = Math.max(dy / 2, 0);
				setHeaderTopMargin(shown - mHeaderHeight);
				setLabel(mHeaderView, R.id.pull_to_refresh_text, shown >= mHeaderHeight
						? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
			} else if (mPullState == PULL_UP) {
				int shown = Math.max(-dy / 2, 0);
				// A more negative margin lifts the whole column, pulling the footer up into view.
				setHeaderTopMargin(-mHeaderHeight - shown);
				setLabel(mFooterView, R.id.pull_to_load_text, shown >= mFooterHeight
						? R.string.pull_to_refresh_footer_release_label : R.string.pull_to_refresh_footer_pull_label);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Uses the same halved distance: a 150px drag (75 ≥ 60) triggers a refresh, while
			// 100px (50) snaps back.
			if (mPullState == PULL_DOWN && dy / 2 >= mHeaderHeight) {
				mRefreshing = true;
				// A zero margin keeps the header fully shown while the refresh runs.
				setHeaderTopMargin(0);
				setLabel(mHeaderView, R.id.pull_to_refresh_text, R.string.pull_to_refresh_refreshing_label);
				mHeaderView.findViewById(R.id.pull_to_refresh_progress).setVisibility(VISIBLE);
				if (mOnHeaderRefreshListener != null) mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else if (mPullState == PULL_UP && -dy / 2 >= mFooterHeight) {
				mRefreshing = true;
				// Lifts the column by the footer's height, so the footer stays in view.
				setHeaderTopMargin(-mHeaderHeight - mFooterHeight);
				setLabel(mFooterView, R.id.pull_to_load_text, R.string.pull_to_refresh_footer_refreshing_label);
				mFooterView.findViewById(R.id.pull_to_load_progress).setVisibility(VISIBLE);
				if (mOnFooterRefreshListener != null) mOnFooterRefreshListener.onFooterRefresh(this);
			} else {
				// Below the threshold, the header slides back to its hidden position.
				setHeaderTopMargin(-mHeaderHeight);
			}
			mPullState = 0;
			return true;
		}
		return true;
	}

	private void setHeaderTopMargin(int margin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = margin;
		mHeaderView.setLayoutParams(params);
	}

	private static void setLabel(View parent, int id, int text) {
		((TextView) parent.findViewById(id)).setText(text);
	}

	public void onHeaderRefreshComplete() {
		mRefreshing = false;
		setHeaderTopMargin(-mHeaderHeight);
		setLabel(mHeaderView, R.id.pull_to_refresh_text, R.string.pull_to_refresh_pull_label);
		mHeaderView.findViewById(R.id.pull_to_refresh_progress).setVisibility(GONE);
	}

	public void onFooterRefreshComplete() {
		mRefreshing = false;
		// Resetting the header margin also drops the footer back out of view.
		setHeaderTopMargin(-mHeaderHeight);
		setLabel(mFooterView, R.id.pull_to_load_text, R.string.pull_to_refresh_footer_pull_label);
		mFooterView.findViewById(R.id.pull_to_load_progress).setVisibility(GONE);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
