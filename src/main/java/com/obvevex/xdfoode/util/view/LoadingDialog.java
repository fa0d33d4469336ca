/*
 * Reuses one Dialog per screen, made on first need in getDialog. createLoadingDialog puts the
 * loading layout back on each call, so it also turns a failure note back into the loading view.
 * dismiss(false) swaps a showing dialog's content to the failure layout; its retry closes the
 * dialog and calls the listener from the last createLoadingDialog call.
 */
package com.obvevex.xdfoode.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.obvevex.xdfoode.R;

/**
 * The loading dialog of one screen. createLoadingDialog shows it with a message (or changes the
 * message while it shows); dismiss(true) closes it once the data is there, dismiss(false) turns it
 * into a failure note whose retry asks the listener to load again.
 */
public class LoadingDialog {

	public interface LoadingDialogListener {
		/** The user asked to load the data again. */
		void onDataRefresh();
	}

	private final Activity mActivity;
	private Dialog mDialog;
	private LoadingDialogListener mListener;

	public LoadingDialog(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Shows the dialog for the fragment while it is added to a running activity. extra is unused.
	 */
	public void createLoadingDialog(Fragment fragment, String msg, LoadingDialogListener listener,
			Object extra) {
		// Nothing happens, and the old listener stays, when the activity is finishing or the
		// fragment is not added.
		if (mActivity == null || mActivity.isFinishing() || !fragment.isAdded()) {
			return;
		}
		mListener = listener;
		Dialog dialog = getDialog();
		dialog.setContentView(R.layout.view_loading);
		((TextView) dialog.findViewById(R.id.tipTextView)).setText(msg);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/** Closes the dialog if it shows. */
	public void dismiss() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * loaded: the request ended, close the dialog. Otherwise a showing dialog turns into the failure
	 * note with a retry.
	 */
	public void dismiss(boolean loaded) {
		// A failure is ignored when nothing shows: the failure note appears only if the loading
		// dialog was visible.
		if (loaded || mDialog == null || !mDialog.isShowing()) {
			dismiss();
			return;
		}
		mDialog.setContentView(R.layout.view_loading_fail);
		mDialog.findViewById(R.id.refresh_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mListener != null) {
					mListener.onDataRefresh();
				}
			}
		});
	}

	private Dialog getDialog() {
		if (mDialog == null) {
			mDialog = new Dialog(mActivity, R.style.loading_dialog);
			// Touching outside does not close the dialog; the back key still can, because a Dialog
			// stays cancelable by default.
			mDialog.setCanceledOnTouchOutside(false);
		}
		return mDialog;
	}
}
