/*
 * Hosts the logistics screen: onCreate creates a LogisticsFragment by class name and adds it in
 * one committed transaction.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.LogisticsFragment;

/**
 * Screen that shows only a LogisticsFragment, added straight into the window's content view.
 */
public class LogisticsActivity extends BaseActivity {

	private LogisticsFragment mLogisticsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		// Fragment.instantiate creates the fragment by class name with no arguments.
		mLogisticsFragment = (LogisticsFragment) Fragment.instantiate(this,
				LogisticsFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// No setContentView is called, so the fragment supplies the whole view.
		ft.add(android.R.id.content, mLogisticsFragment);
		ft.commit();
	}

}
