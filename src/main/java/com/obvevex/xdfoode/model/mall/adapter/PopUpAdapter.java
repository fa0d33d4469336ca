/*
 * Backs a popup list of strings in which one row can be highlighted. setSelect stores the chosen
 * index and invalidates the list. getView then paints the matching position with the click color
 * and gives every other row the default background drawable. selectItem starts at -1, which
 * matches no position, so nothing is highlighted until setSelect is called.
 */
package com.obvevex.xdfoode.model.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.xdfoode.R;

import java.util.List;

public class PopUpAdapter extends BaseAdapter {

	private List<String> mItemList;

	private Context mContext;
	private int selectItem = -1;
	public PopUpAdapter(Context context, List<String> items) {
		mContext = context;
		mItemList = items;
	}

	@Override
	public int getCount() {
		return mItemList == null ? 0 : mItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		

		// A holder is created only for a newly inflated row; recycled rows already carry one in
		// their tag.
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_seller_popupwindow,
					null);
			holder.mName = (TextView) convertView
					.findViewById(R.id.item_seller_pop_textview);
			holder.container_common = (LinearLayout) convertView
					.findViewById(R.id.container_common);
			convertView.setTag(holder);

		}

		// The holder is read from the tag on both paths, so new and recycled rows go through the
		// same binding code.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mName.setText(mItemList.get(position));
		if(position == selectItem){
			holder.mName.setBackgroundColor(mContext.getResources().getColor(R.color.list_item_click_color));
		}else{
			// Each row that is not selected gets its background reset, which clears the highlight
			// from a recycled view that had it.
			holder.mName.setBackground(mContext.getResources().getDrawable(R.drawable.bg_text_view));
		}

		return convertView;
	}
	public void setSelect(int item){
		selectItem = item ;
		//通知列表重绘以显示选中项
		notifyDataSetInvalidated();
	}

	class ViewHolder {
		private TextView mName;
		private LinearLayout container_common;
	}
}
