/*
 * Stand-in for the WeChat SDK's WXAPIFactory (a billing service that can't be had here). Its WeChat
 * answers every payment as cancelled by the user (PayResp.ERR_USER_CANCEL): nothing is paid. Only
 * a test's own call to setPayErrCode makes it answer otherwise.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static int payErrCode = PayResp.ERR_USER_CANCEL;

	/** For tests only: the answer the next payments get. */
	public static void setPayErrCode(int errCode) {
		payErrCode = errCode;
	}

	public static IWXAPI createWXAPI(Context context, final String appId) {
		return new IWXAPI() {
			private String registeredAppId;
			private PayResp answer;

			@Override
			public boolean registerApp(String id) {
				registeredAppId = id;
				return id != null && id.equals(appId);
			}

			@Override
			public boolean sendReq(PayReq req) {
				if (registeredAppId == null || !req.checkArgs()) {
					return false;
				}
				answer = new PayResp();
				answer.errCode = payErrCode;
				answer.prepayId = req.prepayId;
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				// The intent is never read; the stored answer stands in for the one the SDK reads
				// from the intent WeChat sends back.
				if (answer == null) {
					return false;
				}
				PayResp resp = answer;
				answer = null;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
