/*
 * Hosts MyYuCunDetailInfoFragment in the root content frame; the fragment is added on each
 * onCreate, after BaseActivity's own setup has run.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.MyYuCunDetailInfoFragment;

/**
 * 明细详情 (one pre-deposit change): shows only a MyYuCunDetailInfoFragment, added straight into the window's content view.
 */
public class MyYuCunDetailInfoActivity extends BaseActivity {

	private MyYuCunDetailInfoFragment mMyYuCunDetailInfoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		mMyYuCunDetailInfoFragment = (MyYuCunDetailInfoFragment) Fragment.instantiate(this, MyYuCunDetailInfoFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mMyYuCunDetailInfoFragment);
		// The transaction commits asynchronously, so the fragment attaches only after onCreate
		// returns; the field keeps the instance this activity created.
		ft.commit();
	}

}
