/*
 * Draws one timeline node: a marker drawable with an optional line above it and an optional line
 * below it, both centred on the marker horizontally. The view asks for the marker size plus
 * padding. Once it has a size, it searches its parent's subtree for a view with id need_align,
 * takes that view's vertical centre within its own parent, and places the marker's centre there.
 * The begin line fills from the view top to the marker and the end line from the marker to the
 * view bottom. Bounds are computed in onSizeChanged, and again in onDraw whenever the marker's
 * bounds are still empty.
 */
package com.obvevex.xdfoode.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.obvevex.xdfoode.R;

public class TimerLineMarker extends View {
    private Drawable mMarker;
    private Drawable mBeginLine;
    private Drawable mEndLine;
    /**
     * Raw pixel default used when the markerSize attribute is absent; initMarkerBounds may shrink
     * it to fit the content area, and it never grows back after that.
     */
    private int      mMarkerSize = 26;
    /**
     * Width in pixels of both lines when the lineSize attribute is absent.
     */
    private int      mLineSize   = 4;
    /**
     * Stays null until setStyle is called; while null, onDraw draws both lines because null equals
     * neither START_STYLE nor END_STYLE.
     */
    private MarkerStyle mMarkerStyle;
    /**
     * Extra downward offset of the marker; initMarkerBounds raises negative values to 0.
     */
    private int mMarkerMarginTop = 0;
    private View mNeedAlignView; // 需要对齐的View的
    /**
     * Holds the align view's centre y after initAlignViewHeight, and initMarkerBounds turns it
     * into the marker's top edge, so the two must run in that order each time; with no align view
     * it keeps its value (0 on first use).
     */
    private int mMarkerTopDistance;// Marker的顶部距离

    public static enum MarkerStyle {
        START_STYLE, CENTER_STYLE, END_STYLE
    }

    public TimerLineMarker(Context context) {
        this(context, null);
    }

    public TimerLineMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerLineMarker(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttribute(attrs);
    }

    private void initAttribute(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.TimerLineMarker);
        // Each getter receives the field's current value as its fallback, so a missing attribute
        // keeps the default.
        mMarkerSize = typedArray.getDimensionPixelSize(
                R.styleable.TimerLineMarker_markerSize, mMarkerSize);
        mLineSize = typedArray.getDimensionPixelSize(
                R.styleable.TimerLineMarker_lineSize, mLineSize);
        mBeginLine = typedArray.getDrawable(R.styleable.TimerLineMarker_beginLine);
        mEndLine = typedArray.getDrawable(R.styleable.TimerLineMarker_endLine);
        mMarker = typedArray.getDrawable(R.styleable.TimerLineMarker_marker);
        mMarkerMarginTop = typedArray.getDimensionPixelSize(
                R.styleable.TimerLineMarker_markerMarginTop, mMarkerMarginTop);

        // Returns the TypedArray for reuse; it must not be read after this.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int with = mMarkerSize + getPaddingLeft() + getPaddingRight();
        int height = mMarkerSize + getPaddingTop() + getPaddingBottom();
        // resolveSizeAndState uses the spec size under EXACTLY, the smaller of wanted and spec
        // under AT_MOST, and the wanted size under UNSPECIFIED; a 26 px marker with 8 px padding
        // on each side wants 42, and an AT_MOST limit of 30 gives 30.
        int withSize = resolveSizeAndState(with, widthMeasureSpec, 0);
        int heightSize = resolveSizeAndState(height, heightMeasureSpec, 0);
        setMeasuredDimension(withSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs once the size is known and siblings have been measured; the align view's centre
        // must be found before the marker bounds, and the marker bounds before the line bounds.
        initAlignViewHeight();
        initDrawable();
    }

    private void initAlignViewHeight() {
        // The cast requires this view to sit directly in a ViewGroup.
        ViewGroup parent = (ViewGroup) getParent();
        mNeedAlignView = findNeedAlignView(parent);
        if (mNeedAlignView != null) {
            mMarkerTopDistance = 0;
            int top = calcViewTop(mNeedAlignView);
            // Centre y of the align view: a top of 40 and a measured height of 50 give 65.
            mMarkerTopDistance += top
                    + mNeedAlignView.getMeasuredHeight()
                    / 2;
        }
    }

    /**
     * Sums the space above view inside its parent, taking children as stacked in child order: top
     * padding, then each earlier sibling's top margin, bottom margin and height, then view's own
     * top margin. Padding 10, one sibling of height 30 with margins 5 and 5, and a top margin of 5
     * give 10+5+5+30+5 = 55.
     */
    private int calcViewTop(View view) {
        ViewGroup parentView = (ViewGroup) view.getParent();
        int childCount = parentView.getChildCount();
        int topDistance = parentView.getPaddingTop();
        for (int i = 0; i < childCount; i++) {
            View childView = parentView.getChildAt(i);
            ViewGroup.LayoutParams params = childView.getLayoutParams();
            // add topMargin
            topDistance = addTopMargin(topDistance, params);
            if (childView == view) {
                break;
            }
            // add bottomMargin
            topDistance = addBottomMargin(topDistance, params);
            topDistance += childView.getMeasuredHeight();
        }
        return topDistance;
    }

