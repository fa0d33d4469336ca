/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here): a plain view that shows
 * each marker's icon at its place around the map's centre (a flat projection: 256 * 2^zoom pixels
 * for 360 degrees), the icon's bottom centre on the point. A click on a marker's icon goes to the
 * map's marker click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MapView extends FrameLayout {
	private final BaiduMap mMap = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaiduMap getMap() {
		return mMap;
	}

	/** Nothing runs in the background to pause. */
	public void onPause() {
	}

	/**
	 * Empty here, whereas Baidu's MapView.onResume resumes drawing the map.
	 */
	public void onResume() {
	}

	public void onDestroy() {
		removeAllViews();
	}

	void addMarkerView(final Marker marker, BitmapDescriptor icon) {
		ImageView view = new ImageView(getContext());
		if (icon != null && icon.getBitmap() != null) {
			view.setImageBitmap(icon.getBitmap());
		}
		view.setTag(marker);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMap.onMarkerClick(marker);
			}
		});
		// A marker with a higher zIndex is drawn over the others.
		int index = 0;
		while (index < getChildCount() && ((Marker) getChildAt(index).getTag()).mZIndex <= marker.mZIndex) {
			index++;
		}
		addView(view, index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		MapStatus status = mMap.mStatus;
		// Latitude is scaled linearly like longitude here, while Baidu's map uses a Mercator
		// projection.
		double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Marker marker = (Marker) child.getTag();
			int x = (int) ((right - left) / 2 + (marker.mPosition.longitude - status.target.longitude)
					* pixelsPerDegree);
			int y = (int) ((bottom - top) / 2 - (marker.mPosition.latitude - status.target.latitude)
					* pixelsPerDegree);
			int width = child.getMeasuredWidth();
			child.layout(x - width / 2, y - child.getMeasuredHeight(), x - width / 2 + width, y);
		}
	}
}
