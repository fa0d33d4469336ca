/*
 * Adapter for points-shop products, where pointNum is the user's point balance. Each row shows
 * image, name, market price and point cost. The buy button is dimmed when the balance is below the
 * cost or stock is not positive. Tapping it shows a toast for either case, or otherwise opens
 * MyPointShopDetailActivity with the product id and the balance as extras.
 */
package com.obvevex.xdfoode.model.pcenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.pcenter.activities.MyPointShopDetailActivity;
import com.obvevex.xdfoode.model.pcenter.bean.JFShopProInfo;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * This is shop adapter
 */
public class MyPointShopAdapter extends BaseAdapter{
	private Context context;
	private List<JFShopProInfo> proInfoList;
	/**
	 * Stored as text and parsed with Long.parseLong on every bind and click. It, getgPoints and
	 * getStorage must be decimal integer strings.
	 */
	private String pointNum;
	
	public MyPointShopAdapter(List<JFShopProInfo> proInfoList,Context context,String pointNum) {
		this.proInfoList = proInfoList;
		this.context = context;
		this.pointNum = pointNum;
	}
	
	@Override
	public int getCount() {
		return proInfoList.size() > 0 ? proInfoList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return proInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_pcenter_jfstore_item, null);
			holder.img = (ImageView)convertView.findViewById(R.id.jfstore_img);
			holder.name=(TextView)convertView.findViewById(R.id.jfstore_name);
			holder.price=(TextView)convertView.findViewById(R.id.jfstore_price);
			holder.point=(TextView)convertView.findViewById(R.id.jfstore_score);
			holder.buy=(TextView)convertView.findViewById(R.id.jfstore_buy);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The row position stored here is read back into position below for the detail intent.
		holder.buy.setTag(pos);
		ImageLoader.getInstance().displayImage(proInfoList.get(pos).getgImg(),holder.img,
				ImageLoaderUtil.mHallIconLoaderOptions);
		holder.name.setText(proInfoList.get(pos).getgName());
		holder.price.setText("市场价："+"￥"+proInfoList.get(pos).getgPrice());
		holder.point.setText("积分："+proInfoList.get(pos).getgPoints()+"积分");
		// Points are checked before stock. A balance of 100 with a cost of 150 dims the button
		// whatever the stock is; a balance of 200, a cost of 150 and stock 0 also dims it.
		if(Long.parseLong(pointNum)<Long.parseLong(proInfoList.get(pos).getgPoints())){
			holder.buy.setAlpha((float) 0.4);
		}else if(Long.parseLong(proInfoList.get(pos).getStorage()) <= 0){
			holder.buy.setAlpha((float) 0.4);
		}else{
			// Full opacity must be restored because a recycled row may have been dimmed.
			holder.buy.setAlpha(1);
		}
		
		final int position = (Integer) holder.buy.getTag();
		// A new listener on each bind replaces the old one, so a recycled button acts for its
		// current row.
		holder.buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			    // Repeats the bind-time checks at click time: "积分不足" for too few points, then
			    // "库存不足" for no stock.
			    if(Long.parseLong(pointNum)<Long.parseLong(proInfoList.get(pos).getgPoints())){
			    	Toast.makeText(context, "积分不足", Toast.LENGTH_SHORT).show();
			    }else if(Long.parseLong(proInfoList.get(pos).getStorage()) <= 0){
			    	Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
			    }else{
				    Intent intent=new Intent(context, MyPointShopDetailActivity.class);
				    Log.e("Fly", "postion==="+position);
				    // position equals pos here, because the tag was set to pos earlier in this
				    // same call.
				    intent.putExtra("id", proInfoList.get(position).getgID());
				    intent.putExtra("points", pointNum);
				    context.startActivity(intent);
			    }
			}
		});
		
		
		return convertView;
	}
	
	class ViewHolder{
		private ImageView img;
		private TextView name;
		private TextView price;
		private TextView point;
		private TextView buy;
	}

}
