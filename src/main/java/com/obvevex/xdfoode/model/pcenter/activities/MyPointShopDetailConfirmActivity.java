/*
 * Hosts MyPointShopDetailConfrimFragment in the window's root content frame, adding it after
 * BaseActivity's setup in onCreate and setting no layout of its own.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.MyPointShopDetailConfrimFragment;

/**
 * Screen that shows only a MyPointShopDetailConfrimFragment, added straight into the window's content view.
 */
public class MyPointShopDetailConfirmActivity extends BaseActivity {

	private MyPointShopDetailConfrimFragment mMyPointShopDetailConfrimFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		// Fragment.instantiate uses the public no-argument constructor and attaches no arguments
		// bundle, so this activity forwards nothing to the fragment here.
		mMyPointShopDetailConfrimFragment = (MyPointShopDetailConfrimFragment) Fragment.instantiate(this,
				MyPointShopDetailConfrimFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mMyPointShopDetailConfrimFragment);
		ft.commit();
	}

}
