/*
 * Stand-in for the Alipay SDK's PayTask (a billing service that can't be had here). It answers
 * every payment as cancelled by the user (resultStatus 6001): nothing is paid. Only a test's own
 * call to setResultStatus makes it answer otherwise.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	/** For tests only: the status the next payments answer with. */
	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	/** Blocks like the real call; answers "resultStatus={..};memo={..};result={orderInfo}". */
	public String pay(String orderInfo, boolean showLoading) {
		// showLoading is ignored here; in the Alipay SDK it shows a loading view.
		String memo = "6001".equals(resultStatus) ? "用户中途取消" : "";
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + orderInfo + "}";
	}
}
