/*
 * Hosts a single JianManFragment as the whole screen. It builds and adds the fragment only on a
 * fresh start, never on a recreation.
 */
package com.obvevex.xdfoode.model.mall.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.model.mall.fragment.JianManFragment;

public class ManSongActivity extends BaseActivity {

	private JianManFragment jianManFragment ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated screen gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			onInitContent() ;
		}
	
	};
	/**初始化内容*/
	private void onInitContent(){
		// Fragment.instantiate creates the fragment through its no-argument constructor and sets
		// no arguments bundle.
		jianManFragment = (JianManFragment) Fragment.instantiate(this, JianManFragment.class.getName()) ;
		 FragmentTransaction ft = getSupportFragmentManager().beginTransaction();  
		 // The fragment is attached to the window's root content container instead of a view from
		 // an inflated layout.
		 ft.add(android.R.id.content, jianManFragment);  
	        ft.commit();  
	}

}
