/*
 * Wraps a horizontal LinearLayout in a HorizontalScrollView. addTab puts tab views into that inner
 * row, and setTabSelected marks one tab and scrolls to it.
 */
package com.obvevex.xdfoode.util.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of tab views that scrolls sideways when they don't fit; the selected one is marked
 * selected and scrolled into sight.
 */
public class ScrollingTabContainerView extends HorizontalScrollView {
	private final LinearLayout mTabLayout;

	public ScrollingTabContainerView(Context context) {
		this(context, null);
	}

	public ScrollingTabContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Fill viewport stretches the inner row to the view's width, so a few tabs still span the
		// whole row.
		setFillViewport(true);
		mTabLayout = new LinearLayout(context);
		mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Adds a tab view; the tabs share the row's width. */
	public void addTab(View tabView) {
		mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1));
	}

	public void setTabSelected(int position) {
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			View child = mTabLayout.getChildAt(i);
			child.setSelected(i == position);
			if (i == position) {
				// Centres the tab: left 300, tab width 100 and view width 400 give x 150. The
				// scroll view keeps x within its range, so tabs at the edges stop at the ends.
				smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
			}
		}
	}
}
