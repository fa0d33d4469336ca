/*
 * Builds a two-button confirm dialog from the dialog_style layout and returns it unshown, so the
 * caller decides when to call show(). Each button first closes the dialog and then passes the
 * clicked View to its listener.
 */
package com.obvevex.xdfoode.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obvevex.xdfoode.R;

/**
 * Small confirm dialogs in the app's own look.
 */
public class AlertDialogUtils {

	/**
	 * A dialog with a title, a message and two buttons; not shown yet. Either button closes it,
	 * then runs its listener (null: only closes).
	 */
	public static Dialog displayMyAlertChoice(Context context, String title, String message,
			String okText, final View.OnClickListener okListener, String cancelText,
			final View.OnClickListener cancelListener) {
		final Dialog dialog = new Dialog(context);
		// Must come before setContentView, because Android refuses window features once content is
		// set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the layout's own background show instead of the
		// default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_style);
		((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
		((TextView) dialog.findViewById(R.id.dialog_content)).setText(message);
		TextView ok = (TextView) dialog.findViewById(R.id.dialog_confirm);
		ok.setText(okText);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means the listener runs with the dialog already closed, so it
				// may open another dialog or finish the screen.
				dialog.dismiss();
				if (okListener != null) {
					okListener.onClick(v);
				}
			}
		});
		TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
		cancel.setText(cancelText);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
		return dialog;
	}
}
