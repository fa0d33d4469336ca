/*
 * Clips the normal ImageView drawing to a path rebuilt on each draw: either a circle centred in
 * the view or a rectangle with rounded corners. The type and the corner radius are read from the
 * XML attributes once, at construction.
 */
package com.renrezo.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renrezo.R;

/**
 * An ImageView drawn as a circle (type circle) or with rounded corners (type round, borderRadius).
 */
public class RoundImageView extends ImageView {
	private static final int TYPE_CIRCLE = 0;
	private final int mType;
	private final int mBorderRadius;
	private final Path mPath = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
		// The radius defaults to 10 pixels when borderRadius is not set.
		mBorderRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius, 10);
		mType = a.getInt(R.styleable.RoundImageView_type, TYPE_CIRCLE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPath.reset();
		RectF rect = new RectF(0, 0, getWidth(), getHeight());
		if (mType == TYPE_CIRCLE) {
			// Half the shorter side, so a 200x100 view shows a circle of radius 50 at its centre.
			float radius = Math.min(getWidth(), getHeight()) / 2f;
			mPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		} else {
			mPath.addRoundRect(rect, mBorderRadius, mBorderRadius, Path.Direction.CW);
		}
		// save and restore keep the clip from reaching anything drawn after the image.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
