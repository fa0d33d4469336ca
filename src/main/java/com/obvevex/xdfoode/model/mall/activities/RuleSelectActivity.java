/*
 * Hosts RuleSelectFragment as the full screen: on first launch it is built by class name and added
 * to android.R.id.content.
 */
package com.obvevex.xdfoode.model.mall.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.mall.fragment.RuleSelectFragment;

/**
 * Screen that shows only a RuleSelectFragment, added straight into the window's content view.
 */
public class RuleSelectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated screen gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			// Fragment.instantiate needs a public no-argument constructor on the fragment and sets
			// no arguments here.
			Fragment fragment = Fragment.instantiate(this, RuleSelectFragment.class.getName());
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(android.R.id.content, fragment);
			ft.commit();
		}
	}
}
