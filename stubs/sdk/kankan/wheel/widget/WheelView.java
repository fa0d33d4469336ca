/*
 * Stand-in for android-wheel's WheelView (kankan.wheel.widget), a UI library that no registry
 * serves. Written from the app's callers: a vertical column of rows around the current item, which
 * a drag moves one row per row height; listeners hear every change of the current item.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {
	private final List<OnWheelChangedListener> mChangingListeners =
			new ArrayList<OnWheelChangedListener>();
	private AbstractWheelTextAdapter mAdapter;
	private int mVisibleItems = 5;
	private int mCurrentItem;
	private float mLastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		mAdapter = adapter;
		if (mCurrentItem >= getItemsCount()) {
			mCurrentItem = 0;
		}
		showItems();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		showItems();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/** Moves to index, telling the listeners; an index outside the items is ignored. */
	public void setCurrentItem(int index) {
		if (index < 0 || index >= getItemsCount() || index == mCurrentItem) {
			return;
		}
		int old = mCurrentItem;
		mCurrentItem = index;
		showItems();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(
				mChangingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	private void showItems() {
		removeAllViews();
		if (mAdapter == null) {
			return;
		}
		int first = mCurrentItem - mVisibleItems / 2;
		for (int i = first; i < first + mVisibleItems; i++) {
			// A new row view every time; the library's WheelView reuses row views through its
			// recycler.
			View item = mAdapter.getItem(i, null, this);
			if (item instanceof TextView) {
				((TextView) item).setTextColor(i == mCurrentItem ? Color.BLACK : Color.GRAY);
			}
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// No fling or animated settling here, unlike android-wheel's WheelView, which scrolls
			// smoothly through a scroller and flings on release.
			int rowHeight = getChildCount() > 0 && getChildAt(0).getHeight() > 0 ? getChildAt(0)
					.getHeight() : 1;
			int rows = (int) ((mLastY - event.getY()) / rowHeight);
			if (rows != 0) {
				mLastY -= rows * rowHeight;
				setCurrentItem(Math.max(0, Math.min(getItemsCount() - 1, mCurrentItem + rows)));
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
