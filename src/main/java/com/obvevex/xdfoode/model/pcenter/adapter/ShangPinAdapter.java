/*
 * Binds each Product in a list to a collected-product row showing name, sales count, new and old
 * price, review count, star rating and image. It reuses recycled row views through a ViewHolder
 * kept in the view's tag, so each bind overwrites every child view. Images load through the shared
 * ImageLoader singleton with the options from ImageLoaderUtil.
 */
package com.obvevex.xdfoode.model.pcenter.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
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

public class ShangPinAdapter extends BaseAdapter {
	private Context context;

	private List<Product> proList;

	/**
	 * Scratch value reassigned on every getView call; the initial 5 is not displayed.
	 */
	private float starNum = 5;

	public ShangPinAdapter(Context context, List<Product> proList) {
		super();
		this.context = context;
		this.proList = proList;
	}

	@Override
	public int getCount() {
		// Equals proList.size(), since a size is never negative; a null list throws.
		return proList.size() > 0 ? proList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return proList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates with a null parent and caches child lookups in the holder; the else branch
		// assumes every recycled view carries that holder as its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_pcenter_collect_product_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.collect_product_name);
			holder.sell = (TextView) convertView
					.findViewById(R.id.collect_product_sellnumber);
			holder.price = (TextView) convertView
					.findViewById(R.id.collect_product_newprice);
			holder.oldprice = (TextView) convertView
					.findViewById(R.id.collect_product_oldprice);
			holder.pingjia = (TextView) convertView
					.findViewById(R.id.collect_product_pingjia);

			holder.image = (ImageView) convertView
					.findViewById(R.id.collect_product_img);
			holder.bar = (RatingBar) convertView
					.findViewById(R.id.collect_product_pingjia_star);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(proList.get(position).getName());
		
		// Prefixes the sales number with 已售; a null value prints as "null".
		holder.sell.setText("已售" + proList.get(position).getSellNum());
		
		holder.price.setText("￥" + proList.get(position).getNewPrice());
		
		// Old price is shown as-is with no currency prefix, unlike the new price above.
		holder.oldprice.setText(proList.get(position).getOldPrice());
		// setFlags replaces every paint flag with just strike-through and anti-alias; because rows
		// are recycled, this must run on each bind.
		holder.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		
		holder.pingjia.setText(proList.get(position).getPingjia() + "人评价");

		// getStar must hold a numeric string such as "3.5", or parseFloat throws.
		starNum = Float.parseFloat(proList.get(position).getStar());
		holder.bar.setRating(starNum);
		// Logs the raw star string at error level under tag Fly for every row bound.
		Log.e("Fly", proList.get(position).getStar());

		ImageLoader.getInstance().displayImage(
				proList.get(position).getImage(), holder.image,
				ImageLoaderUtil.mHallIconLoaderOptions);

		return convertView;
	}

	class ViewHolder {
		private ImageView image;
		private TextView name;
		private TextView sell;
		private TextView price;
		private TextView oldprice;
		private TextView pingjia;
		private RatingBar bar;
	}

}
