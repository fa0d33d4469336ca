/*
 * A ViewAnimator with only the inflation constructor, so it can be declared in XML; it adds the
 * switch callback type and no behaviour of its own.
 */
package com.obvevex.xdfoode.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

/**
 * Shows one of its child views at a time. Only its switch listener type is used (FlowIndicator
 * extends it).
 */
public class ViewFlow extends ViewAnimator {

	/** 切换到某一页时回调 */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
