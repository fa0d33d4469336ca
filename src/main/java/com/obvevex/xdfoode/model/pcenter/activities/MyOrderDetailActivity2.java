/*
 * Same hosting path as MyOrderDetailActivity, but for MyOrderDetailFragment2: base setup in
 * onCreate, then onInitContent commits the fragment into the root content frame.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.MyOrderDetailFragment2;

/**
 * Screen that shows only a MyOrderDetailFragment2, added straight into the window's content view.
 */
public class MyOrderDetailActivity2 extends BaseActivity {

	private MyOrderDetailFragment2 mMyOrderDetailFragment2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		// Instantiated by class name with no arguments bundle, so the fragment starts with no
		// arguments from this activity.
		mMyOrderDetailFragment2 = (MyOrderDetailFragment2) Fragment.instantiate(this,
				MyOrderDetailFragment2.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mMyOrderDetailFragment2);
		ft.commit();
	}

}
