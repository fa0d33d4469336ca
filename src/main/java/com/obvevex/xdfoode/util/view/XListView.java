/*
 * A ListView with a pull-down header and a load-more footer, each moving through NORMAL, READY and
 * LOADING. onTouchEvent adds the finger's damped travel to mPulled, which showHeader turns into
 * the header's top padding; letting go while READY switches to LOADING and calls onRefresh. The
 * footer reaches LOADING through startLoadMore, from a tap or from an idle scroll that shows the
 * last row, and then calls onLoadMore. A load never starts during a refresh, and each LOADING
 * state holds until the owner calls the matching stop method.
 */
package com.obvevex.xdfoode.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.xdfoode.R;

/**
 * A ListView that refreshes when pulled down past its header and loads the next page from its
 * footer (a tap, or scrolling to the end). Pull-to-refresh starts enabled, load-more disabled; the
 * owner stops each with stopRefresh/stopLoadMore when its request returns.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Finger travel is divided by this, so the header moves slower than the finger: 90px of drag
	 * adds 50px of pull.
	 */
	private static final float PULL_RATIO = 1.8f;
	/**
	 * The header and the footer share these states; only the header ever reaches READY.
	 */
	private static final int NORMAL = 0, READY = 1, LOADING = 2;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final View mHeaderView;
	private final View mHeaderContent;
	private final TextView mHeaderHint;
	private final View mHeaderArrow;
	private final View mHeaderProgress;
	private final int mHeaderHeight;
	private final View mFooterView;
	private final View mFooterContent;
	private final TextView mFooterHint;
	private final View mFooterProgress;

	private IXListViewListener mListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private int mHeaderState = NORMAL;
	private int mFooterState = NORMAL;
	/**
	 * Raw Y of the last touch event, or -1 while no gesture is being tracked.
	 */
	private float mLastY = -1;
	/**
	 * Damped pull in pixels, never below 0; showHeader maps it to the header's top padding.
	 */
	private int mPulled;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		// Measured with unspecified specs to learn its natural height before layout. The floor of
		// 1 keeps the READY threshold above 0 even for an empty layout.
		mHeaderView.measure(0, 0);
		mHeaderHeight = Math.max(mHeaderView.getMeasuredHeight(), 1);
		// Not selectable, so the header never acts as a clickable row.
		addHeaderView(mHeaderView, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
		setOnScrollListener(this);
		// Starts the header hidden above the list, at padding minus its height, and the footer
		// hidden, because load-more starts disabled.
		showHeader();
		showFooter();
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE keeps the header's space but hides its content; onTouchEvent also ignores
		// pulls while this is off.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Disabling drops a LOADING footer back to NORMAL, so a later enable offers the next page
		// instead of a spinner.
		if (!enable) {
			mFooterState = NORMAL;
		}
		showFooter();
	}

	/** Ends a refresh: the header folds away. */
	public void stopRefresh() {
		// Does nothing unless a refresh is running, so a stray call cannot reset a pull in
		// progress.
		if (mHeaderState == LOADING) {
			mHeaderState = NORMAL;
			mPulled = 0;
			showHeader();
		}
	}

	/** Ends a load-more: the footer offers the next page again. */
	public void stopLoadMore() {
		if (mFooterState == LOADING) {
			mFooterState = NORMAL;
			showFooter();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While refreshing, touches only scroll the list and the header stays open.
		if (mEnablePullRefresh && mHeaderState != LOADING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A MOVE arriving without a DOWN starts tracking here, so its delta is 0.
				if (mLastY < 0) {
					mLastY = event.getRawY();
				}
				// Raw screen coordinates keep the delta steady while the header's padding shifts
				// the list's content.
				float deltaY = event.getRawY() - mLastY;
				mLastY = event.getRawY();
				// Acts only with the first row in view, when pulling down or when taking back a
				// pull already shown. For example, mPulled 120 with deltaY -36 drops to 100.
				if (getFirstVisiblePosition() == 0 && (deltaY > 0 || mPulled > 0)) {
					mPulled = Math.max(0, mPulled + (int) (deltaY / PULL_RATIO));
					// With a 60px header, a pull of 60 or more means letting go will refresh.
					mHeaderState = mPulled >= mHeaderHeight ? READY : NORMAL;
					showHeader();
				}
				break;
			// A cancelled gesture counts as a release, so a READY pull starts a refresh here too.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mLastY = -1;
				if (mHeaderState == READY) {
					mHeaderState = LOADING;
					showHeader();
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					// A short pull folds the header back out of sight.
					mPulled = 0;
					showHeader();
				}
				break;
			}
		}
		// The list still scrolls as usual, because pull handling never consumes the event.
		return super.onTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer, so this fires once the footer row shows and
		// scrolling stops.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	private void startLoadMore() {
		// Blocked during a refresh, so a list that is being replaced does not also append a page.
		if (mEnablePullLoad && mFooterState != LOADING && mHeaderState != LOADING) {
			mFooterState = LOADING;
			showFooter();
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	private void showHeader() {
		// LOADING pins the header fully open. Otherwise top is the pull minus the height, with the
		// pull capped at double the height. With height 60, a pull of 30 gives -30 (half shown)
		// and a pull of 200 gives 60 (open, with extra space above).
		int top = mHeaderState == LOADING ? 0 : Math.min(mPulled, mHeaderHeight * 2) - mHeaderHeight;
		mHeaderView.setPadding(0, top, 0, 0);
		mHeaderArrow.setVisibility(mHeaderState == LOADING ? View.INVISIBLE : View.VISIBLE);
		mHeaderProgress.setVisibility(mHeaderState == LOADING ? View.VISIBLE : View.INVISIBLE);
		mHeaderHint.setText(mHeaderState == LOADING ? R.string.xlistview_header_hint_loading
				: mHeaderState == READY ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
	}

	private void showFooter() {
		// GONE frees the footer row's space while load-more is off.
		mFooterContent.setVisibility(mEnablePullLoad ? View.VISIBLE : View.GONE);
		mFooterProgress.setVisibility(mFooterState == LOADING ? View.VISIBLE : View.GONE);
		mFooterHint.setVisibility(mFooterState == LOADING ? View.INVISIBLE : View.VISIBLE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}
}
