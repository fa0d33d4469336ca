/*
 * A ViewGroup that lays out the head, the content and the foot as one vertical strip, shifted by
 * the pull distance. dispatchTouchEvent turns finger moves into pullDownY or pullUpY, halved by
 * RADIO, and asks for a new layout; onLayout then places the three children from those values.
 * changeState runs a small state machine and updates the head and foot views to match. hide
 * animates the offset back, either to zero or to the head's or foot's height while work is
 * running. The finish methods show the result for a second before hiding.
 */
package com.obvevex.xdfoode.model.home.activities;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.xdfoode.R;

/**
 * Wraps one Pullable content view. Pulling it down past the refresh head starts a refresh, pulling
 * it up past the load-more foot starts a load; the listener is told, and the caller ends either
 * with refreshFinish or loadmoreFinish (SUCCEED or FAIL). The head and foot are inflated here from
 * allview_refresh_head and allview_load_more.
 */
public class PullToRefreshLayout extends ViewGroup {

	/**
	 * These are the values for the result argument of refreshFinish and loadmoreFinish. Any value
	 * other than SUCCEED is shown as a failure.
	 */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	/**
	 * Head and foot share one state, and only one state applies at a time. DONE marks a shown
	 * result that is being hidden, and it turns into INIT once the offset is back at zero.
	 */
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;

	/** 结果显示的时长 */
	private static final int RESULT_SHOW_TIME = 1000;
	/** 手指移动与布局移动的比例 */
	private static final float RADIO = 2f;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener mListener;
	/**
	 * dispatchTouchEvent reads this to decide which direction may be pulled, and hide reads it to
	 * decide where to settle.
	 */
	private int state = INIT;

	/** 下拉的距离（>=0）和上拉的距离（<=0） */
	private float pullDownY = 0;
	/**
	 * While dragging, pullDownY and pullUpY are never both non-zero, because a move goes to one of
	 * them only when the other is zero.
	 */
	private float pullUpY = 0;
	/**
	 * This is the Y of the last touch event, so each move adds only the change since the previous
	 * event.
	 */
	private float lastY;

	private View refreshView;
	private View pullView;
	private View refreshingView;
	private ImageView refreshStateImageView;
	private TextView refreshStateTextView;

	private View loadmoreView;
	private View pullUpView;
	private View loadingView;
	private ImageView loadStateImageView;
	private TextView loadStateTextView;

	/**
	 * This is the first child from the layout file. It must implement Pullable, because every move
	 * casts it.
	 */
	private View pullableView;
	/**
	 * This is the running spring-back, kept so that a new touch or a new hide can cancel it.
	 */
	private ValueAnimator mAnimator;
	/**
	 * It posts the delayed hide after a result has been shown, on the thread that created the
	 * view.
	 */
	private Handler mHandler = new Handler();

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout file holds only the content; head and foot are put around it here.
		pullableView = getChildAt(0);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The head and foot are inflated with this view as parent but not attached, so their
		// layout params are built for this ViewGroup; addView attaches them below.
		refreshView = inflater.inflate(R.layout.allview_refresh_head, this, false);
		loadmoreView = inflater.inflate(R.layout.allview_load_more, this, false);
		// Index 0 puts the head before the content and the foot is appended last, so the children
		// run head, content, foot. The content was read with getChildAt(0) before this, while it
		// was still the first child.
		addView(refreshView, 0);
		addView(loadmoreView);

		pullView = refreshView.findViewById(R.id.pull_icon);
		refreshingView = refreshView.findViewById(R.id.refreshing_icon);
		refreshStateImageView = (ImageView) refreshView.findViewById(R.id.state_iv);
		refreshStateTextView = (TextView) refreshView.findViewById(R.id.state_tv);

