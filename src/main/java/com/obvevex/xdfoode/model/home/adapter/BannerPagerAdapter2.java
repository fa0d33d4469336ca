/*
 * Pages a list of image entries, with one full-size ImageView per page. Each page loads its
 * thumbnail URL and opens the ad detail for its entry's id on tap. The ViewPager builds and
 * removes pages through instantiateItem and destroyItem.
 */
package com.obvevex.xdfoode.model.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvevex.xdfoode.bean.ImageEntity;
import com.obvevex.xdfoode.util.ImageCacheUtil;
import com.obvevex.xdfoode.util.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter2 extends PagerAdapter {

	private Context mContext;
	private ArrayList<ImageEntity> mData;

	public BannerPagerAdapter2(Context context, List<ImageEntity> data) {
		mContext = context;
		// The list must be an ArrayList or null, since it is cast; a null list gives zero pages.
		mData = (ArrayList<ImageEntity>) data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the ImageView itself, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		Log.e("-------------", "+++++++++++++++");
		ImageView view = new ImageView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		view.setLayoutParams(params);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// An empty or null thumb leaves the image blank, but the page still responds to taps.
		if (!TextUtils.isEmpty(mData.get(position).getThumb())) {
			ImageLoader.getInstance().displayImage(mData.get(position).getThumb(), view, ImageCacheUtil.OPTIONS.default_options2);
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UIHelper.toAdInfoActivity(mContext, mData.get(position).getId());
			}
		});
		container.addView(view);
		return view;
	}

}
