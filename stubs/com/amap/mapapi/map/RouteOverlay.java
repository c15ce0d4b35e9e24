/*
 * Stand-in for the AMap SDK's RouteOverlay: draws a Route on a MapView (its
 * line, a green start and a red end mark) and can show a bubble with the
 * route's length at its start.
 */
package com.amap.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import com.amap.mapapi.route.Route;

public class RouteOverlay extends Overlay {
	private final MapActivity activity;
	private final Route route;
	private MapView mapView;
	private boolean popup;
	private View popupView;

	public RouteOverlay(MapActivity activity, Route route) {
		this.activity = activity;
		this.route = route;
	}

	/** The route's ends can't be dragged in this stand-in. */
	public void enableDrag(boolean enable) {
	}

	public void enablePopup(boolean enable) {
		popup = enable;
	}

	public void addToMap(MapView mapView) {
		this.mapView = mapView;
		mapView.getOverlays().add(this);
		mapView.postInvalidate();
	}

	/** Shows the bubble of leg index (this route has the one leg, 0). */
	public void showPopupWindow(int index) {
		if (!popup || mapView == null || index != 0) {
			return;
		}
		if (popupView != null) {
			mapView.removeView(popupView);
		}
		TextView text = new TextView(activity);
		text.setText(String.format("全程约%.1f公里", route.getLength() / 1000.0));
		text.setTextColor(Color.BLACK);
		text.setBackgroundColor(Color.WHITE);
		text.setPadding(8, 4, 8, 4);
		popupView = text;
		mapView.addView(text, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, route.getStartPos(), MapView.LayoutParams.BOTTOM_CENTER));
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection projection = mapView.getProjection();
		Point a = projection.toPixels(route.getStartPos(), null);
		Point b = projection.toPixels(route.getTargetPos(), null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(6);
		paint.setColor(Color.rgb(40, 90, 220));
		canvas.drawLine(a.x, a.y, b.x, b.y, paint);
		paint.setColor(Color.rgb(30, 160, 60));
		canvas.drawCircle(a.x, a.y, 10, paint);
		paint.setColor(Color.rgb(220, 40, 40));
		canvas.drawCircle(b.x, b.y, 10, paint);
	}
}
