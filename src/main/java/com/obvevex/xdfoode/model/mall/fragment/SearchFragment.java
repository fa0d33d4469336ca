/*
 * Hosts a two-tab search screen: a ViewPager, paged through TabsAdapter, holds a product search
 * tab and a seller search tab. onAttach reads the starting tab index from the activity's intent,
 * and onViewCreated builds the tabs and then selects that index. The head's back icon finishes the
 * activity.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.tab.ScrollingTabContainerView;
import com.obvevex.xdfoode.util.tab.TabsActionBar;
import com.obvevex.xdfoode.util.tab.TabsAdapter;

public class SearchFragment extends CommonFragment {
	
	private TabsAdapter mTabAdapter;
	
	private ViewPager mViewPager;
	
	private ScrollingTabContainerView mScrollTab;
	
	/**
	 * Starting tab index, 0 when the intent carries no flag. Tabs are added with products at 0 and
	 * sellers at 1.
	 */
	private int flag;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read in onAttach, so it is already set by the time onViewCreated uses it to choose the
		// page.
		flag = activity.getIntent().getIntExtra("flag", 0);
		Log.e("Fly","search" + flag);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall_search, container, false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		mScrollTab = (ScrollingTabContainerView)view.findViewById(R.id.tab_container);
		TabsActionBar mTabActionBar = new TabsActionBar(getActivity(), mScrollTab);
		mTabAdapter = new TabsAdapter(getActivity(), mViewPager, mTabActionBar);
		mTabAdapter.addTab(mTabActionBar.newTab().setCustomView(R.layout.tab_product_search), SearchProductFragment.class, null);
		mTabAdapter.addTab(mTabActionBar.newTab().setCustomView(R.layout.tab_seller_search),SearchSellerFragment.class, null);
		// Runs after both tabs are added, so index 1 already exists when the seller tab is chosen.
		mViewPager.setCurrentItem(flag);
	}

	private void onInitView(View view) {
		setLeftHeadIcon(R.drawable.head_back_focus, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
	}
	
	@Override
	public void requestData() {
	}

}
