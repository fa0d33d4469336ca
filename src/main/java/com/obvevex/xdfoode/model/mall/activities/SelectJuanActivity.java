/*
 * Builds its list view in code instead of from a layout, fills it from the "list" parcelable extra
 * through MyJuanAdapter, and on a tap hands the chosen VoucherList back to the caller and closes.
 */
package com.obvevex.xdfoode.model.mall.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.mall.adapter.MyJuanAdapter;
import com.obvevex.xdfoode.model.shopcar.bean.VoucherList;

import java.util.ArrayList;

/**
 * The voucher chooser of checkout: lists the store's vouchers ("list") and returns the tapped one
 * in "num" with result code 0, the code ConfimOrderFragment accepts.
 */
public class SelectJuanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ArrayList<VoucherList> list = getIntent().getParcelableArrayListExtra("list");
		ListView listView = new ListView(this);
		// A missing extra gives the adapter an empty list, so no rows appear and the click
		// handler, which reads the original list, is never reached.
		listView.setAdapter(new MyJuanAdapter(this, list == null ? new ArrayList<VoucherList>() : list));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// setResult has to come before finish so the caller's onActivityResult receives
				// the voucher.
				setResult(0, new Intent().putExtra("num", list.get(position)));
				finish();
			}
		});
		setContentView(listView);
	}
}
