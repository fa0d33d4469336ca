/*
 * Hosts MyYuCunFragment with no layout of its own: base setup first, then onInitContent creates
 * the fragment by class name and adds it to the root content frame.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.MyYuCunFragment;

/**
 * 我的预存 (pre-deposit): shows only a MyYuCunFragment, added straight into the window's content view.
 */
public class MyYuCunActivity extends BaseActivity {

	private MyYuCunFragment mMyYuCunFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		mMyYuCunFragment = (MyYuCunFragment) Fragment.instantiate(this, MyYuCunFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// android.R.id.content is the frame each window already has, so the fragment fills the
		// content area.
		ft.add(android.R.id.content, mMyYuCunFragment);
		ft.commit();
	}

}
