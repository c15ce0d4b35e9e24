/*
 * Stand-in for the AMap SDK's MapController: moves and zooms its MapView.
 * animateTo moves at once (no animation).
 */
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.setCenter(point);
	}

	public void animateTo(GeoPoint point) {
		mapView.setCenter(point);
	}

	public int setZoom(int zoom) {
		return mapView.setZoom(zoom);
	}
}
