/*
 * Shows voucher rows: the owner name, a usage line built from the limit and the value, the
 * validity period, and an image. Rows are reused through a ViewHolder kept as the view's tag.
 */
package com.obvevex.xdfoode.model.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrezo.base.view.ImageLoaderUtil;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.shopcar.bean.VoucherList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyJuanAdapter extends BaseAdapter {
	private String state = "1" ;
	private Context context ;
	private List<VoucherList > infoList ;
	/**
	 * infoList must not be null, because getCount calls size() on it directly.
	 */
	public MyJuanAdapter(Context context ,List<VoucherList> infoList){
		this.context = context ;
		this.infoList =	infoList ;
	}
	
	
	@Override
	public int getCount() {
		return infoList.size()>0?infoList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_pcenter_diyong_items2, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.diyong_img);
			holder.name = (TextView) convertView.findViewById(R.id.diyong_name);
			holder.man = (TextView) convertView.findViewById(R.id.diyong_desc);
			holder.time= (TextView) convertView.findViewById(R.id.diyong_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(infoList.get(position).getvOwnerName());
		// The diyong format string takes two string arguments, the limit first and then the price.
		// Concatenating each with "" turns numbers into text, and a null reference becomes the
		// text "null".
		holder.man.setText(String.format(context.getString(R.string.diyong),""+infoList.get(position).getvLimit(),""+infoList.get(position).getvPrice()));
		// Start and end are joined with a dash; for example, start A and end B show "活动时间：A-B".
		holder.time.setText("活动时间："+infoList.get(position).getvStart()+"-"+infoList.get(position).getvEnd());
		// The shared ImageLoader singleton loads the image into the view asynchronously, using the
		// hall icon display options.
		ImageLoader.getInstance().displayImage(infoList.get(position).getImg(), holder.img, ImageLoaderUtil.mHallIconLoaderOptions);
		return convertView;
	}

	
	
	class ViewHolder{
		private ImageView img ;
		private TextView name ;
		private TextView man ;
		private TextView time ;
	}
}
