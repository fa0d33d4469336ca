/*
 * Renders product rows with an icon, name, star rating, comment count or category, price,
 * struck-through market price and sales count. Each field has a fallback when its value is
 * missing. With no star value the rating shows 5 stars, and with no evaluation count the category
 * text appears. A market price of 0 hides that view, and null sales hides the sales view. Rows are
 * recycled through a ViewHolder kept as the view's tag.
 */
package com.obvevex.xdfoode.model.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductAdapter extends BaseAdapter{
	private List<Product> mItemList;
	private Context mContext;
	@Override
	public int getCount() {
		return mItemList==null?0:mItemList.size();
	}
	public ProductAdapter(Context context ,List<Product> items){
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.icon);
			holder.mName = (TextView) convertView.findViewById(R.id.name);
			holder.mBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
			holder.mComment = (TextView) convertView.findViewById(R.id.comment);
			holder.mMarketPrice = (TextView) convertView.findViewById(R.id.market_price);
			// setFlags replaces all of the paint's flags, so anti-aliasing is OR-ed back in beside
			// the strike-through. This runs once, when the row is created, and recycled rows keep
			// it.
			holder.mMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); //中划线
			holder.mPrice = (TextView) convertView.findViewById(R.id.price);
			holder.mSales = (TextView) convertView.findViewById(R.id.sales);
			convertView.setTag(holder);
		}
		
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mName.setText(mItemList.get(position).getmName());
		if(mItemList.get(position).getEvaluation_good_star() != null){
			// The star value is parsed with Float.parseFloat, so "4.5" gives 4.5 stars and text
			// that is not a number throws NumberFormatException.
			holder.mBar.setRating(Float.parseFloat(mItemList.get(position).getEvaluation_good_star()));
		}else{
			holder.mBar.setRating(5);
		}
		if(mItemList.get(position).getEvaluation_count()!=null){
			// The comment_people format string is filled with the evaluation count.
			holder.mComment.setText(mContext.getString(R.string.comment_people, mItemList.get(position).getEvaluation_count()));
		}else {
			holder.mComment.setText(mItemList.get(position).getmCategory());
		}
		holder.mPrice.setText("￥"+mItemList.get(position).getmPrice());
		// Only a market price of exactly 0 hides the view. Its text is still set below either way.
		if(mItemList.get(position).getmMarketPrice()==0){
			holder.mMarketPrice.setVisibility(View.GONE);
		}else {
			holder.mMarketPrice.setVisibility(View.VISIBLE);
		}
		holder.mMarketPrice.setText(""+mItemList.get(position).getmMarketPrice());
		if(mItemList.get(position).getmSales()==null){
			holder.mSales.setVisibility(View.GONE);
		}else {
			holder.mSales.setVisibility(View.VISIBLE);
			// Sales are shown with a "已售" prefix; for example, "12" shows "已售12".
			holder.mSales.setText("已售"+mItemList.get(position).getmSales());
		}
		ImageLoader.getInstance().displayImage(mItemList.get(position).getmImg(), holder.mIcon, ImageLoaderUtil.mHallIconLoaderOptions);
		return convertView;
	}

	class ViewHolder{
		private TextView mName;
		private RatingBar mBar;
		private TextView mComment;
		private ImageView mIcon;
		private TextView mMarketPrice;
		private TextView mPrice;
		private TextView mSales;
	}
}
