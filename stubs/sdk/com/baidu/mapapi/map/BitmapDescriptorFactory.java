/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here): makes marker icons from
 * the app's drawables, read through the context given to SDKInitializer.initialize.
 */
package com.baidu.mapapi.map;

import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(BitmapFactory.decodeResource(SDKInitializer.getContext()
				.getResources(), resourceId));
	}
}
