/*
 * Stand-in for the WeChat SDK's PayReq (a billing service that can't be had here): the fields of
 * one payment request, as the app fills them.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;

	/** Every field must be filled for WeChat to take the request. */
	public boolean checkArgs() {
		String[] fields = { appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign };
		for (String field : fields) {
			if (field == null || field.length() == 0) {
				return false;
			}
		}
		return true;
	}
}
