/*
 * Shows a title-less dialog with a transparent window background and a loading layout, whose
 * message text is set from a string or string resource just before showing.
 */
package com.obvevex.xdfoode.util.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.obvevex.xdfoode.R;

public class UILoadingDialog extends Dialog {
	
	private TextView loadingTextView = null;

	public UILoadingDialog(Context context) {
		super(context);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(R.layout.dialog_loading_common);
        // Both show overloads write into this TextView.
        this.loadingTextView = (TextView) this.findViewById(R.id.progText);
	}
	
	public void show(String msg){
		wz_LogUtil.i(UILoadingDialog.class, "6666666666");
		this.loadingTextView.setText(msg);
		wz_LogUtil.i(UILoadingDialog.class, "7777777777777");
		this.show();
		wz_LogUtil.i(UILoadingDialog.class, "888888888888");
	}
	
	public void show(int msgRes){
		this.loadingTextView.setText(msgRes);
		this.show();
	}
}
