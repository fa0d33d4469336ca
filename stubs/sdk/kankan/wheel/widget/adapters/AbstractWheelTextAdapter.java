/*
 * Stand-in for android-wheel's AbstractWheelTextAdapter (kankan.wheel.widget.adapters), a UI
 * library that no registry serves. Written from the app's callers: a subclass gives the texts, this
 * class makes a text view for each.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
	protected Context context;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	/** The view of one row; an index outside the items gives an empty row. */
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(
				context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(18);
		view.setPadding(0, 12, 0, 12);
		// The library's adapter returns null out of range, where this stub gives a blank row.
		view.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : "");
		return view;
	}
}
