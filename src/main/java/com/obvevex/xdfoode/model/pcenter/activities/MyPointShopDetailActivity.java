/*
 * Hosts the exchange-detail fragment of the points mall; onCreate does BaseActivity's setup, then
 * onInitContent creates the fragment by class name and commits it into the root content frame.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.MyPointShopDetailFragment;

/**
 * Screen that shows only a MyPointShopDetailFragment, added straight into the window's content view.
 */
public class MyPointShopDetailActivity extends BaseActivity {

	private MyPointShopDetailFragment mMyPointShopDetailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		mMyPointShopDetailFragment = (MyPointShopDetailFragment) Fragment.instantiate(this,
				MyPointShopDetailFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mMyPointShopDetailFragment);
		// The commit is asynchronous, so the fragment attaches after onCreate has returned rather
		// than on this line.
		ft.commit();
	}

}
