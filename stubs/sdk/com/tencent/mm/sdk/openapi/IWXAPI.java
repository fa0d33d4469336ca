/*
 * Stand-in for the WeChat SDK's IWXAPI (a billing service that can't be had here).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * The SDK's sendReq takes any BaseReq, not only a PayReq.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	/** Hands the request to WeChat; false when the app isn't registered or the request is incomplete. */
	boolean sendReq(PayReq req);

	/** Delivers WeChat's answer to the last request to handler; false when there is none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
