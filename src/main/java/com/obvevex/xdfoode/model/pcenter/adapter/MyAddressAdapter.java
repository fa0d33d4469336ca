/*
 * Binds each Address of the given list to one item_address row and writes only its name, so the id
 * stays on the object for whoever reads the chosen item.
 */
package com.obvevex.xdfoode.model.pcenter.adapter;

import android.content.Context;

import com.renrezo.base.adapter.CommonAdapter;
import com.renrezo.base.adapter.ViewHolder;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.pcenter.bean.Address;

import java.util.List;

/**
 * Area rows of the area picker: one name per row; getItem gives the Address.
 */
public class MyAddressAdapter extends CommonAdapter<Address> {

	public MyAddressAdapter(Context context, List<Address> list) {
		// The row layout is fixed here; callers supply only the context and the list.
		super(context, list, R.layout.item_address);
	}

	@Override
	public void convert(ViewHolder holder, Address item, int position) {
		holder.setText(R.id.address_name, item.getmName());
	}

}