		pullUpView = loadmoreView.findViewById(R.id.pullup_icon);
		loadingView = loadmoreView.findViewById(R.id.loading_icon);
		loadStateImageView = (ImageView) loadmoreView.findViewById(R.id.loadstate_iv);
		loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
		// Both the head and the foot are given their idle texts and icons before the first pull.
		changeState(INIT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// The head and foot get the full width and a free height, so each takes its natural
		// height, which later serves as its pull threshold. The content is made exactly as tall as
		// this layout.
		refreshView.measure(exactWidth, free);
		loadmoreView.measure(exactWidth, free);
		pullableView.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		// pullDownY is at least 0 and pullUpY at most 0. A positive offset moves everything down
		// and shows the head; a negative one moves it up and shows the foot.
		int offset = (int) (pullDownY + pullUpY);
		int contentHeight = pullableView.getMeasuredHeight();
		// The head sits just above the content. With a 60 px head and an offset of 30, it spans
		// -30 to 30 and the content starts at 30.
		refreshView.layout(0, offset - refreshView.getMeasuredHeight(), width, offset);
		pullableView.layout(0, offset, width, offset + contentHeight);
		loadmoreView.layout(0, offset + contentHeight, width,
				offset + contentHeight + loadmoreView.getMeasuredHeight());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event passes through here before the children see it, and true is always returned,
		// so this layout keeps the whole gesture.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			// A touch stops a running spring-back where it is, so the finger picks up the content
			// at its current offset.
			if (mAnimator != null) {
				mAnimator.cancel();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Finger travel is divided by RADIO, so a 100 px drag moves the layout 50 px.
			float dy = (ev.getY() - lastY) / RADIO;
			lastY = ev.getY();
			Pullable pullable = (Pullable) pullableView;
			// A pull down continues once it has started. It starts only on a downward move, with
			// no pull up in progress, not while LOADING, and when the content's canPullDown
			// agrees.
			if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && state != LOADING && pullable.canPullDown())) {
				// The value is clamped between 0 and this layout's height, so moving back up past
				// the start ends at 0 instead of going negative.
				pullDownY = Math.max(0, Math.min(getMeasuredHeight(), pullDownY + dy));
				// Only the idle and ready states switch by distance. REFRESHING, LOADING and DONE
				// keep their state while the user drags.
				if (state == INIT || state == RELEASE_TO_REFRESH) {
					// The layout becomes ready to refresh once the pull reaches the head's full
					// height; with a 60 px head, that means a pullDownY of 60 or more.
					changeState(pullDownY >= refreshView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
				}
			} else if (pullUpY < 0 || (dy < 0 && pullDownY == 0 && state != REFRESHING && pullable.canPullUp())) {
				// This mirrors the downward case, clamped between minus the layout height and 0.
				pullUpY = Math.min(0, Math.max(-getMeasuredHeight(), pullUpY + dy));
				if (state == INIT || state == RELEASE_TO_LOAD) {
					changeState(-pullUpY >= loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
				}
			} else {
				// When neither direction applies, nothing moves and the event goes to the content
				// unchanged.
				break;
			}
			requestLayout();
			// While the layout moves, the content must not take the drag as a click or a scroll.
			ev.setAction(MotionEvent.ACTION_CANCEL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting or cancelling in a ready state starts the work and tells the listener. This
			// happens before hide, so hide sees REFRESHING or LOADING and settles at the head or
			// foot instead of at zero.
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			}
			// hide always runs, so a pull that did not reach its threshold springs back to zero.
			hide();
			break;
		}
		// The content still receives the event, as ACTION_CANCEL if the layout moved on this step.
		super.dispatchTouchEvent(ev);
		return true;
	}

	/** 刷新结束，refreshResult 为 SUCCEED 或 FAIL */
	public void refreshFinish(int refreshResult) {
		// The spinner is stopped and the result icon and text are shown. The head stays open for
		// RESULT_SHOW_TIME ms before it is hidden.
		refreshingView.clearAnimation();
		refreshingView.setVisibility(View.GONE);
		refreshStateImageView.setVisibility(View.VISIBLE);
		if (refreshResult == SUCCEED) {
			refreshStateTextView.setText(R.string.refresh_succeed);
			refreshStateImageView.setImageResource(R.drawable.allview_refresh_succeed);
		} else {
			refreshStateTextView.setText(R.string.refresh_fail);
			refreshStateImageView.setImageResource(R.drawable.allview_refresh_failed);
		}
		finishLater();
	}

