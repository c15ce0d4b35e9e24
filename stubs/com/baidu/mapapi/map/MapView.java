/*
 * Stand-in for the Baidu map SDK's MapView: a ViewGroup showing its BaiduMap
 * over a plain background (no tiles are fetched or rendered). Positions go to
 * pixels with a Web-Mercator projection around the centre at zoom 15; markers
 * are drawn bottom centre on their position, the info window is a child laid
 * out above its position, and a tap on a marker's image goes to the map's
 * marker-click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

/**
 * Paints a flat colour for each map type, where the Baidu SDK draws map tiles, then places markers
 * through a Web-Mercator projection at fixed zoom 15 and hands taps on a marker's image to the
 * map's listener.
 */
public class MapView extends ViewGroup {
	/**
	 * Zoom never changes in this stub, unlike the Baidu SDK's map, which can be zoomed.
	 */
	private static final double WORLD = 256 * Math.pow(2, 15);
	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.hideInfoWindow();
		map.overlays.clear();
	}

	private static double worldX(double lon) {
		return (lon + 180.0) / 360.0 * WORLD;
	}

	private static double worldY(double lat) {
		double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * WORLD;
	}

	private Point toPixels(LatLng p) {
		return new Point((int) Math.round(getWidth() / 2.0 + worldX(p.longitude) - worldX(map.center.longitude)),
				(int) Math.round(getHeight() / 2.0 + worldY(p.latitude) - worldY(map.center.latitude)));
	}

	/** The marker's image, placed bottom centre on its position. */
	private Rect markerBounds(Marker marker, Drawable d) {
		Point p = toPixels(marker.getPosition());
		int w = d == null ? 32 : Math.max(d.getIntrinsicWidth(), 1);
		int h = d == null ? 32 : Math.max(d.getIntrinsicHeight(), 1);
		return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
	}

	private Drawable icon(Marker marker) {
		return marker.icon == null ? null : getContext().getResources().getDrawable(marker.icon.resId);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		measureChildren(widthSpec, heightSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		InfoWindow window = map.infoWindow;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			Point p = window != null && child == window.view && window.position != null
					? toPixels(window.position) : new Point(getWidth() / 2, getHeight() / 2);
			int y = p.y + (window != null && child == window.view ? window.yOffset : 0) - h;
			child.layout(p.x - w / 2, y, p.x - w / 2 + w, y + h);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(map.mapType == BaiduMap.MAP_TYPE_SATELLITE
				? Color.rgb(46, 74, 52) : Color.rgb(238, 234, 222));
		for (Overlay overlay : map.overlays) {
			if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null) {
				Marker marker = (Marker) overlay;
				Drawable d = icon(marker);
				if (d != null) {
					d.setBounds(markerBounds(marker, d));
					d.draw(canvas);
				}
			}
		}
		super.dispatchDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP && map.markerClickListener != null) {
			for (int i = map.overlays.size() - 1; i >= 0; i--) {
				Overlay overlay = map.overlays.get(i);
				if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null
						&& markerBounds((Marker) overlay, icon((Marker) overlay))
								.contains((int) event.getX(), (int) event.getY())) {
					map.markerClickListener.onMarkerClick((Marker) overlay);
					return true;
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
