/*
 * Inflates the alert_dialog layout as a full-width popup and sends the take-photo and pick-photo
 * taps to the caller's one listener. It closes on cancel, or on a touch released above pop_layout.
 * The caller still has to show it.
 */
package com.obvevex.xdfoode.util.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obvevex.xdfoode.R;

/**
 * Popup to take a photo or pick one from the gallery. Both items go to the caller's click
 * listener, which tells them apart by view id; cancel or a touch above the items closes it.
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View view, View.OnClickListener itemsOnClick) {
		super(context);
		// Inflated with no parent, so the root's own layout params are dropped; the width and
		// height set below decide the popup's size.
		final View popView = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
		popView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		popView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		popView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(popView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable, and having a background set, lets the PopupWindow close on back and on
		// touches outside it.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x88000000));
		popView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only a finger lifted above pop_layout's top edge closes the popup. For example,
				// with the items starting at y=600, a release at y=200 dismisses it and one at
				// y=700 does not.
				if (event.getAction() == MotionEvent.ACTION_UP
						&& event.getY() < popView.findViewById(R.id.pop_layout).getTop()) {
					dismiss();
				}
				// Touches that no child button took stop here on the root.
				return true;
			}
		});
	}
}
