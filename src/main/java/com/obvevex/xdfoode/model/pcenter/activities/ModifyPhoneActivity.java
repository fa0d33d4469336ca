/*
 * Hosts the phone-number change fragment in the window's root frame; onCreate runs the base setup
 * before onInitContent adds the fragment.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.ModifyPhoneFragment;

/**
 * Screen that shows only a ModifyPhoneFragment, added straight into the window's content view.
 */
public class ModifyPhoneActivity extends BaseActivity {

	private ModifyPhoneFragment mModifyPhoneFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		mModifyPhoneFragment = (ModifyPhoneFragment) Fragment.instantiate(this,
				ModifyPhoneFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// android.R.id.content is the frame every activity window already has, which is why no
		// setContentView call comes first.
		ft.add(android.R.id.content, mModifyPhoneFragment);
		// commit is asynchronous, so the fragment is attached shortly after onCreate returns.
		ft.commit();
	}

}
