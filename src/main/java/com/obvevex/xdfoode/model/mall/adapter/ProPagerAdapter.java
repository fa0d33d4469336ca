/*
 * Feeds a ViewPager with one full-size ImageView per picture URL. Each page's view is created on
 * demand, loaded by ImageLoader with the shared options, and used itself as the page key.
 */
package com.obvevex.xdfoode.model.mall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvevex.xdfoode.util.ImageLoaderUtil;

import java.util.List;

/**
 * The pictures of a goods, one page each.
 */
public class ProPagerAdapter extends PagerAdapter {

	private Context mContext;
	private List<String> mImages;

	public ProPagerAdapter(Context context, List<String> images) {
		mContext = context;
		mImages = images;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages instead of failing.
		return mImages == null ? 0 : mImages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity is enough because instantiateItem returns the very view it added.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView img = new ImageView(mContext);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(mImages.get(position), img,
				ImageLoaderUtil.mHallIconLoaderOptions);
		container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return img;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key passed back is that same ImageView, so removing it undoes instantiateItem.
		container.removeView((View) object);
	}
}
