/*
 * Stand-in for the AMap SDK's OverlayItem: one marker of an ItemizedOverlay,
 * a point with a title (the snippet is not shown); the overlay draws its marker there.
 */
package com.amap.mapapi.core;

public class OverlayItem {
	private final GeoPoint point;
	private final String title;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}
}
