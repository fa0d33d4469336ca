/*
 * Shows a list of image entries as full-size banner pages. Each page is a new ImageView that loads
 * the entry's thumb through the shared ImageLoader. Tapping a page opens the product info screen
 * for that entry's id. Pages are added to the container when they are created and removed when
 * they are destroyed. The view itself is the page key.
 */
package com.obvevex.xdfoode.util.adapter;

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

public class BannerPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<ImageEntity> mData;

    public BannerPagerAdapter(Context context, List<ImageEntity> path) {
        mContext = context;
        // The cast needs the list to be an ArrayList, or it throws ClassCastException. A null list
        // is allowed and gives a count of 0.
        mData = (ArrayList<ImageEntity>) path;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // This works because instantiateItem returns the ImageView itself as the page key.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Log.e("-------------", "+++++++++++++++");
        ImageView img = new ImageView(mContext);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        img.setLayoutParams(mParams);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        // A null or empty thumb skips loading, so the page stays blank but can still be tapped.
        if (!TextUtils.isEmpty(mData.get(position).getThumb())) {
            ImageLoader.getInstance().displayImage(mData.get(position).getThumb(), img, ImageCacheUtil.OPTIONS.default_options2);
        }
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final position ties each page to its own index, and the entry is read at tap
                // time.
                UIHelper.toProductInfoActivity(mContext, mData.get(position).getId());
            }
        });
        container.addView(img);
        return img;
    }
}
