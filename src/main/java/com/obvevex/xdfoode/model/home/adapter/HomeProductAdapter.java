/*
 * Turns each Product of the shared list into an item_home_recommend_pro row for a list or a grid.
 * getView inflates a row only once, keeps its image and text views in a ViewHolder tag, and
 * refills them when the row is reused. The picture is loaded through the Universal Image Loader
 * singleton with the shared hall icon options.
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
import com.obvevex.xdfoode.model.pcenter.bean.Product;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Home recommended goods grid: image, name and price of each product. The list is held by
 * reference, so the caller refills it and calls notifyDataSetChanged.
 */
public class HomeProductAdapter extends BaseAdapter {
	private Context mContext;
	private List<Product> mItemList;

	public HomeProductAdapter(Context context, List<Product> items) {
		mContext = context;
		mItemList = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView assume a non-null list.
		return (null != mItemList) ? mItemList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids describe places in the list, not particular
		// products.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_home_recommend_pro, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so no view lookup is repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		Product product = mItemList.get(position);
		holder.name.setText(product.getName());
		// The price is shown exactly as getNewPrice returns it, with the full-width yuan sign in
		// front; nothing is formatted or rounded here.
		holder.price.setText("￥" + product.getNewPrice());
		// The image arrives asynchronously. The shared options decide what is shown until then and
		// how the picture is cached.
		ImageLoader.getInstance().displayImage(product.getImage(), holder.image,
				ImageLoaderUtil.mHallIconLoaderOptions);
		return convertView;
	}

	class ViewHolder {
		private ImageView image;
		private TextView name;
		private TextView price;
	}
}
