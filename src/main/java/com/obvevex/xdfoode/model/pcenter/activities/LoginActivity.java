/*
 * Hosts login: onCreate creates a LoginFragment by class name and adds it in one committed
 * transaction.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.LoginFragment;

/**
 * Screen that shows only a LoginFragment, added straight into the window's content view.
 */
public class LoginActivity extends BaseActivity {

	private LoginFragment mLoginFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		// Fragment.instantiate creates the fragment by class name with no arguments.
		mLoginFragment = (LoginFragment) Fragment.instantiate(this,
				LoginFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// No setContentView is called, so the fragment supplies the whole view.
		ft.add(android.R.id.content, mLoginFragment);
		ft.commit();
	}

}
