/*
 * Binds a list of Product items to rows for order confirmation. Each row shows an image, a name, a
 * formatted price, a spec label and an "x" quantity. getView reuses rows through a ViewHolder
 * stored as the view's tag. splitSpec builds the spec label by pairing the product's
 * comma-separated spec names with its spec values. A null list gives zero rows.
 */
package com.obvevex.xdfoode.model.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrezo.base.view.ListViewForScrollView;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ConfirmAdapter2 extends BaseAdapter {
	List<Product> orderList;
	private Context context;

	/**
	 * The list is stored by reference, so later changes to it show on the next bind.
	 */
	public ConfirmAdapter2(Context context, List<Product> orderList) {
		this.context = context;
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		return orderList != null ? orderList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (orderList != null) ? orderList.get(position) : new Product();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no view to recycle, inflate a row and cache its children in a holder so that later
		// binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_pcenter_myorder_item2, null);
			holder.image = (ImageView) convertView.findViewById(R.id.goods_img);
			holder.goodName = (TextView) convertView.findViewById(R.id.goods_name);
			holder.price = (TextView) convertView.findViewById(R.id.goods_price);
			holder.tasty = (TextView) convertView.findViewById(R.id.goods_tasty);
			holder.number = (TextView) convertView.findViewById(R.id.goods_number);
			holder.listView = (ListViewForScrollView) convertView.findViewById(R.id.validate_listView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Product p = orderList.get(position);
		ImageLoader.getInstance().displayImage(p.getmImg(), holder.image, ImageLoaderUtil.mHallIconLoaderOptions);
		holder.goodName.setText(p.getmName());
		// The yuan_count resource is a format string that String.format fills with the product
		// price.
		holder.price.setText(String.format(context.getString(R.string.yuan_count), p.getmPrice()));
		// splitSpec splits the spec name directly, so it is only called once the name is known to
		// be non-null.
		if(p.getSpec_name()!=null){
			holder.tasty.setText(splitSpec(p));
		}
		// The amount is prefixed with "x"; for example, an amount of 3 shows "x3".
		holder.number.setText("x" + p.getmAmount());
		return convertView;
	}

	/**
	 * Joins spec names with their values, pairing the two comma-separated lists by index. An empty
	 * name, or an empty or missing value, gives "无规格" for that pair. For example, names "颜色,尺寸" and values "红,L" give
	 * "颜色:红  尺寸:L  ". Every item, the last included, is followed by two spaces.
	 */
	private String splitSpec(Product p) {
		String listSpec = "";
		String item = "";
		String name = p.getSpec_name();
		String attribute = p.getGoods_spec();
		String[] names = name.split(",");
		String[] attributeValues = attribute.split(",");
		for (int i = 0; i < names.length; i++) {
			// The length check covers a values list shorter than the names list. String.split
			// drops trailing empty strings, so values "1," become ["1"]. For example, names "a,b"
			// with values "1," give "a:1  无规格  ".
			if (names[i].equals("") || i >= attributeValues.length || attributeValues[i].equals("")) {
				item = "无规格";
			} else {
				item = names[i] + ":" + attributeValues[i];
			}
			listSpec += item + "  ";
		}
		return listSpec;
	}

	class ViewHolder {
		private ImageView image;
		private TextView goodName;
		private TextView price;
		private TextView tasty;
		private TextView number;
		private ListViewForScrollView listView;
	}
}
