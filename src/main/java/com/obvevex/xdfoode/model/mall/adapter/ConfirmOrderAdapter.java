/*
 * Lists one settlement group per store. Each row shows the store name, the total with a "￥"
 * prefix, an optional promotion line and a nested product list run by ConfirmAdapter2. A tappable
 * text in the row opens SelectJuanActivity with that group's vouchers. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.obvevex.xdfoode.model.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrezo.base.view.ListViewForScrollView;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.mall.activities.SelectJuanActivity;
import com.obvevex.xdfoode.model.shopcar.bean.SettleInfo;

import java.util.List;

public class ConfirmOrderAdapter extends BaseAdapter {
	private Context context;
	private List<SettleInfo> list;
	public ConfirmOrderAdapter(Context context,List<SettleInfo> list){
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// info is final so that the click listener created below captures this position's
		// SettleInfo. Each bind replaces the listener, so a recycled row opens the vouchers of the
		// item it currently shows.
		final SettleInfo info = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
			holder.shopName = (TextView) convertView.findViewById(R.id.item_order_storename);
			holder.info = (TextView) convertView.findViewById(R.id.item_order_storeinfo);
			holder.listView = (ListViewForScrollView) convertView.findViewById(R.id.item_order_list);
			holder.price = (TextView) convertView.findViewById(R.id.item_order_price_all);
			holder.text = (TextView) convertView.findViewById(R.id.order_text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.shopName.setText(list.get(position).getStore_name());
		holder.price.setText("￥"+list.get(position).getTotal_price());
		// getManSongList() must not return null here. The promotion line is shown only when its id
		// is non-null, and is hidden otherwise so that recycled rows do not keep old text.
		if(list.get(position).getManSongList().getMansongId()!=null){// 判断是否有满送活动
			holder.info.setVisibility(View.VISIBLE);
			holder.info.setText(list.get(position).getManSongList().getDesc()+"   "+list.get(position).getManSongList().getDiscount());
		}else{
			holder.info.setVisibility(View.GONE);
		}
		// Each bind builds a new ConfirmAdapter2, so the nested list always matches the current
		// store's products.
		holder.listView.setAdapter(new ConfirmAdapter2(context, list.get(position).getList()));
		holder.text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, SelectJuanActivity.class);
				// putParcelableArrayListExtra needs getvList() to return an ArrayList of
				// Parcelable items. The list is stored under the key "list".
				intent.putParcelableArrayListExtra("list", info.getvList());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	public class ViewHolder {
		private TextView shopName;
		private TextView info;
		private ListViewForScrollView listView;
		private TextView price;
		private TextView text;
	}
}
