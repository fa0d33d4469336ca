/*
 * Feeds function entries to an AdapterView, with each row inflated from item_home_function showing
 * a name and an icon, and recycled rows reused through a ViewHolder tag.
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
import com.obvevex.xdfoode.model.home.bean.Function;
import com.obvevex.xdfoode.model.mall.bean.Product;

import java.util.List;

public class FunctionAdapter extends BaseAdapter {
	private Context mContext;
	private List<Function> mItemList;

	@Override
	public int getCount() {
		return (null != mItemList) ? mItemList.size() : 0; // 有列表数据，返回条数，否则返回0
	}

	public FunctionAdapter(Context context, List<Function> items) {
		mContext = context;
		mItemList = items;
	}

	@Override
	public Object getItem(int arg0) {
		// 有列表数据，返回当前索引的条目，否则返回默认商品
		if (null != mItemList) {
			return mItemList.get(arg0);
		}
		// This line is reached only with a null list, where getCount is 0; it returns a
		// placeholder Product with id "6" instead of a Function.
		Product product = new Product();
		product.setmId("6");
		return product;
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so item ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_home_function, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.icon);
			holder.mName = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		}

		// The holder is re-read from the tag on both paths, so a newly inflated row and a recycled
		// one are filled the same way.
		holder = (ViewHolder) convertView.getTag();
		holder.mName.setText(mItemList.get(position).getName());
		// The icon's image comes from getBackgroundId and its background from getDrawableId.
		holder.mIcon.setImageResource(mItemList.get(position)
				.getBackgroundId());
		holder.mIcon.setBackgroundResource(mItemList.get(position)
				.getDrawableId());

		return convertView;
	}
	
	class ViewHolder {
		private TextView mName;
		private ImageView mIcon;
	}
}
