/*
 * Reuses the mall package's address fragment as the profile's area picker; onCreate sets up
 * BaseActivity first, then onInitContent commits the fragment into the root content frame.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.mall.fragment.MyAddress2Fragment;

/**
 * The profile's area picker: shows only a MyAddress2Fragment (it returns "address", "city_id"
 * and "area_id", which PCenterInfoFragment reads), added straight into the window's content view.
 */
public class MyAddressActivity extends BaseActivity {

	private MyAddress2Fragment mMyAddressFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInitContent();
	}

	/** 初始化内容 */
	private void onInitContent() {
		// Built by reflection from the class name, with no arguments bundle attached.
		mMyAddressFragment = (MyAddress2Fragment) Fragment.instantiate(this,
				MyAddress2Fragment.class.getName());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(android.R.id.content, mMyAddressFragment);
		ft.commit();
	}

}
