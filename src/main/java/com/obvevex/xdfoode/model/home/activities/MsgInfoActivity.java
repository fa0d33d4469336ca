/*
 * Hosts one MsgInfoFragment on a screen with no layout file of its own. onCreate runs the base
 * setup first, then onInitContent commits the fragment into android.R.id.content.
 */
package com.obvevex.xdfoode.model.home.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.home.fragment.MsgInfoFragment;

/**
 * Screen that shows only a MsgInfoFragment (a push message),
 * added straight into the window's content view.
 */
public class MsgInfoActivity extends BaseActivity {

	private MsgInfoFragment mMsgInfoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		// The fragment is created without an arguments Bundle, so nothing from the Intent reaches
		// it through this call.
		mMsgInfoFragment = (MsgInfoFragment) Fragment.instantiate(this, MsgInfoFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mMsgInfoFragment);
		ft.commit();
	}

}
