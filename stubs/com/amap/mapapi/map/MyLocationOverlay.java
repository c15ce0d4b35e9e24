/*
 * Stand-in for the AMap SDK's MyLocationOverlay: draws the device's last known
 * position (from LocationManagerProxy's "lbs") as a dot with its accuracy
 * circle and, while the compass is on, a north arrow in the map's corner
 * (no sensors are read: the map is always north-up).
 */
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.location.LocationManagerProxy;

public class MyLocationOverlay extends Overlay {
	private final Context context;
	private final MapView mapView;
	private boolean myLocation = true;
	private boolean compass;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
	}

	public void enableCompass() {
		compass = true;
		mapView.postInvalidate();
	}

	public void disableCompass() {
		compass = false;
		mapView.postInvalidate();
	}

	public void disableMyLocation() {
		myLocation = false;
		mapView.postInvalidate();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Location location = myLocation
				? LocationManagerProxy.getInstance(context).getLastKnownLocation("lbs") : null;
		if (location != null) {
			GeoPoint gp = new GeoPoint((int) (location.getLatitude() * 1E6),
					(int) (location.getLongitude() * 1E6));
			Point p = mapView.getProjection().toPixels(gp, null);
			double metresPerPixel = 156543.03 * Math.cos(Math.toRadians(location.getLatitude()))
					/ Math.pow(2, mapView.getZoomLevel());
			paint.setColor(Color.argb(60, 30, 110, 230));
			canvas.drawCircle(p.x, p.y, (float) (location.getAccuracy() / metresPerPixel), paint);
			paint.setColor(Color.rgb(30, 110, 230));
			canvas.drawCircle(p.x, p.y, 8, paint);
		}
		if (compass) {
			float cx = 40, cy = 40;
			paint.setColor(Color.WHITE);
			canvas.drawCircle(cx, cy, 24, paint);
			Path arrow = new Path();
			arrow.moveTo(cx, cy - 20);
			arrow.lineTo(cx - 8, cy);
			arrow.lineTo(cx + 8, cy);
			arrow.close();
			paint.setColor(Color.RED);
			canvas.drawPath(arrow, paint);
		}
	}
}
