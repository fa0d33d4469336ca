/*
 * Hosts the points mall fragment, the page both exchange result screens return to with
 * FLAG_ACTIVITY_CLEAR_TOP; base setup runs first, then onInitContent commits the fragment into the
 * content frame.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.MyPointShopFragment;

/**
 * Screen that shows only a MyPointShopFragment, added straight into the window's content view.
 */
public class MyPointShopActivity extends BaseActivity {

	private MyPointShopFragment mMyPointShopFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		mMyPointShopFragment = (MyPointShopFragment) Fragment.instantiate(this,
				MyPointShopFragment.class.getName());
		// Adding to android.R.id.content needs no inflated layout, since every window already has
		// that frame.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mMyPointShopFragment);
		ft.commit();
	}

}
