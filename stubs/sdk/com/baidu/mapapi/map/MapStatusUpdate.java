/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here): a change of the map's
 * centre and zoom.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	final MapStatus mStatus;

	MapStatusUpdate(MapStatus status) {
		mStatus = status;
	}
}
