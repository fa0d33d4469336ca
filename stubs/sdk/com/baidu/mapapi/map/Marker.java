/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here): a marker on the map, with
 * the extra data the app hangs on it.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	final LatLng mPosition;
	final int mZIndex;
	private Bundle mExtraInfo;

	Marker(MarkerOptions options) {
		mPosition = options.mPosition;
		mZIndex = options.mZIndex;
	}

	public void setExtraInfo(Bundle extraInfo) {
		mExtraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return mExtraInfo;
	}
}
