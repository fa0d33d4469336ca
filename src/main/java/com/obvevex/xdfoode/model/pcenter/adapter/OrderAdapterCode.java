/*
 * Adapter listing ProItem entries in the fragment_pcenter_myorder_item3 layout. Each row shows
 * "验证码：" followed by the item's ticket.
 */
package com.obvevex.xdfoode.model.pcenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.pcenter.bean.ProItem;

import java.util.List;

/**
 * 
 * ClassName: OrderAdapterCode <br/>
 * Function: 订单界面适配器类-验证码. <br/>
 */
public class OrderAdapterCode extends BaseAdapter {
	private Context context;
	List<ProItem> proItem;
	
	public OrderAdapterCode(Context context, List<ProItem> orderList) {
		this.context = context;
		proItem=orderList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never asks getView for one.
		return proItem != null ?proItem.size():0 ;
	}

	@Override
	public Object getItem(int position) {
		// A null list yields a new empty ProItem placeholder.
		return proItem != null ? proItem.get(position) : new ProItem(); 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_pcenter_myorder_item3, null);
			holder.code = (TextView)convertView.findViewById(R.id.item_validate);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ProItem p = proItem.get(position);
		holder.code.setText("验证码："+ p.getTicket());
		return convertView;
	}
	class ViewHolder{
		private TextView code;
	}

}
