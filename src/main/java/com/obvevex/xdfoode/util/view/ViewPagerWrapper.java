/*
 * Sizes the pager from its width and, while auto-play runs, posts a repeating Runnable that moves
 * one page forward and wraps round. startAutoPlay and stopAutoPlay set the flag and the queued
 * task. Attaching to a window restarts the task if the flag is set. Detaching drops the task but
 * keeps the flag, so rotation resumes when the view comes back.
 */
package com.obvevex.xdfoode.util.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A banner pager: its height is its width times a scale, and while auto-play is on it turns to the
 * next page every few seconds, back to the first after the last.
 */
public class ViewPagerWrapper extends ViewPager {
	private static final long AUTO_PLAY_DELAY = 3000;

	private float mScale;
	private boolean mAutoPlay;

	/**
	 * Re-posts itself every time, even with zero or one page, so only removeCallbacks ends the
	 * loop.
	 */
	private final Runnable mNextPage = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				// For example, 4 pages at item 3 give (3+1)%4 = 0, an animated move back to the
				// first page.
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			postDelayed(this, AUTO_PLAY_DELAY);
		}
	};

	public ViewPagerWrapper(Context context) {
		super(context);
	}

	public ViewPagerWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Height as a share of the width; 0 keeps the layout's own height. */
	public void setmScale(float scale) {
		mScale = scale;
		requestLayout();
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		// Every page stays built, so turning pages builds none again.
		if (adapter != null) {
			setOffscreenPageLimit(Math.max(1, adapter.getCount()));
		}
	}

	public boolean getAutoPlay() {
		return mAutoPlay;
	}

	public void startAutoPlay() {
		// Removing first stops a second call from queueing a second loop, which would turn pages
		// twice as often.
		removeCallbacks(mNextPage);
		mAutoPlay = true;
		postDelayed(mNextPage, AUTO_PLAY_DELAY);
	}

	public void stopAutoPlay() {
		mAutoPlay = false;
		removeCallbacks(mNextPage);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mScale > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// For example, width 1080 and scale 0.5 give an exact height of 540, whatever the
			// layout asked for.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * mScale),
					MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoPlay) {
			startAutoPlay();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mNextPage);
		super.onDetachedFromWindow();
	}
}
