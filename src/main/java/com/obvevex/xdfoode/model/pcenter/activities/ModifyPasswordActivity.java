/*
 * Hosts the password-change fragment with no layout of its own. onCreate lets BaseActivity set up
 * first, then onInitContent builds the fragment and commits it into the content frame.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.ModifyPasswordFragment;

/**
 * Screen that shows only a ModifyPasswordFragment, added straight into the window's content view.
 */
public class ModifyPasswordActivity extends BaseActivity {

	private ModifyPasswordFragment mModifyPasswordFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		// Fragment.instantiate builds the fragment through its public no-argument constructor and
		// passes no arguments bundle.
		mModifyPasswordFragment = (ModifyPasswordFragment) Fragment.instantiate(this,
				ModifyPasswordFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mModifyPasswordFragment);
		ft.commit();
	}

}
