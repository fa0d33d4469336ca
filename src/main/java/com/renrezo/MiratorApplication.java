/*
 * Sets the static instance, copies the display's pixel size into Constants and starts the
 * universal image loader with default settings when the process starts; getInstance returns null
 * until onCreate has run.
 */
package com.renrezo;

import android.app.Application;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renrezo.base.utils.Constants;

/**
 * The library's application: sets up the image loader and records the screen size.
 */
public class MiratorApplication extends Application {
	private static MiratorApplication mInstance;

	public static MiratorApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Constants.SCREEN_WIDTH = metrics.widthPixels;
		Constants.SCREEN_HEIGHT = metrics.heightPixels;
		// ImageLoader has to be initialised before any image is displayed, and the application's
		// onCreate runs before any screen.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
