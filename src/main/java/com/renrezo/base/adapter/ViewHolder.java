/*
 * Inflates a row view once and stores itself in that view's tag, so a recycled convertView leads
 * back to the same holder and its cache of children found by id. The setters return the holder so
 * calls can chain.
 */
package com.renrezo.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * One row of a CommonAdapter: its view, with the child views it looked up kept by id.
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// get reads this tag back when the list recycles the view.
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// convertView must have come from this class; a view tagged with anything else fails the
		// cast.
		return (ViewHolder) convertView.getTag();
	}

	public View getmConvertView() {
		return mConvertView;
	}

	public View getView(int viewId) {
		View view = mViews.get(viewId);
		// findViewById runs once per id; an id that is not found caches null and is searched again
		// next time.
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	/**
	 * The view under viewId must be a TextView.
	 */
	public ViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	/**
	 * The view under viewId must be a RatingBar.
	 */
	public ViewHolder setRatingBar(int viewId, float rating) {
		((RatingBar) getView(viewId)).setRating(rating);
		return this;
	}
}
