/*
 * Hosts the step that updates a forgotten password: onCreate creates a ForgetPassUpdateFragment by
 * class name and adds it in one committed transaction.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.ForgetPassUpdateFragment;

/**
 * Screen that shows only a ForgetPassUpdateFragment, added straight into the window's content view.
 */
public class ForgetPassUpdateActivity extends BaseActivity {

	private ForgetPassUpdateFragment mForgetPassUpdateFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		// Fragment.instantiate creates the fragment by class name with no arguments.
		mForgetPassUpdateFragment = (ForgetPassUpdateFragment) Fragment.instantiate(this,
				ForgetPassUpdateFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// No setContentView is called, so the fragment supplies the whole view.
		ft.add(android.R.id.content, mForgetPassUpdateFragment);
		ft.commit();
	}

}
