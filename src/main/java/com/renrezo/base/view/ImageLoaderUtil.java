/*
 * One shared, prebuilt set of display options: a loading drawable while fetching, a placeholder
 * for empty or failed URLs, and caching in memory and on disk.
 */
package com.renrezo.base.view;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renrezo.R;

/**
 * Display options for the library's images.
 */
public class ImageLoaderUtil {
	public static DisplayImageOptions mHallIconLoaderOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading).showImageForEmptyUri(R.drawable.ic_img_no_url)
			.showImageOnFail(R.drawable.ic_img_no_url).cacheInMemory(true).cacheOnDisk(true).build();
}
