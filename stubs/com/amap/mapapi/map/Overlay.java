/*
 * Stand-in for the AMap SDK's Overlay: something a MapView draws over the map
 * and offers taps to (topmost first).
 */
package com.amap.mapapi.map;

import android.graphics.Canvas;

import com.amap.mapapi.core.GeoPoint;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		draw(canvas, mapView, shadow);
		return false;
	}

	/** A tap at the given point; true when this overlay handled it. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
