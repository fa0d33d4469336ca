/*
 * Hosts the collections fragment: after BaseActivity's setup in onCreate, onInitContent
 * instantiates it and commits it into the window's root frame, with no layout set here.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.MyCollectionFragment;

/**
 * 我的收藏 (collections): shows only a MyCollectionFragment, added straight into the window's content view.
 */
public class MyCollectionActivity extends BaseActivity {

	private MyCollectionFragment mMyCollectionFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		mMyCollectionFragment = (MyCollectionFragment) Fragment.instantiate(this, MyCollectionFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mMyCollectionFragment);
		// The transaction runs asynchronously, so the fragment's views exist only after onCreate
		// has returned.
		ft.commit();
	}

}
