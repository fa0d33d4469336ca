/*
 * Stand-in for the Baidu location SDK (a location device that can't be had here): how a
 * LocationClient reports. Only the scan span changes what the stand-in does: it gives positions as
 * Android's LocationManager has them, with no address and no direction.
 */
package com.baidu.location;

public class LocationClientOption {
	int mScanSpan;

	public enum LocationMode {
		/** GPS first, then the network. */
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	/**
	 * Ignored here; the Baidu SDK returns positions in this coordinate type.
	 */
	public void setCoorType(String coorType) {
	}

	/** Milliseconds between reports; below 1000, the client reports once per start. */
	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
	}
}
