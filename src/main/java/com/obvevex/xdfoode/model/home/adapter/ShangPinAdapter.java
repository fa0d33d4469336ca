/*
 * Shows goods as rows with an image, a name and a price. Each row is inflated once and then
 * recycled through a ViewHolder. Images load asynchronously through the shared ImageLoader with
 * the hall icon options.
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

public class ShangPinAdapter extends BaseAdapter{
	private Context context;
	private List<GoodsInfo> spItems;
	
	public ShangPinAdapter(Context context,List<GoodsInfo> list) {
		this.context = context;
		this.spItems = list;
	}

	@Override
	public int getCount() {
		// Evaluates to size() either way, e.g. 3 items give 3 and an empty list gives 0; the list
		// must not be null.
		return (spItems.size() > 0)? spItems.size():0;
	}

	@Override
	public Object getItem(int position) {
		return spItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_home_shangpin_item, null);
			holder = new ViewHolder();
			holder.image =(ImageView) convertView.findViewById(R.id.shangpin_img);
			holder.name = (TextView) convertView.findViewById(R.id.shangpin_name);
			holder.newPrice = (TextView) convertView.findViewById(R.id.shangpin_newPrice);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(spItems.get(position).getGood_name());
		// The price is shown with the 元 suffix appended, e.g. a price of 12 displays as "12元".
		holder.newPrice.setText(spItems.get(position).getGood_price()+"元");
		// Called on every bind, recycled rows included, so each row requests its own item's image.
		ImageLoader.getInstance().displayImage(
				spItems.get(position).getGood_img(), holder.image,ImageLoaderUtil.mHallIconLoaderOptions);
		
		return convertView;
	}

	class ViewHolder{
		private ImageView image;
		private TextView name;
		private TextView newPrice;
	}
	
}