	/** 加载结束，refreshResult 为 SUCCEED 或 FAIL */
	public void loadmoreFinish(int refreshResult) {
		// This is the same sequence as refreshFinish, applied to the foot's views.
		loadingView.clearAnimation();
		loadingView.setVisibility(View.GONE);
		loadStateImageView.setVisibility(View.VISIBLE);
		if (refreshResult == SUCCEED) {
			loadStateTextView.setText(R.string.load_succeed);
			loadStateImageView.setImageResource(R.drawable.allview_load_succeed);
		} else {
			loadStateTextView.setText(R.string.load_fail);
			loadStateImageView.setImageResource(R.drawable.allview_load_failed);
		}
		finishLater();
	}

	/** 结果显示一会儿后收起 */
	private void finishLater() {
		// After 1000 ms the state becomes DONE, so hide no longer holds the head or foot open and
		// animates back to zero.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				changeState(DONE);
				hide();
			}
		}, RESULT_SHOW_TIME);
	}

	/** 回弹：刷新或加载时停在头部或尾部，否则回到原位 */
	private void hide() {
		// The direction comes from pullDownY alone, so a zero value means the pull-up side is
		// animated, even when both values are zero.
		final boolean down = pullDownY > 0;
		float from = down ? pullDownY : pullUpY;
		float to = 0;
		// Worked case: in REFRESHING with a 60 px head and a pullDownY of 150, the animation runs
		// from 150 to 60; in DONE it runs from 150 to 0.
		if (state == REFRESHING && down) {
			to = refreshView.getMeasuredHeight();
		} else if (state == LOADING && !down) {
			to = -loadmoreView.getMeasuredHeight();
		}
		// When the offset is already in place there is nothing to animate, but a layout back at
		// zero is returned to INIT.
		if (from == to) {
			if (from == 0) {
				changeState(INIT);
			}
			return;
		}
		// Cancelling any earlier animator keeps a single spring-back running at a time.
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofFloat(from, to);
		mAnimator.setDuration(200);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				if (down) {
					pullDownY = value;
				} else {
					pullUpY = value;
				}
				// Reaching zero resets the state to INIT unless work is still running; REFRESHING
				// and LOADING keep both their state and their spinner.
				if (value == 0 && state != REFRESHING && state != LOADING) {
					changeState(INIT);
				}
				// Each frame lays out the children again from the new offset.
				requestLayout();
			}
		});
		mAnimator.start();
	}

	/**
	 * The state is set first, then only the views that state needs are changed. INIT resets the
	 * head and foot together. DONE changes no views, so the result from the finish methods stays
	 * on screen while the layout springs back.
	 */
	private void changeState(int to) {
		state = to;
		switch (state) {
		case INIT:
			refreshStateImageView.setVisibility(View.GONE);
			refreshStateTextView.setText(R.string.p2refresh_pull_to_refresh);
			pullView.setRotation(0);
			pullView.setVisibility(View.VISIBLE);
			refreshingView.clearAnimation();
			refreshingView.setVisibility(View.GONE);
			loadStateImageView.setVisibility(View.GONE);
			loadStateTextView.setText(R.string.pullup_to_load);
			pullUpView.setRotation(0);
			pullUpView.setVisibility(View.VISIBLE);
			loadingView.clearAnimation();
			loadingView.setVisibility(View.GONE);
			break;
		case RELEASE_TO_REFRESH:
			refreshStateTextView.setText(R.string.p2refresh_release_refresh);
			// The arrow turns to point the other way while releasing would start a refresh.
			pullView.setRotation(180);
			break;
		case REFRESHING:
			pullView.setVisibility(View.GONE);
			refreshingView.setVisibility(View.VISIBLE);
			// A new endless spin starts each time; refreshFinish or INIT clears it.
			refreshingView.startAnimation(spin());
			refreshStateTextView.setText(R.string.p2refresh_doing_head_refresh);
			break;
		case RELEASE_TO_LOAD:
			loadStateTextView.setText(R.string.release_to_load);
			pullUpView.setRotation(180);
			break;
		case LOADING:
			pullUpView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.startAnimation(spin());
			loadStateTextView.setText(R.string.p2refresh_doing_end_refresh);
			break;
		default:
			break;
		}
	}

	/**
	 * The view makes one full turn per second around its centre, repeated until clearAnimation is
	 * called.
	 */
	private Animation spin() {
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		return rotate;
	}
}
