/*
 * Adapts a list of ImageEntity to item_home_recommend_store rows, which have no price view. A row
 * is inflated once, its image and name views are cached in a tagged ViewHolder, and they are
 * refilled on every getView. The list is held by reference and read directly.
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
import com.obvevex.xdfoode.bean.ImageEntity;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Home hot stores grid: each store's cover (thumb) and name (title).
 */
public class HomeStoreAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageEntity> mItemList;

	public HomeStoreAdapter(Context context, List<ImageEntity> items) {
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
		// The position serves as the id, so ids are not tied to a particular store.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_home_recommend_store, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			// A recycled row keeps its holder in the tag, so no lookups are repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		ImageEntity store = mItemList.get(position);
		holder.name.setText(store.getTitle());
		// The cover is fetched asynchronously into the holder's ImageView with the shared hall
		// icon options.
		ImageLoader.getInstance().displayImage(store.getThumb(), holder.image,
				ImageLoaderUtil.mHallIconLoaderOptions);
		return convertView;
	}

	class ViewHolder {
		private ImageView image;
		private TextView name;
	}
}
