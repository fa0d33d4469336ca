/*
 * Stand-in for the Baidu location SDK (a location device that can't be had here): one position
 * fix, in degrees. Without a fix both are 0.
 */
package com.baidu.location;

public class BDLocation {
	private final double mLatitude;
	private final double mLongitude;

	BDLocation(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}
}
