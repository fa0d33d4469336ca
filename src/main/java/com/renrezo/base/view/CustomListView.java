/*
 * A ListView whose header is dragged open from the top and whose footer loads further pages;
 * mState tracks the header and flags track the footer. onTouchEvent measures the pull from where
 * it began at the top of the list. Letting go in RELEASE_TO_REFRESH calls onRefresh and holds
 * REFRESHING until onRefreshComplete. loadMore runs from a footer tap or an idle scroll to the
 * end, then waits for onLoadMoreComplete, whose flag also records when no more pages exist. Pulls
 * are tracked only once a refresh listener is set.
 */
package com.renrezo.base.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrezo.R;

/**
 * A ListView that reloads when pulled down past its header and loads more from its footer (a tap,
 * or scrolling to the end).
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {
	/** onLoadMoreComplete flag: a page arrived, more may follow. */
	public static final int LOAD_MORE_DONE = 0x02;
	/** onLoadMoreComplete flag: nothing more to load. */
	public static final int LOAD_MORE_END = 0x04;
	/**
	 * Drag is divided by 3, so 180px of finger travel opens 60px of header.
	 */
	private static final int RATIO = 3;
	/**
	 * Header states; DONE is the folded rest state.
	 */
	private static final int DONE = 0, PULL_TO_REFRESH = 1, RELEASE_TO_REFRESH = 2, REFRESHING = 3;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final View mHeadView;
	private final TextView mTipsTextView;
	private final TextView mLastUpdatedTextView;
	private final View mArrowImageView;
	private final ProgressBar mHeadProgressBar;
	private final View mFootView;
	private final TextView mLoadMoreView;
	private final ProgressBar mFootProgressBar;
	private final int mHeadHeight;

	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;
	/**
	 * mCanLoadMore turns the footer on at all, mLoadingMore means a request is out, and mNoMore
	 * means the last page has been reported.
	 */
	private boolean mCanLoadMore = true;
	private boolean mLoadingMore;
	private boolean mNoMore;
	private int mState = DONE;
	/**
	 * Y where the pull began, or -1 while the list is not at its top.
	 */
	private float mStartY = -1;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeadView = inflater.inflate(R.layout.refresh_head, this, false);
		mTipsTextView = (TextView) mHeadView.findViewById(R.id.head_tipsTextView);
		mLastUpdatedTextView = (TextView) mHeadView.findViewById(R.id.head_lastUpdatedTextView);
		mArrowImageView = mHeadView.findViewById(R.id.head_arrowImageView);
		mHeadProgressBar = (ProgressBar) mHeadView.findViewById(R.id.head_progressBar);
		mHeadView.measure(0, 0);
		mHeadHeight = Math.max(mHeadView.getMeasuredHeight(), 1);
		// A top padding of minus its height hides the header above the first row until it is
		// pulled.
		mHeadView.setPadding(0, -mHeadHeight, 0, 0);
		addHeaderView(mHeadView, null, false);

		mFootView = inflater.inflate(R.layout.refresh_footer, this, false);
		mLoadMoreView = (TextView) mFootView.findViewById(R.id.load_more);
		mFootProgressBar = (ProgressBar) mFootView.findViewById(R.id.pull_to_refresh_progress);
		mFootView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(mFootView, null, false);
		// Shows the footer and writes its first tap-to-load text.
		setCanLoadMore(true);
		setOnScrollListener(this);
	}

	public void setRefreshBackGround(int color) {
		mHeadView.setBackgroundColor(color);
	}

	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
		// GONE removes the footer's space; loadMore checks the same flag, so taps and scrolls are
		// ignored too.
		mFootView.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
		showFooter();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		mLoadMoreListener = listener;
	}

	public void onRefreshComplete() {
		mState = DONE;
		// A fixed locale keeps the stamp's format the same whatever the device's language.
		mLastUpdatedTextView.setText(getContext().getString(R.string.p2refresh_refresh_lasttime)
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
		showHeader();
	}

	/** flag LOAD_MORE_END: no more pages; any other flag: ready for the next page. */
	public void onLoadMoreComplete(int flag) {
		mLoadingMore = false;
		// Any flag other than LOAD_MORE_END clears mNoMore, so LOAD_MORE_DONE or 0 both allow
		// loading again.
		mNoMore = flag == LOAD_MORE_END;
		showFooter();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a refresh listener, or during a refresh, touches go straight to the list.
		if (mRefreshListener != null && mState != REFRESHING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull can only begin with the first row in view; otherwise -1 waits for the
				// list to reach its top during the move.
				mStartY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mStartY < 0 && getFirstVisiblePosition() == 0) {
					mStartY = event.getY();
				}
				if (mStartY >= 0) {
					// The cast truncates the difference before the division, so 200.7px of travel
					// gives 200/3 = 66.
					int pulled = (int) (event.getY() - mStartY) / RATIO;
					// Only a downward pull changes the state and the padding.
					if (pulled > 0) {
						mState = pulled >= mHeadHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
						// For example, header 60 and pull 66 give padding +6, fully open, in
						// RELEASE_TO_REFRESH.
						mHeadView.setPadding(0, pulled - mHeadHeight, 0, 0);
						showHeader();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mStartY = -1;
				// Letting go past the header's height starts a refresh; anything less folds the
				// header away.
				if (mState == RELEASE_TO_REFRESH) {
					mState = REFRESHING;
					showHeader();
					mRefreshListener.onRefresh();
				} else {
					mState = DONE;
					showHeader();
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The last visible position then belongs to the footer, since getCount counts the header
		// and footer.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	private void loadMore() {
		// No load while one is out, after the last page, during a refresh or without a listener.
		// mLoadingMore is set first, so a repeated tap does nothing.
		if (mCanLoadMore && !mNoMore && !mLoadingMore && mState != REFRESHING
				&& mLoadMoreListener != null) {
			mLoadingMore = true;
			showFooter();
			mLoadMoreListener.onLoadMore();
		}
	}

	private void showHeader() {
		mArrowImageView.setVisibility(mState == REFRESHING ? View.GONE : View.VISIBLE);
		mHeadProgressBar.setVisibility(mState == REFRESHING ? View.VISIBLE : View.GONE);
		switch (mState) {
		case RELEASE_TO_REFRESH:
			mTipsTextView.setText(R.string.p2refresh_release_refresh);
			break;
		case REFRESHING:
			// Pins the header fully open while refreshing.
			mHeadView.setPadding(0, 0, 0, 0);
			mTipsTextView.setText(R.string.p2refresh_doing_head_refresh);
			break;
		case DONE:
			// DONE folds the header away, then falls through to share the pull-to-refresh text
			// with PULL_TO_REFRESH.
			mHeadView.setPadding(0, -mHeadHeight, 0, 0);
		default:
			mTipsTextView.setText(R.string.p2refresh_pull_to_refresh);
		}
	}

	private void showFooter() {
		mFootProgressBar.setVisibility(mLoadingMore ? View.VISIBLE : View.GONE);
		// A running load shows first, then the no-more text, then the tap prompt.
		mLoadMoreView.setText(mLoadingMore ? R.string.p2refresh_doing_end_refresh
				: mNoMore ? R.string.p2refresh_end_load_more : R.string.p2refresh_end_click_load_more);
	}
}
