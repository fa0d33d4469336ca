/*
 * Lists an order's goods for review, each row with a rating bar, a text box and an anonymous check
 * box. Each row's input is kept in arrays indexed by position rather than in the views, so
 * recycled rows show and edit the right goods. Callers read the results back through getRating,
 * getContent and isAnonymous.
 */
package com.obvevex.xdfoode.model.pcenter.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.mall.bean.Product;

import java.util.Arrays;
import java.util.List;

public class PingJiaAdapter extends BaseAdapter {
	/**
	 * 评价界面
	 */
	private Context context;
	private List<Product> proList;
	/**
	 * The rating each row starts with.
	 */
	private float pjNum = 5;
	/** Each goods' own rating, text and anonymous choice, by row. */
	private float[] ratings;
	private String[] contents;
	private boolean[] anonymous;

	/**
	 * The arrays take their size from the list once, so the list must be non-null and keep that
	 * size. Every row starts at rating 5, empty text and not anonymous.
	 */
	public PingJiaAdapter(Context context, List<Product> proList) {
		this.context = context;
		this.proList = proList;
		ratings = new float[proList.size()];
		Arrays.fill(ratings, pjNum);
		contents = new String[proList.size()];
		Arrays.fill(contents, "");
		anonymous = new boolean[proList.size()];
	}

	/**
	 * The position must be below the list size given at construction.
	 */
	public float getRating(int position) {
		return ratings[position];
	}

	public String getContent(int position) {
		return contents[position];
	}

	public boolean isAnonymous(int position) {
		return anonymous[position];
	}
	
	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_pcenter_pingjia_item, null);
			holder.name = (TextView)convertView.findViewById(R.id.goods_name);
			holder.rating = (RatingBar)convertView.findViewById(R.id.pingjia_rating);
			holder.content = (EditText)convertView.findViewById(R.id.pingjia_content);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.pingjia_checkBox);
			// The text goes to the row the view shows at the moment it is typed.
			holder.content.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// holder.position is updated on every bind, so this one watcher, added once
					// per inflated view, follows the view as it is recycled.
					contents[holder.position] = s.toString();
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Must be set before the setText below, because setText fires the watcher; with the old
		// position still stored, this row's text would overwrite the previous row's slot.
		holder.position = position;
		holder.name.setText(proList.get(position).getmName());
		holder.content.setText(contents[position]);
		holder.checkBox.setChecked(anonymous[position]);
		// Each row is bound with its own rating.
		holder.rating.setOnRatingBarChangeListener(null);
		// The old listener is detached first so this setRating call does not write into the slot
		// of the row the view showed before.
		holder.rating.setRating(ratings[position]);
		holder.rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				ratings[position] = rating;
			}
		});
		// A click listener rather than a checked-change listener, so setChecked during binding
		// writes nothing back.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				anonymous[position] = holder.checkBox.isChecked();
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		/**
		 * Position of the row this view currently shows, read by the text watcher.
		 */
		private int position;
		private TextView name;
		private RatingBar rating;
		private EditText content;
		private CheckBox checkBox;
	}


}
