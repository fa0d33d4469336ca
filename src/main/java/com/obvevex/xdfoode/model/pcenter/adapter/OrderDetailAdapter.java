/*
 * Binds a list of goods to rows showing image, name, price, spec text and amount, reusing row
 * views through a holder. A zero price is shown as a gift label in a highlight colour instead of a
 * currency amount.
 */
package com.obvevex.xdfoode.model.pcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {

	private Context context;
	List<Product> orderList;
	public OrderDetailAdapter(Context context,List<Product> orderList){
		this.context = context;
		this.orderList = orderList;
	}
	
	@Override
	public int getCount() {
		return orderList != null ? orderList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		// With no list, returns an empty Product instead of null.
		return orderList != null ? orderList.get(arg0) : new Product();
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_pcenter_myorder_detail_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.goods_img);
			holder.goodName = (TextView) convertView.findViewById(R.id.goods_name);
			holder.price = (TextView)convertView.findViewById(R.id.goods_price);
			holder.tasty = (TextView)convertView.findViewById(R.id.goods_tasty);
			holder.number = (TextView)convertView.findViewById(R.id.goods_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Product p = orderList.get(position);

		// Images load with the shared hall-icon options from ImageLoaderUtil.
		ImageLoader.getInstance().displayImage(p.getmImg(),holder.image, ImageLoaderUtil.mHallIconLoaderOptions);
		holder.goodName.setText(p.getmName());
		// The price string is parsed as a double, so it must be numeric; "0" and "0.00" both count
		// as zero.
		if(0 == Double.parseDouble(p.getmPrice())){
			holder.price.setText("赠品");
			holder.price.setTextColor(context.getResources().getColor(R.color.order_focus));
		}else{
			holder.price.setText("￥"+p.getmPrice());
		}
		holder.tasty.setText(splitSpec(p));
		holder.number.setText("x"+p.getmAmount());
		
		return convertView;
	}
	
	class ViewHolder {
		private ImageView image;
		private TextView goodName;
		private TextView price;
		private TextView tasty;
		private TextView number;
	}
	
	/**
	 * Each comma piece of spec_name pairs with the same-index piece of goods_spec; a literal
	 * "null" on either side becomes the no-spec label. Names "color,size" with values "red,L" give
	 * "color:red  size:L  ", each entry followed by two spaces.
	 */
	private String splitSpec(Product p){
		String listSpec = "";
		String name = p.getSpec_name();
		String attribute = p.getGoods_spec();
		String [] n = name.split(",");
		String [] a = attribute.split(",");
		for(int i =0;i<n.length;i++){
			String na;
			if(n[i].equals("null")||a[i].equals("null")){
				na = "无规格";
			}else{
				na = n[i]+":"+a[i];
			}
			listSpec = listSpec + na + "  ";
		}
		return listSpec;
	}
}
