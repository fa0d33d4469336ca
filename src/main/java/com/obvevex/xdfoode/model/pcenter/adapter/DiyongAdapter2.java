/*
 * List adapter that shows Info entries as rows of the fragment_pcenter_diyong_items layout. Each
 * row's views are kept in a ViewHolder stored as the view's tag. getView fills in the name, total
 * money, money and activity period, and loads the image through ImageLoader. It then picks a state
 * badge and an opacity from the entry's state string.
 */
package com.obvevex.xdfoode.model.pcenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrezo.base.view.ImageLoaderUtil;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.pcenter.bean.Info;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiyongAdapter2 extends BaseAdapter {
	private Context context;
	private List<Info> infoList;
	private String state = "1";

	public DiyongAdapter2(Context context, List<Info> infoList) {
		this.context = context;
		this.infoList = infoList;
	}

	@Override
	public int getCount() {
		// Returns the list size; the list must be non-null.
		return infoList.size() > 0 ? infoList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are found only when a row is first inflated. Recycled rows reuse the holder from
		// their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_pcenter_diyong_items, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.diyong_img);
			holder.state = (ImageView) convertView
					.findViewById(R.id.diyong_state);
			holder.name = (TextView) convertView.findViewById(R.id.diyong_name);
			holder.man = (TextView) convertView.findViewById(R.id.diyong_man);
			holder.song = (TextView) convertView.findViewById(R.id.diyong_song);
			holder.time = (TextView) convertView.findViewById(R.id.diyong_time);
			holder.diyong_ms = (LinearLayout) convertView
					.findViewById(R.id.diyong_ms);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(infoList.get(position).getName());
		holder.man.setText(infoList.get(position).getTotalMoney());
		holder.song.setText(infoList.get(position).getMoney());
		// Start "A" and end "B" give "活动时间：A-B".
		holder.time.setText("活动时间：" + infoList.get(position).getStartTime()
				+ "-" + infoList.get(position).getEndTime());
		ImageLoader.getInstance().displayImage(
				infoList.get(position).getImg(),holder.img,
				ImageLoaderUtil.mHallIconLoaderOptions);
		// getState must be non-null because equals is called on it. Every branch sets both the
		// badge and the alpha of all four views, since a recycled row still carries the previous
		// row's alpha. State "1" is fully opaque; every other state is drawn at 0.5.
		if (infoList.get(position).getState().equals("1")) {
			holder.state.setImageResource(R.drawable.states1);
			holder.img.setAlpha((float) 1.0);
			holder.name.setAlpha((float) 1.0);
			holder.time.setAlpha((float) 1.0);
			holder.diyong_ms.setAlpha((float) 1.0);
		} else if (infoList.get(position).getState().equals("2")) {
			holder.state.setImageResource(R.drawable.states2);
			holder.img.setAlpha((float) 0.5);
			holder.name.setAlpha((float) 0.5);
			holder.time.setAlpha((float) 0.5);
			holder.diyong_ms.setAlpha((float) 0.5);
		} else if (infoList.get(position).getState().equals("3")) {
			holder.state.setImageResource(R.drawable.states3);
			holder.img.setAlpha((float) 0.5);
			holder.name.setAlpha((float) 0.5);
			holder.time.setAlpha((float) 0.5);
			holder.diyong_ms.setAlpha((float) 0.5);
		} else {
			holder.state.setImageResource(R.drawable.states4);
			holder.img.setAlpha((float) 0.5);
			holder.name.setAlpha((float) 0.5);
			holder.time.setAlpha((float) 0.5);
			holder.diyong_ms.setAlpha((float) 0.5);
		}

		return convertView;
	}

	class ViewHolder {
		private ImageView img;
		private TextView name;
		private TextView man;
		private TextView song;
		private TextView time;
		private LinearLayout diyong_ms;
		private ImageView state;

	}
}
