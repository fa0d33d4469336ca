package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.pcenter.fragment.MyAddressFragment;

/**
 * Screen that shows only a MyAddressFragment, added straight into the window's content view.
 */
public class MyAddressActivity extends BaseActivity {

	private MyAddressFragment mMyAddressFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		mMyAddressFragment = (MyAddressFragment) Fragment.instantiate(this,
				MyAddressFragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mMyAddressFragment);
		ft.commit();
	}

}
