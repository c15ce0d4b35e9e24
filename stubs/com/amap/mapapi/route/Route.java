/*
 * Stand-in for the AMap SDK's Route: no routing engine, a route here is the
 * straight leg between the two points with its great-circle length.
 */
package com.amap.mapapi.route;

import android.content.Context;

import com.amap.mapapi.core.AMapException;
import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class Route {
	private final GeoPoint start;
	private final GeoPoint target;

	private Route(GeoPoint start, GeoPoint target) {
		this.start = start;
		this.target = target;
	}

	public GeoPoint getStartPos() {
		return start;
	}

	public GeoPoint getTargetPos() {
		return target;
	}

	/** Length in metres. */
	public int getLength() {
		double lat1 = Math.toRadians(start.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(target.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((target.getLongitudeE6() - start.getLongitudeE6()) / 1E6);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
	}

	public static List<Route> calculateRoute(Context context, FromAndTo fromAndTo, int mode)
			throws AMapException {
		if (fromAndTo == null || fromAndTo.from == null || fromAndTo.to == null) {
			throw new AMapException("route needs a start and an end point");
		}
		List<Route> routes = new ArrayList<Route>();
		routes.add(new Route(fromAndTo.from, fromAndTo.to));
		return routes;
	}

	public static class FromAndTo {
		final GeoPoint from;
		final GeoPoint to;

		public FromAndTo(GeoPoint from, GeoPoint to, int trans) {
			this.from = from;
			this.to = to;
		}
	}
}
