/*
 * Hosts the all-orders fragment: onCreate runs BaseActivity's setup, then onInitContent creates
 * the fragment by class name and commits it into the root content frame.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.AllOrderFragment;

/**
 * Screen that shows only a AllOrderFragment, added straight into the window's content view.
 */
public class MyOrderActivity extends BaseActivity {

	private AllOrderFragment mAllOrderFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		mAllOrderFragment = (AllOrderFragment) Fragment.instantiate(this,
				AllOrderFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mAllOrderFragment);
		// commit schedules the add rather than running it at once; the fragment attaches after
		// onCreate returns.
		ft.commit();
	}

}
