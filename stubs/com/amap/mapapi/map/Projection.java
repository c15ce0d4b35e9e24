/*
 * Stand-in for the AMap SDK's Projection: converts between GeoPoints and the
 * MapView's pixels with a Web-Mercator projection (256-pixel world at zoom 0)
 * around the map's centre at its zoom level.
 */
package com.amap.mapapi.map;

import android.graphics.Point;

import com.amap.mapapi.core.GeoPoint;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double worldSize() {
		return 256.0 * Math.pow(2, mapView.getZoomLevel());
	}

	private static double worldX(double lonDeg, double size) {
		return (lonDeg + 180.0) / 360.0 * size;
	}

	private static double worldY(double latDeg, double size) {
		double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latDeg))));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		double size = worldSize();
		GeoPoint c = mapView.getMapCenter();
		double dx = worldX(in.getLongitudeE6() / 1E6, size) - worldX(c.getLongitudeE6() / 1E6, size);
		double dy = worldY(in.getLatitudeE6() / 1E6, size) - worldY(c.getLatitudeE6() / 1E6, size);
		out.set((int) Math.round(mapView.getWidth() / 2.0 + dx),
				(int) Math.round(mapView.getHeight() / 2.0 + dy));
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		double size = worldSize();
		GeoPoint c = mapView.getMapCenter();
		double wx = worldX(c.getLongitudeE6() / 1E6, size) + x - mapView.getWidth() / 2.0;
		double wy = worldY(c.getLatitudeE6() / 1E6, size) + y - mapView.getHeight() / 2.0;
		double lon = wx / size * 360.0 - 180.0;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
		return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
	}
}
