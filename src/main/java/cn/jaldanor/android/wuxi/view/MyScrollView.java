/*
 * A ScrollView that passes every touch event to a MyScrollViewFling callback and to a
 * GestureDetector before normal scrolling. When a scroll gesture moves further horizontally than
 * vertically, it records the direction in the static flingState and passes the step distance to
 * the callback. The static isClick flag becomes true on a press and false once the finger moves.
 * flingState and isClick are static, so all instances share them. setMyScrollViewFling must be
 * called before any touch arrives, because dispatchTouchEvent calls the callback without a null
 * check.
 */
package cn.jaldanor.android.wuxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 滑动选择
 */
public class MyScrollView extends ScrollView implements GestureDetector.OnGestureListener {
	public final static char FLING_CLICK = 0;
	public final static char FLING_LEFT = 1;
	public final static char FLING_RIGHT = 2;
	public static char flingState = FLING_CLICK;

	private boolean canScroll = false;

	private MyScrollViewFling fling;

	private Context mContext;

	public static boolean isClick = false;

	private GestureDetector gd;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// The detector uses this view as its listener, so the onDown, onScroll and other methods
		// below receive its callbacks.
		gd = new GestureDetector(this);

	}
	

	public MyScrollView(Context context) {
		super(context);
		this.mContext = context;
		gd = new GestureDetector(this);

	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public void setMyScrollViewFling(MyScrollViewFling myscrollviewfling) {
		this.fling = myscrollviewfling;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The callback sees every event first, including up and cancel, then the detector runs,
		// then super performs the ordinary scroll. The detector's return value is discarded, so
		// onScroll cannot stop the vertical scroll.
		fling.doFlingOver(ev);
		gd.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			isClick = true;
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {

			isClick = false;

		}

		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	/**
	 * 是否为横向滑动
	 * 
	 * @param e1
	 *            第一次的按压点
	 * @param e2
	 *            滑动过程点
	 * @return 横向位移大于纵向位移时为true
	 */
	private boolean isTouch(MotionEvent e1, MotionEvent e2) {

		// Equal horizontal and vertical travel counts as vertical.
		return Math.abs(e2.getY() - e1.getY()) < Math.abs(e2.getX() - e1.getX());
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (isTouch(e1, e2)) {
			// GestureDetector gives distanceX as the previous x minus the current x, so a positive
			// value means the finger moved left. For example, going from x=200 to x=150 gives 50,
			// which sets FLING_RIGHT and calls doFlingLeft(50).
			if (distanceX > 0) {

				flingState = FLING_RIGHT;
				Log.v("~~~~~~~~~~~", "\ufffd\ufffddistanceX=" + distanceX);
				fling.doFlingLeft(distanceX);
			} else if (distanceX < 0) {

				flingState = FLING_LEFT;
				Log.v("~~~~~~~~~~~", "\ufffd\ufffddistanceX=" + distanceX);
				fling.doFlingRight(distanceX);
			}
			return false;
		} else {
			return true;
		}

	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Callbacks the owner implements. doFlingLeft and doFlingRight receive the signed per-step
	 * distanceX, and doFlingOver receives every raw touch event.
	 */
	public interface MyScrollViewFling {
		public void doFlingLeft(float f);

		public void doFlingRight(float f);

		public void doFlingOver(MotionEvent ev);
	}
}
