/*
 * Keeps the tabs in a list whose index is each tab's position, and remembers the selected tab. A
 * Tab needs setCustomView before addTab, which puts a click listener on that view and adds it to
 * the container. Every selection, whether by tap, by position or the automatic first one, updates
 * the container and then calls the tab's listener, even when the same tab is chosen again.
 */
package com.obvevex.xdfoode.util.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Action-bar-like tabs shown in a ScrollingTabContainerView: each tab has a custom view, and
 * tapping it selects it and tells its listener.
 */
public class TabsActionBar {

	public interface TabListener {
		void onTabSelected(Tab tab);
	}

	public class Tab {
		private View mCustomView;
		private TabListener mListener;

		public Tab setCustomView(int layoutResId) {
			// The container is passed only to resolve the layout's attributes; addTab attaches the
			// view later.
			mCustomView = LayoutInflater.from(mContext).inflate(layoutResId,
					mContainerView, false);
			return this;
		}

		public View getCustomView() {
			return mCustomView;
		}

		public Tab setTabListener(TabListener listener) {
			mListener = listener;
			return this;
		}

		public int getPosition() {
			// indexOf gives -1 for a tab that was never added.
			return mTabs.indexOf(this);
		}
	}

	private final Context mContext;
	private final ScrollingTabContainerView mContainerView;
	private final List<Tab> mTabs = new ArrayList<Tab>();
	private Tab mSelectedTab;

	public TabsActionBar(Context context, ScrollingTabContainerView containerView) {
		mContext = context;
		mContainerView = containerView;
	}

	public Tab newTab() {
		return new Tab();
	}

	/** Adds the tab at the end; the first tab added is selected. */
	public void addTab(final Tab tab) {
		mTabs.add(tab);
		tab.getCustomView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(tab);
			}
		});
		mContainerView.addTab(tab.getCustomView());
		// Set the listener before adding if the first tab's automatic selection must reach it.
		if (mSelectedTab == null) {
			selectTab(tab);
		}
	}

	public void setSelectedNavigationItem(int position) {
		selectTab(mTabs.get(position));
	}

	public Tab getSelectedTab() {
		return mSelectedTab;
	}

	private void selectTab(Tab tab) {
		mSelectedTab = tab;
		mContainerView.setTabSelected(tab.getPosition());
		if (tab.mListener != null) {
			tab.mListener.onTabSelected(tab);
		}
	}
}
