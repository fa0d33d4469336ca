/*
 * Hosts one HuoDongFragment on a screen with no layout file of its own. onCreate runs the base
 * setup first and then onInitContent, which builds the fragment from its class name and commits it
 * into android.R.id.content.
 */
package com.obvevex.xdfoode.model.home.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.home.fragment.HuoDongFragment;

/**
 * Screen that shows only a HuoDongFragment (the activity zone),
 * added straight into the window's content view.
 */
public class HuoDongActivity extends BaseActivity {

	private HuoDongFragment mHuoDongFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		// Fragment.instantiate is given no arguments Bundle, so the fragment receives nothing from
		// the launching Intent through this call.
		mHuoDongFragment = (HuoDongFragment) Fragment.instantiate(this, HuoDongFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mHuoDongFragment);
		ft.commit();
	}

}
