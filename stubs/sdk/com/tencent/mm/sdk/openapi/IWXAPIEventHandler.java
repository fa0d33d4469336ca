/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler (a billing service that can't be had here):
 * receives WeChat's answers.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayResp;

public interface IWXAPIEventHandler {
	/**
	 * The SDK's handler also has onReq, and its onResp takes a BaseResp.
	 */
	void onResp(PayResp resp);
}
