/*
 * A pass-through subclass of ViewPagerWrapper; its constructors forward unchanged, so sizing and
 * page rotation come from the parent.
 */
package com.obvevex.xdfoode.util.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same banner pager as ViewPagerWrapper, under the name its layout uses.
 */
public class ViewPagerWrapper3 extends ViewPagerWrapper {

	public ViewPagerWrapper3(Context context) {
		super(context);
	}

	public ViewPagerWrapper3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
