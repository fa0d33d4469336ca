/*
 * Shows a PCenterInfoFragment as the whole screen: after the base onCreate, the fragment is built
 * by class name and added in one committed transaction.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.PCenterInfoFragment;

/**
 * Screen that shows only a PCenterInfoFragment, added straight into the window's content view.
 */
public class PCenterInfoActivity extends BaseActivity {

	private PCenterInfoFragment mPCenterInfoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		mPCenterInfoFragment = (PCenterInfoFragment) Fragment.instantiate(this,
				PCenterInfoFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// android.R.id.content is the window's own content frame, so the screen needs no layout or
		// setContentView.
		ft.add(android.R.id.content, mPCenterInfoFragment);
		ft.commit();
	}

}
