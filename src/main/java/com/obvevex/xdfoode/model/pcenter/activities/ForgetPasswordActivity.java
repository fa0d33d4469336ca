/*
 * onCreate adds a fresh ForgetPasswordFragment, made by class name with no arguments, in one
 * committed transaction.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.ForgetPasswordFragment;

/**
 * 忘记密码, step 1: shows only a ForgetPasswordFragment, added straight into the window's content view.
 */
public class ForgetPasswordActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// No setContentView is called, so the fragment supplies the whole view.
		ft.add(android.R.id.content, Fragment.instantiate(this, ForgetPasswordFragment.class.getName()));
		ft.commit();
	}

}
