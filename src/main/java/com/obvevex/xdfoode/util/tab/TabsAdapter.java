/*
 * Ties a ViewPager to a TabsActionBar by keeping parallel lists of fragment classes and their
 * arguments, indexed like the tabs. The constructor installs this adapter as the pager's adapter
 * and page listener. addTab makes it the tab's listener before handing the tab to the bar, so the
 * first tab's automatic selection already reaches the pager.
 */
package com.obvevex.xdfoode.util.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments, one per tab of a TabsActionBar: selecting a tab turns the pager to its page,
 * and turning the pager selects the page's tab.
 */
public class TabsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener,
		TabsActionBar.TabListener {
	private final FragmentActivity mActivity;
	private final ViewPager mViewPager;
	private final TabsActionBar mActionBar;
	private final List<Class<?>> mClasses = new ArrayList<Class<?>>();
	private final List<Bundle> mArgs = new ArrayList<Bundle>();

	public TabsAdapter(FragmentActivity activity, ViewPager pager, TabsActionBar actionBar) {
		super(activity.getSupportFragmentManager());
		mActivity = activity;
		mViewPager = pager;
		mActionBar = actionBar;
		mViewPager.setAdapter(this);
		mViewPager.setOnPageChangeListener(this);
	}

	/** Adds a tab whose page is a new clss fragment with args. */
	public void addTab(TabsActionBar.Tab tab, Class<?> clss, Bundle args) {
		tab.setTabListener(this);
		mClasses.add(clss);
		mArgs.add(args);
		// The pager learns of the new page before the bar's addTab can select the tab and move the
		// pager to it.
		notifyDataSetChanged();
		mActionBar.addTab(tab);
	}

	@Override
	public int getCount() {
		return mClasses.size();
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it holds no fragment for the position, so each
		// page is normally built once.
		return Fragment.instantiate(mActivity, mClasses.get(position).getName(),
				mArgs.get(position));
	}

	@Override
	public void onTabSelected(TabsActionBar.Tab tab) {
		// The equality checks here and in onPageSelected stop the tab and the page from
		// re-selecting each other endlessly.
		if (mViewPager.getCurrentItem() != tab.getPosition()) {
			mViewPager.setCurrentItem(tab.getPosition());
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (mActionBar.getSelectedTab() == null
				|| mActionBar.getSelectedTab().getPosition() != position) {
			mActionBar.setSelectedNavigationItem(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
