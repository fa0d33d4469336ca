/*
 * Inflates the error layout and wires back_home2 to the points mall; nothing is read from the
 * intent or the network.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.R;

/**
 * 兑换失败 (exchange refused): a static page whose button goes back to the points mall.
 */
public class MyPointShopConFailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pcenter_jfstore_error);
		// Without FLAG_ACTIVITY_SINGLE_TOP, a standard-mode mall already on the stack is finished
		// with everything above it and created anew.
		findViewById(R.id.back_home2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// back to the points mall, leaving the spent confirmation and detail behind
				startActivity(new Intent(MyPointShopConFailActivity.this, MyPointShopActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				// finish() closes this page even when no mall instance was on the stack for
				// CLEAR_TOP to clear.
				finish();
			}
		});
	}

}
