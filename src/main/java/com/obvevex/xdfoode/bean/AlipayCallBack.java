/*
 * Handles Alipay payment results. On success it opens MyOrderActivity, passing the key given at
 * construction as the "key" extra. On failure it shows a long toast and ignores the error text.
 * Errors and cancellation do nothing.
 */
package com.obvevex.xdfoode.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.mirator.alipay.IAliPayCallBack;
import com.obvevex.xdfoode.model.pcenter.activities.MyOrderActivity;

public class AlipayCallBack implements IAliPayCallBack {

	private Context activity;
	private String key;
	
	public AlipayCallBack(Activity activity,String key) {
		this.activity = activity;
		this.key = key;
	}
	@Override
	public void onSuccess() {
		// 支付成功后跳转到我的订单
		Intent intent = new Intent(activity,MyOrderActivity.class);
		intent.putExtra("key", key);
		activity.startActivity(intent);
	}

	@Override
	public void onFail(String errorMessage) {
		Toast.makeText(activity, "\u05a7\ufffd\ufffd\u02a7\ufffd\u0723\ufffd", Toast.LENGTH_LONG).show();

	}

	@Override
	public void onError(String errorMessage) {
	}

	@Override
	public void onCancel() {
	}

}
