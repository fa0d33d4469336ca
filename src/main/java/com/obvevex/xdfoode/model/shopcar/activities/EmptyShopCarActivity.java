/*
 * Shows the empty-cart layout. Its one button opens the home screen and finishes this activity, so
 * back does not return to the empty cart.
 */
package com.obvevex.xdfoode.model.shopcar.activities;

import android.os.Bundle;
import android.view.View;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.util.UIHelper;

/**
 * The empty-cart screen: its button goes shopping (the home screen).
 */
public class EmptyShopCarActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_empty_shopcar);
		findViewById(R.id.go_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.toHomeActivity(EmptyShopCarActivity.this);
				finish();
			}
		});
	}
}
