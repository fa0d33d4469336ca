/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here): the map of a MapView. It
 * draws no base map and no "my location" layer; it keeps the markers, shown as their icons by the
 * MapView, the map's centre and zoom, and the marker click listener, which a tap on a marker calls.
 */
package com.baidu.mapapi.map;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private final MapView mView;
	MapStatus mStatus = new MapStatus.Builder().build();
	private OnMarkerClickListener mMarkerClickListener;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	BaiduMap(MapView view) {
		mView = view;
	}

	/** The stand-in draws no base map, of any type. */
	public void setMapType(int type) {
	}

	/** The stand-in draws no "my location" layer. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	/**
	 * Takes markers only; the Baidu SDK's addOverlay takes any OverlayOptions and returns an
	 * Overlay.
	 */
	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options);
		mView.addMarkerView(marker, options.mIcon);
		return marker;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mStatus = update.mStatus;
		mView.requestLayout();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	void onMarkerClick(Marker marker) {
		if (mMarkerClickListener != null) {
			mMarkerClickListener.onMarkerClick(marker);
		}
	}
}
