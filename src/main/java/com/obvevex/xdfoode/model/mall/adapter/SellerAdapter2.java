/*
 * Renders sellers in the same row layout as SellerAdapter, but the distance view shows a sales
 * count. It displays "已售" followed by the sale value, or "已售0" when the value is the text "null".
 * A rating of "0" shows as 5 stars. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.obvevex.xdfoode.model.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.mall.bean.Seller;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SellerAdapter2 extends BaseAdapter{
	private List<Seller> mItemList;
	private Context mContext;
	@Override
	public int getCount() {
		return mItemList==null?0:mItemList.size();
	}
	public SellerAdapter2(Context context ,List<Seller> items){
		mContext = context ;
		mItemList = items ;
	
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
		if(convertView==null){
			ViewHolder holder = new ViewHolder();
			// This reuses the item_seller layout and its view ids, so the miles view becomes the
			// sales display here.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_seller, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.icon);
			holder.mName = (TextView) convertView.findViewById(R.id.name);
			holder.mAddress = (TextView) convertView.findViewById(R.id.address);
			holder.mBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
			holder.mComment = (TextView) convertView.findViewById(R.id.comment);
			holder.mMiles = (TextView) convertView.findViewById(R.id.miles);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mName.setText(mItemList.get(position).getmName());
		// getmRatingBar() must not be null. A value of "0" maps to 5 stars, and any other value
		// goes through Float.parseFloat, which throws on text that is not a number.
		if(mItemList.get(position).getmRatingBar().equals("0")){
			holder.mBar.setRating(5);
		}else{
			holder.mBar.setRating(Float.parseFloat(mItemList.get(position).getmRatingBar()));
		}
		// This compares against the text "null". Because equals is called on the constant, a null
		// reference does not throw and takes the else branch instead.
		if("null".equals(mItemList.get(position).getSale())){
			holder.mMiles.setText("已售0");
		}else
			holder.mMiles.setText("已售"+mItemList.get(position).getSale());
		// The comment_people format string is filled with the seller's comment value, as in
		// SellerAdapter.
		holder.mComment.setText(mContext.getString(R.string.comment_people, mItemList.get(position).getmComment()));
		holder.mAddress.setText(mItemList.get(position).getmAddress());
		ImageLoader.getInstance().displayImage(mItemList.get(position).getmIcon(), holder.mIcon, ImageLoaderUtil.mHallIconLoaderOptions);
		return convertView;
	}

	class ViewHolder{
		private TextView mName;
		private TextView mAddress;
		private RatingBar mBar;
		private TextView mComment;
		private ImageView mIcon;
		private TextView mMiles;
		private TextView mArea;
	}
}
