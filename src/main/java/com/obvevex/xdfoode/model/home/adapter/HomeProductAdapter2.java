/*
 * Adapts a list of GoodsInfo to item_home_recommend_pro2 rows, built like the Product grid:
 * inflate a row once, cache its views in a tagged ViewHolder, and refill them on every getView.
 * The list is kept by reference, so the caller's changes show after notifyDataSetChanged.
 */
package com.obvevex.xdfoode.model.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.GoodsInfo;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A store's recommended goods grid: image, name and price of each GoodsInfo.
 */
public class HomeProductAdapter2 extends BaseAdapter {
	private Context mContext;
	private List<GoodsInfo> mItemList;

	public HomeProductAdapter2(Context context, List<GoodsInfo> items) {
		mContext = context;
		mItemList = items;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, while getItem and getView expect a non-null list.
		return (null != mItemList) ? mItemList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position stands in for the id, so ids follow places in the list, not particular
		// goods.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_home_recommend_pro2, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			// A reused row brings its holder in its tag, so the views are not looked up again.
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsInfo goods = mItemList.get(position);
		holder.name.setText(goods.getGood_name());
		// The price is the raw getGood_price value with the full-width yuan sign in front,
		// unformatted.
		holder.price.setText("￥" + goods.getGood_price());
		ImageLoader.getInstance().displayImage(goods.getGood_img(), holder.image,
				ImageLoaderUtil.mHallIconLoaderOptions);
		return convertView;
	}

	class ViewHolder {
		private ImageView image;
		private TextView name;
		private TextView price;
	}
}
