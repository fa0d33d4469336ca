/*
 * Payment outcome callbacks: success, cancel, or failure and error carrying messages.
 */
package com.mirator.alipay;

public interface IAliPayCallBack {
	public void onSuccess();
	public void onFail(String msg);
	public void onError(String msg);
	public void onCancel();
}
