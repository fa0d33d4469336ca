/*
 * Hosts the points-rules fragment: onCreate runs BaseActivity's setup, then onInitContent builds
 * the fragment by class name and commits it into the root content frame.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.MyPointRuleFragment;

/**
 * 积分规则 (points rules): shows only a MyPointRuleFragment, added straight into the window's content view.
 */
public class MyPointRuleActivity extends BaseActivity {

	private MyPointRuleFragment mMyPointRuleFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		mMyPointRuleFragment = (MyPointRuleFragment) Fragment.instantiate(this, MyPointRuleFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mMyPointRuleFragment);
		// The add is committed asynchronously; the fragment's view appears once the transaction
		// runs after onCreate.
		ft.commit();
	}

}
