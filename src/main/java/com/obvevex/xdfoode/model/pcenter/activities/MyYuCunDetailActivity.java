/*
 * Hosts MyYuCunDetailFragment: onCreate runs BaseActivity's setup, then onInitContent instantiates
 * the fragment and commits it into the window's root content frame.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.MyYuCunDetailFragment;

/**
 * 预存款明细 (pre-deposit changes): shows only a MyYuCunDetailFragment, added straight into the window's content view.
 */
public class MyYuCunDetailActivity extends BaseActivity {

	private MyYuCunDetailFragment mMyYuCunDetailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		// Built by reflection through the public no-argument constructor, with no arguments
		// bundle, so nothing from this activity's intent is passed on here.
		mMyYuCunDetailFragment = (MyYuCunDetailFragment) Fragment.instantiate(this, MyYuCunDetailFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mMyYuCunDetailFragment);
		ft.commit();
	}

}
