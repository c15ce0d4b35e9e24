/*
 * Stand-in for the Baidu location SDK's LocationClientOption: how a
 * LocationClient reports (the scan span between fixes, in ms; below 1000 it
 * reports once). Mode, coordinate type and address are kept but change nothing
 * here.
 */
package com.baidu.location;

public class LocationClientOption {
	LocationMode mode = LocationMode.Hight_Accuracy;
	String coorType;
	int scanSpan;
	boolean needAddress;

	public void setLocationMode(LocationMode mode) {
		this.mode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public enum LocationMode {
		Hight_Accuracy
	}
}
