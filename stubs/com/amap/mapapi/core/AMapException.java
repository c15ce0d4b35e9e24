/*
 * Stand-in for the AMap SDK's AMapException: the checked error of its services
 * (here thrown by Route.calculateRoute for a route it cannot work out).
 */
package com.amap.mapapi.core;

public class AMapException extends Exception {
	private static final long serialVersionUID = 1L;

	public AMapException(String message) {
		super(message);
	}
}
