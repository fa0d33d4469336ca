/*
 * Hosts the message detail fragment in the window's root content frame, added once per onCreate
 * after BaseActivity's own setup.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.MyMessageDetailFragment;

/**
 * 消息详情 (message detail): shows only a MyMessageDetailFragment, added straight into the window's content view.
 */
public class MyMessageDetailActivity extends BaseActivity {

	private MyMessageDetailFragment mMyMessageDetailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		// Fragment.instantiate uses the fragment's public no-argument constructor and attaches no
		// arguments, so nothing is forwarded from this activity's intent here.
		mMyMessageDetailFragment = (MyMessageDetailFragment) Fragment.instantiate(this, MyMessageDetailFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mMyMessageDetailFragment);
		ft.commit();
	}

}
