/*
 * Holds two DisplayImageOptions built once at class load and shared by every caller; both cache in
 * memory and on disk.
 */
package com.obvevex.xdfoode.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obvevex.xdfoode.R;

/**
 * Display options for the app's images: goods and store pictures, and user portraits.
 */
public class ImageLoaderUtil {
	public static DisplayImageOptions mHallIconLoaderOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading).showImageForEmptyUri(R.drawable.ic_img_no_url)
			.showImageOnFail(R.drawable.ic_img_no_url).cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * Portraits show the default portrait while loading, for an empty address and on failure
	 * alike, so that one picture stands in for every missing state.
	 */
	public static DisplayImageOptions mUserIconLoaderOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_user_portrait)
			.showImageForEmptyUri(R.drawable.default_user_portrait)
			.showImageOnFail(R.drawable.default_user_portrait).cacheInMemory(true).cacheOnDisk(true)
			.build();
}
