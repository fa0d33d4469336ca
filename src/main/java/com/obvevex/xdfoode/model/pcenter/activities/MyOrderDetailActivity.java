/*
 * Hosts MyOrderDetailFragment with no layout of its own; the fragment is created by reflection and
 * added to the window's content frame once BaseActivity has set up.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.MyOrderDetailFragment;

/**
 * Screen that shows only a MyOrderDetailFragment, added straight into the window's content view.
 */
public class MyOrderDetailActivity extends BaseActivity {

	private MyOrderDetailFragment mMyOrderDetailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		mMyOrderDetailFragment = (MyOrderDetailFragment) Fragment.instantiate(this,
				MyOrderDetailFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// android.R.id.content is the frame every activity window has, so the fragment fills the
		// whole content area.
		ft.add(android.R.id.content, mMyOrderDetailFragment);
		ft.commit();
	}

}
