/*
 * Data flows one way: the constructor fixes every order value, pay() turns them into the order
 * string, and a new background thread hands that string to PayTask. The SDK's reply then goes back
 * to the UI thread, where resultStatus extracts the status code and onResult picks exactly one
 * callback method for it. Nothing is reset between calls, so calling pay() again starts another
 * SDK call with the same order values.
 */
package com.mirator.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

/**
 * Pays one order through Alipay: builds the order string from AlipayConstants and the order's
 * values, runs the SDK's blocking pay call off the UI thread and reports its result status to the
 * callback on the UI thread.
 */
public class PaymentImpl {
	private final Activity mActivity;
	private final String mOutTradeNo;
	private final String mSubject;
	private final String mBody;
	private final String mTotalFee;
	private final String mNotifyUrl;
	private final IAliPayCallBack mCallBack;

	public PaymentImpl(Activity activity, String outTradeNo, String subject, String body,
			String totalFee, String notifyUrl, IAliPayCallBack callBack) {
		mActivity = activity;
		mOutTradeNo = outTradeNo;
		mSubject = subject;
		mBody = body;
		mTotalFee = totalFee;
		mNotifyUrl = notifyUrl;
		mCallBack = callBack;
	}

	/**
	 * Each value is wrapped in double quotes and the pairs are joined with &, with the order's own
	 * values first and the fixed service, payment_type and charset pairs after them.
	 */
	private String getOrderInfo() {
		return "partner=\"" + AlipayConstants.ALIPAY_PARTNER + "\"&seller_id=\""
				+ AlipayConstants.ALIPAY_SELLER + "\"&out_trade_no=\"" + mOutTradeNo
				+ "\"&subject=\"" + mSubject + "\"&body=\"" + mBody + "\"&total_fee=\"" + mTotalFee
				+ "\"&notify_url=\"" + mNotifyUrl + "\"&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}

	public void pay() {
		final String orderInfo = getOrderInfo();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the SDK's payment flow ends, which is why it runs on
				// this separate thread and not on the UI thread.
				final String result = new PayTask(mActivity).pay(orderInfo, true);
				// The result is posted to the UI thread, so callback implementations always run
				// there and can update views directly.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onResult(resultStatus(result));
					}
				});
			}
		}).start();
	}

	/**
	 * For a reply such as resultStatus={9000};memo={}; the search finds the key, skips its 14
	 * characters and returns the text up to the next '}', here 9000. A null reply, or one without
	 * the key, gives "", which onResult treats as a general failure.
	 */
	private static String resultStatus(String result) {
		int start = result == null ? -1 : result.indexOf("resultStatus={");
		if (start < 0) {
			return "";
		}
		start += "resultStatus={".length();
		return result.substring(start, result.indexOf('}', start));
	}

	/**
	 * Only 9000 counts as success. 8000 and every unknown status go to onFail with different
	 * messages, 6001 goes to onCancel and 6002 goes to onError.
	 */
	private void onResult(String status) {
		if ("9000".equals(status)) {
			mCallBack.onSuccess();
		} else if ("8000".equals(status)) {
			mCallBack.onFail(mActivity.getString(R.string.alipay_confirmation));
		} else if ("6001".equals(status)) {
			mCallBack.onCancel();
		} else if ("6002".equals(status)) {
			mCallBack.onError(mActivity.getString(R.string.network_error));
		} else {
			mCallBack.onFail(mActivity.getString(R.string.alipay_fail));
		}
	}
}
