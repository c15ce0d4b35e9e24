/*
 * Touch listener that dims a view to 60% opacity while pressed and restores it on release or
 * cancel.
 */
package cn.jaldanor.android.wuxi.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时控件变暗，松开后恢复
 */
public class TouchLight implements View.OnTouchListener {

	public TouchLight() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setAlpha(0.6f);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			v.setAlpha(1f);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;
	}
}
