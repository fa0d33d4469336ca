/*
 * Hosts the registration fragment with no layout or field of its own: after BaseActivity's setup,
 * onCreate commits the fragment straight into the root content frame.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.RegisterFragment;

/**
 * 注册 (register): shows only a RegisterFragment, added straight into the window's content view.
 */
public class RegisterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Instantiated by class name with no arguments bundle.
		ft.add(android.R.id.content, Fragment.instantiate(this, RegisterFragment.class.getName()));
		ft.commit();
	}

}
