/*
 * Lists news items as rows showing each item's text and time, inflating a row layout once and
 * reusing it through a ViewHolder tag.
 */
package com.obvevex.xdfoode.model.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.home.bean.News;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private Context mContext;
	private List<News> mItemList;

	@Override
	public int getCount() {
		return (null != mItemList) ? mItemList.size() : 0; // 有列表数据，返回条数，否则返回0
	}

	public NewsAdapter(Context context, List<News> items) {
		mContext = context;
		mItemList = items;
	}

	/**
	 * Requires a non-null list and an index below getCount.
	 */
	@Override
	public Object getItem(int arg0) {
		// 返回当前索引的新闻
		return mItemList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Always returns 0, so ids do not identify rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views are cached in a new holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_home_credit_card, null);
			holder.mName = (TextView) convertView.findViewById(R.id.news_info);
			holder.mTime = (TextView) convertView.findViewById(R.id.news_time);
			convertView.setTag(holder);
		}

		// The holder is re-read from the tag for new and recycled rows alike; only the name and
		// time views are filled.
		holder = (ViewHolder) convertView.getTag();
		holder.mName.setText(mItemList.get(position).getNewsInfo());
		holder.mTime.setText(mItemList.get(position).getNewsTime());
		return convertView;
	}
	
	class ViewHolder {
		private TextView mName;
		private TextView mCardNum;
		private TextView mTime;
	}
}
