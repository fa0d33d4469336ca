/*
 * Builds one DisplayImageOptions when the nested class loads and shares it among all banner loads.
 * Images are kept in memory and on disk, so a repeated banner is not fetched again.
 */
package com.obvevex.xdfoode.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obvevex.xdfoode.R;

/**
 * Cached display options for banner pictures.
 */
public class ImageCacheUtil {

	public static class OPTIONS {
		/** Banners: a placeholder while loading, the "no image" picture for a missing or bad URL. */
		public static DisplayImageOptions default_options2 = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading).showImageForEmptyUri(R.drawable.ic_img_no_url)
				.showImageOnFail(R.drawable.ic_img_no_url).cacheInMemory(true).cacheOnDisk(true)
				.build();
	}
}
