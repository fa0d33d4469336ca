/*
 * Binds each Product in a list to a seller row showing name, distance, address, review count,
 * image and star rating. getView inflates a row only when no recycled view is passed in, then
 * caches its child views in a ViewHolder stored as the view's tag. Later calls reuse those cached
 * views. Image loading is handed to the shared ImageLoader singleton, using options from
 * ImageLoaderUtil.
 */
package com.obvevex.xdfoode.model.pcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.pcenter.bean.Product;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShangJiaAdapter extends BaseAdapter {
	private Context context;

	private List<Product> proList;

	/**
	 * Scratch value that getView overwrites on every call; the initial 5 is never shown.
	 */
	private float starNum = 5;

	public ShangJiaAdapter(Context context, List<Product> proList) {
		super();
		this.context = context;
		this.proList = proList;
	}

	@Override
	public int getCount() {
		// A list size is never negative, so this returns proList.size(); proList must be non-null
		// or this throws.
		return proList.size() > 0 ? proList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return proList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows reuse the holder from the tag, so every field below must be set on every
		// call or old row data stays visible.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_pcenter_collect_seller_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.collect_seller_name);
			holder.distant = (TextView) convertView
					.findViewById(R.id.collect_seller_distant);
			holder.addr = (TextView) convertView
					.findViewById(R.id.collect_seller_address);
			holder.pingjia = (TextView) convertView
					.findViewById(R.id.collect_seller_pingjia);

			holder.image = (ImageView) convertView
					.findViewById(R.id.collect_seller_img);
			holder.bar = (RatingBar) convertView
					.findViewById(R.id.collect_seller_pingjia_star);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(proList.get(position).getName());
		 
		// Distance is a whole-metre string: "1500" gives 1.5千米 and "800" gives 800米; a non-integer
		// string throws NumberFormatException.
		if (Integer.parseInt(proList.get(position).getDistance()) >= 1000) {
			holder.distant.setText(Integer.parseInt(proList.get(position)
					.getDistance()) / 1000.0f + "千米");
		} else {
			holder.distant.setText(proList.get(position).getDistance() + "米");
		}

		holder.addr.setText(proList.get(position).getAdderss());

		holder.pingjia.setText(proList.get(position).getPingjia() + "人评价");

		ImageLoader.getInstance().displayImage(
				proList.get(position).getImage(), holder.image,
				ImageLoaderUtil.mHallIconLoaderOptions);

		// Star must be a numeric string such as "4.5"; null or non-numeric text throws here.
		starNum = Float.parseFloat(proList.get(position).getStar());

		holder.bar.setRating(starNum);

		return convertView;
	}

	class ViewHolder {
		private ImageView image;
		private TextView name;
		private TextView distant;
		private TextView addr;
		private TextView pingjia;
		private RatingBar bar;
	}

}
