package com.obvevex.xdfoode.model.pcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.mall.bean.Product;

import java.util.List;

public class PingJiaAdapter extends BaseAdapter {
	/**
	 * 评价界面
	 */
	private Context context;
	private List<Product> proList;
	/**
	 * One rating is shared by all rows. It starts at 5 and holds whichever bar was moved last.
	 */
	private float pjNum = (float) 5;
	
	@Override
	public int getCount() {
		// proList must be non-null. An empty list gives 0 rows.
		return proList.size() > 0 ? proList.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		return proList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_pcenter_pingjia_item, null);
			holder.rating = (RatingBar)convertView.findViewById(R.id.pingjia_rating);
			holder.content = (EditText)convertView.findViewById(R.id.pingjia_content);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.pingjia_checkBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each row is bound with the shared rating rather than a value of its own.
		holder.rating.setRating(pjNum);
		holder.rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) {
				// Any row's bar overwrites the one shared value.
				pjNum = arg1;
			}
		});
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		private RatingBar rating;
		private EditText content;
		private CheckBox checkBox;
	}


}
