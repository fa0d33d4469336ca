/*
 * Stand-in for the WeChat SDK's PayResp (a billing service that can't be had here): WeChat's answer
 * to one payment request.
 */
package com.tencent.mm.sdk.modelpay;

public class PayResp {
	/**
	 * The SDK keeps these codes in BaseResp.ErrCode, which also has others, such as
	 * ERR_SENT_FAILED.
	 */
	public static final int ERR_OK = 0;
	public static final int ERR_COMM = -1;
	public static final int ERR_USER_CANCEL = -2;

	public int errCode;
	public String prepayId;
}