    /**
     * Only these four layout param types add a margin; any other type, such as plain
     * MarginLayoutParams, adds nothing.
     */
    private int addBottomMargin(int topDistance, ViewGroup.LayoutParams params) {
        // add bottomMargin
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) params;
            topDistance += param.bottomMargin;
        }
        // TableLayout.LayoutParams extends LinearLayout.LayoutParams; excluding it here stops its
        // margin being added twice, since it has its own branch below.
        if (params instanceof LinearLayout.LayoutParams && !(params instanceof TableLayout.LayoutParams)) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) params;
            topDistance += param.bottomMargin;
        }
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) params;
            topDistance += param.bottomMargin;
        }
        if (params instanceof TableLayout.LayoutParams) {
            TableLayout.LayoutParams param = (TableLayout.LayoutParams) params;
            topDistance += param.bottomMargin;
        }
        return topDistance;
    }

    /**
     * Same type dispatch as addBottomMargin, applied to the top margin.
     */
    private int addTopMargin(int topDistance, ViewGroup.LayoutParams params) {
        // add topMargin
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) params;
            topDistance += param.topMargin;
        }
        if (params instanceof LinearLayout.LayoutParams && !(params instanceof TableLayout.LayoutParams)) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) params;
            topDistance += param.topMargin;
        }

        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) params;
            topDistance += param.topMargin;
        }
        if (params instanceof TableLayout.LayoutParams) {
            TableLayout.LayoutParams param = (TableLayout.LayoutParams) params;
            topDistance += param.topMargin;
        }
        return topDistance;
    }

    private void initDrawable() {
        initMarkerBounds();
        initLineBounds();
        // postInvalidate works from any thread and schedules onDraw with the new bounds.
        postInvalidate();
    }

    /**
     * Reads the marker's bounds, so it must run after initMarkerBounds; mMarker is used without a
     * null check.
     */
    private void initLineBounds() {
        int height = getHeight();
        Rect bounds = mMarker.getBounds();
        // A marker spanning 0 to 26 has centre 13, so a 4 px line spans 11 to 15.
        int lineLeft = bounds.centerX() - (mLineSize >> 1);
        if (null != mBeginLine) {
            mBeginLine.setBounds(lineLeft, 0, lineLeft
                    + mLineSize, bounds.top);
        }
        if (null != mEndLine) {
            mEndLine.setBounds(lineLeft, bounds.bottom, lineLeft
                    + mLineSize, height);
        }
    }

    private void initMarkerBounds() {
        int pLeft = getPaddingLeft();
        int pRight = getPaddingRight();
        int pBottom = getPaddingBottom();
        int pTop = getPaddingTop();
        int width = getWidth();
        int height = getHeight();
        int cWidth = width - pLeft - pRight;
        int cHeight = height - pTop - pBottom;
        // A 26 px marker in a content area 20 px wide becomes 20; the field itself is overwritten.
        mMarkerSize = Math.min(mMarkerSize, Math.min(cWidth, cHeight));
        // Turns the centre y into the marker's top edge: centre 65 with size 26 gives 52. Without
        // an align view the marker stays at the top.
        if (mNeedAlignView != null) {
            mMarkerTopDistance -= mMarkerSize / 2;
        }
        if (mMarkerMarginTop < 0) {
            mMarkerMarginTop = 0;
        }
        // Left padding shifts the marker, but its top is measured from the view's top edge, not
        // from the top padding.
        mMarker.setBounds(pLeft, mMarkerTopDistance + mMarkerMarginTop,
                pLeft + mMarkerSize, mMarkerTopDistance
                        + mMarkerMarginTop + mMarkerSize);
    }

    /**
     * Depth-first in child order: each child is checked before its own subtree, the first view
     * with id need_align wins, and null means the subtree has none.
     */
    private View findNeedAlignView(ViewGroup parent) {
        int count = parent.getChildCount();
        View findView = null;
        for (int i = 0; i < count; i++) {
            findView = parent.getChildAt(i);
            if (R.id.need_align == findView.getId()) {
                return findView;
            }
            if (findView instanceof ViewGroup) {
                findView = findNeedAlignView((ViewGroup) findView);
                if (findView != null) {
                    return findView;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A right edge of 0 or less means the marker has no bounds yet, as with a drawable given
        // to setMarker after layout; they are computed here.
        if (mMarker.getBounds().right <= 0) {
            assignValue();
        }

        if (mMarkerStyle != MarkerStyle.START_STYLE
                && null != mBeginLine) {
            mBeginLine.draw(canvas);
        }

        mMarker.draw(canvas);

        if (mMarkerStyle != MarkerStyle.END_STYLE && null != mEndLine) {
            mEndLine.draw(canvas);
        }
    }

    /**
     * Same steps as onSizeChanged but without postInvalidate, since this runs inside onDraw.
     */
    private void assignValue() {
        initAlignViewHeight();
        initMarkerBounds();
        initLineBounds();
    }

    /**
     * The line setters neither set bounds nor redraw; a new line gets bounds at the next
     * onSizeChanged, or in onDraw only when the marker's bounds are empty.
     */
    public void setBeginLine(Drawable beginLine) {
        this.mBeginLine = beginLine;
    }

    public void setEndLine(Drawable endLine) {
        this.mEndLine = endLine;
    }

    public void setStyle(MarkerStyle markerStyle) {
        this.mMarkerStyle = markerStyle;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.mMarker = marker;
        postInvalidate();
    }

    public void setMarker(int resouceId) {
        setMarker(getResources().getDrawable(resouceId));
    }

}
