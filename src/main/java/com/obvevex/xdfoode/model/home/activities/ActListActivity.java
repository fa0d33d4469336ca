/*
 * Hosts a single list fragment and nothing else. onCreate hands off to onInitContent, which
 * creates the fragment by class name with no arguments Bundle and commits it into the content
 * view, so this activity's Intent extras are not passed on to it.
 */
package com.obvevex.xdfoode.model.home.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.home.fragment.ActListFragment;

/**
 * Screen that shows only an ActListFragment (one activity's goods list),
 * added straight into the window's content view.
 */
public class ActListActivity extends BaseActivity {

	private ActListFragment mActListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		mActListFragment = (ActListFragment) Fragment.instantiate(this, ActListFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mActListFragment);
		ft.commit();
	}

}
