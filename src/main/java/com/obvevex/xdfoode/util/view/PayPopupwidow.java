/*
 * Shows a payment chooser popup anchored at the bottom of the screen and passes the user's choice
 * to PayUtils. The constructor inflates the popup once through setmSortPop. payPopShow stores the
 * News item to pay for and shows the popup. If no anchor is given, it uses the view passed to the
 * four-argument constructor. onClick sends the stored news either to PayUtils.alipay with the
 * callback or to PayUtils.wxPay with the handler, then dismisses the popup.
 */
package com.obvevex.xdfoode.util.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mirator.alipay.IAliPayCallBack;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.home.bean.News;
import com.obvevex.xdfoode.util.PayUtils;

public class PayPopupwidow implements View.OnClickListener {
	private Activity activity;
	private PopupWindow mSortPop;

	private News news;
	private View view;
	private Handler handler;
	private IAliPayCallBack payCallBack;
	public PayPopupwidow(Activity activity, Handler handler, IAliPayCallBack payCallBack) {
		this.activity = activity;
		this.handler = handler;
		this.payCallBack = payCallBack;
		setmSortPop();
	}
	public PayPopupwidow(Activity activity, Handler handler, IAliPayCallBack payCallBack, View view) {
		this(activity, handler, payCallBack);
		this.view = view;
	}

	/**
	 * 显示弹窗
	 */
	public void payPopShow(View v, News news) {
		// A null anchor falls back to the constructor's view, which stays null when the
		// three-argument constructor was used.
		if(v == null){
			v = view;
		}
		this.news = news;
		if (mSortPop != null) {
			mSortPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		} else {
			// The popup is rebuilt if it is missing; the recursion runs only once because
			// setmSortPop always assigns mSortPop.
			setmSortPop();
			payPopShow(v, news);
		}
	}

	/** 设置弹窗 **/
	private void setmSortPop() {
		View view = LayoutInflater.from(activity).inflate(R.layout.pay_selector, null);

		mSortPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen._150dp), false);
		mSortPop.setAnimationStyle(R.style.popwin_anim_bottom_style);
		// A background drawable is set so that outside touches can dismiss the popup.
		mSortPop.setBackgroundDrawable(new BitmapDrawable());
		mSortPop.setOutsideTouchable(true);
		mSortPop.setFocusable(true);
		// Tapping the rl area closes the popup without paying.
		view.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSortPop.dismiss();
			}
		});
		view.findViewById(R.id.alipay).setOnClickListener(this);
		view.findViewById(R.id.wxPay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alipay:
			PayUtils.alipay(activity, news, payCallBack);
			break;

		case R.id.wxPay:
			PayUtils.wxPay(activity, news, handler);
			break;

		default:
			break;
		}
		// Dismisses after any click, including ids not handled by the switch.
		if (mSortPop != null && mSortPop.isShowing()) {
			mSortPop.dismiss();
		}
	}
}
