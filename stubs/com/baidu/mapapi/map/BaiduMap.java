/*
 * Stand-in for the Baidu map SDK's BaiduMap: the state of a MapView (markers,
 * centre, map type, shown info window) and its marker-click listener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the overlays, centre, map type, shown info window and marker listener that its MapView
 * reads when drawing and handling taps.
 */
public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	private final MapView mapView;
	final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
	LatLng center = new LatLng(0, 0);
	int mapType = MAP_TYPE_NORMAL;
	OnMarkerClickListener markerClickListener;
	InfoWindow infoWindow;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.build();
		overlays.add(overlay);
		mapView.postInvalidate();
		return overlay;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			center = update.target;
			mapView.requestLayout();
			mapView.invalidate();
		}
	}

	public void setMapType(int type) {
		mapType = type;
		mapView.invalidate();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		mapView.addView(window.view);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			mapView.removeView(infoWindow.view);
			infoWindow = null;
		}
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
