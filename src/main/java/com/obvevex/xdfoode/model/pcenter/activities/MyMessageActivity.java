/*
 * Hosts the message list fragment; onCreate calls super first so BaseActivity's setup runs before
 * the fragment transaction begins.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.MyMessageFragment;

/**
 * Screen that shows only a MyMessageFragment, added straight into the window's content view.
 */
public class MyMessageActivity extends BaseActivity {

	private MyMessageFragment mMyMessageFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		mMyMessageFragment = (MyMessageFragment) Fragment.instantiate(this,
				MyMessageFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Adding into android.R.id.content places the fragment's view as the window's whole
		// content, with no layout inflated here.
		ft.add(android.R.id.content, mMyMessageFragment);
		ft.commit();
	}

}
