package com.obvevex.xdfoode.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

/**
 * Shows one of its child views at a time and tells a ViewSwitchListener and a FlowIndicator
 * which one is shown.
 */
public class ViewFlow extends ViewAnimator {

	/** 切换到某一页时回调 */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private ViewSwitchListener mViewSwitchListener;
	private FlowIndicator mIndicator;

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		mViewSwitchListener = listener;
	}

	public void setFlowIndicator(FlowIndicator indicator) {
		mIndicator = indicator;
		mIndicator.setViewFlow(this);
	}

	@Override
	public void setDisplayedChild(int whichChild) {
		int old = getDisplayedChild();
		super.setDisplayedChild(whichChild);
		int position = getDisplayedChild();
		if (mViewSwitchListener != null) {
			mViewSwitchListener.onSwitched(getCurrentView(), position);
		}
		if (mIndicator != null) {
			// Pages are as wide as this view, so the page index maps to a horizontal offset.
			mIndicator.onScrolled(position * getWidth(), 0, old * getWidth(), 0);
			mIndicator.onScrollFinished();
			mIndicator.onSwitched(getCurrentView(), position);
		}
	}
}
