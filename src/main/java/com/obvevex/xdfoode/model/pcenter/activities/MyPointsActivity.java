/*
 * Hosts the points fragment: BaseActivity is set up first in onCreate, then onInitContent builds
 * the fragment reflectively and commits it into the root content frame.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.MyPointsFragment;

/**
 * 我的积分 (my points): shows only a MyPointsFragment, added straight into the window's content view.
 */
public class MyPointsActivity extends BaseActivity {

	private MyPointsFragment mMyPointsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		mMyPointsFragment = (MyPointsFragment) Fragment.instantiate(this, MyPointsFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mMyPointsFragment);
		// commit only schedules the add; the fragment's view exists after onCreate returns.
		ft.commit();
	}

}
