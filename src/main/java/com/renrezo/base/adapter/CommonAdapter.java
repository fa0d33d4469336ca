/*
 * An abstract BaseAdapter. getView fetches or builds a ViewHolder for the recycled row and hands
 * it, with the row's item, to the subclass's convert, which fills the views. Row ids are just
 * positions.
 */
package com.renrezo.base.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter over the caller's own list (changes to it show after notifyDataSetChanged); each
 * row is one itemLayoutId, filled by convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas;
	protected int mItemLayoutId;

	public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		mContext = context;
		mDatas = datas;
		mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		// Unlike getCount, this needs a non-null list.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
		convert(holder, getItem(position), position);
		return holder.getmConvertView();
	}

	public abstract void convert(ViewHolder holder, T item, int position);
}
