/*
 * Stand-in for the Baidu location SDK (a location device that can't be had here). Once started, it
 * reports to its listeners, on the main thread, the position that Android's LocationManager last
 * knew (GPS first, then the network), or a fix of 0/0 when it knows none; then again every scan
 * span, until stopped.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final Runnable mReport = new Runnable() {
		@Override
		public void run() {
			report();
		}
	};

	public LocationClient(Context context) {
		mContext = context.getApplicationContext();
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void start() {
		if (!mStarted) {
			mStarted = true;
			mHandler.post(mReport);
		}
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mReport);
	}

	public boolean isStarted() {
		return mStarted;
	}

	/** Reports again now, if started. */
	public void requestLocation() {
		if (mStarted) {
			mHandler.removeCallbacks(mReport);
			mHandler.post(mReport);
		}
	}

	private void report() {
		if (!mStarted) {
			return;
		}
		Location known = lastKnownLocation();
		// Degrees are passed on as LocationManager gives them, whatever coordinate type the option
		// set; the Baidu SDK returns the type set with setCoorType.
		BDLocation location = known == null ? new BDLocation(0, 0) : new BDLocation(
				known.getLatitude(), known.getLongitude());
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
			listener.onReceiveLocation(location);
		}
		if (mStarted && mOption.mScanSpan >= 1000) {
			mHandler.postDelayed(mReport, mOption.mScanSpan);
		}
	}

	private Location lastKnownLocation() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (String provider : providers) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			} catch (SecurityException e) {
				// No location permission: no fix from this provider.
			} catch (IllegalArgumentException e) {
				// The device lacks this provider.
			}
		}
		return null;
	}
}
