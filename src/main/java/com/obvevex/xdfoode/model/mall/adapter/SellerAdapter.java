/*
 * Renders seller rows with an icon, name, address, star rating, comment count and distance.
 * getmMiles() holds a whole number of meters as a string. Values of 1000 or more are shown in
 * kilometers with one decimal; smaller values are shown in meters. A rating of "0" shows as 5
 * stars. Rows are recycled through a ViewHolder kept as the view's tag.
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

import java.text.DecimalFormat;
import java.util.List;

public class SellerAdapter extends BaseAdapter{
	private List<Seller> mItemList;
	private Context mContext;
	@Override
	public int getCount() {
		return mItemList==null?0:mItemList.size();
	}
	public SellerAdapter(Context context ,List<Seller> items){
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
		// getmMiles() must be an integer string, because Integer.parseInt throws
		// NumberFormatException on anything else. For example, "1500" becomes 1500 / 1000.0f =
		// 1.5, shown as "1.5千米", and "999" stays "999米".
		if(Integer.parseInt(mItemList.get(position).getmMiles())>=1000){
			// The pattern "##0.0" always keeps at least one integer digit and exactly one decimal,
			// so 1000 meters shows as "1.0".
			DecimalFormat fnum = new DecimalFormat("##0.0");  
			holder.mMiles.setText(fnum.format(Integer.parseInt(mItemList.get(position).getmMiles())/1000.0f)+"千米");
		}else{
			holder.mMiles.setText(mItemList.get(position).getmMiles()+"米");
		}
		holder.mName.setText(mItemList.get(position).getmName());
		// getmRatingBar() must not be null, because equals is called on it. The text "0" shows
		// full stars, and any other value is parsed as a float.
		if(mItemList.get(position).getmRatingBar().equals("0")){
			holder.mBar.setRating(5);
		}else{
			holder.mBar.setRating(Float.parseFloat(mItemList.get(position).getmRatingBar()));
		}
		
		// The comment_people format string is filled with the seller's comment value.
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
