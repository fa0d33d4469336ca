/*
 * Runs one WeChat payment as an AsyncTask. onPreExecute queues message 2308 on the handler;
 * doInBackground builds and signs a PayReq from the order and hands it to the WeChat SDK;
 * onPostExecute posts 2307 with the result code in arg1 and shows a toast. The result is mErrCode,
 * which starts as ERR_COMM and changes only if onResp runs before doInBackground returns. Run each
 * instance only once, as AsyncTask requires.
 */
package com.obvevex.xdfoode.util;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.renrezo.MiratorApplication;
import com.renrezo.base.utils.SmartToast;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.home.bean.News;
import com.obvevex.xdfoode.wxutils.WxConstants;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.Random;

/**
 * Pays one order (a News: newsId is its pay_sn) through WeChat. The handler shows the loading
 * dialog (2308) while WeChat has the request and closes it (2307, arg1 = WeChat's answer:
 * PayResp.ERR_OK when paid); a toast tells the result.
 */
public class WxPayTask extends AsyncTask<News, Void, Integer> implements IWXAPIEventHandler {
	private final Handler mHandler;
	private int mErrCode = PayResp.ERR_COMM;

	public WxPayTask(Handler handler) {
		mHandler = handler;
	}

	@Override
	protected void onPreExecute() {
		// Removing any queued 2308 first leaves exactly one pending show message.
		mHandler.removeMessages(2308);
		mHandler.sendEmptyMessage(2308);
	}

	@Override
	protected Integer doInBackground(News... orders) {
		PayReq req = new PayReq();
		req.appId = WxConstants.APP_ID;
		req.partnerId = WxConstants.MCH_ID;
		// The shop's server hands out no prepay id of its own: the order's pay_sn stands for it.
		req.prepayId = orders[0].getNewsId();
		req.packageValue = "Sign=WXPay";
		// A random 64-bit value as unsigned hex, up to 16 characters long.
		req.nonceStr = Long.toHexString(new Random().nextLong());
		// Seconds, not milliseconds, since the epoch.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// The signed text lists the fields in ascending key order, with the API key last.
		req.sign = sign("appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package="
				+ req.packageValue + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId
				+ "&timestamp=" + req.timeStamp + "&key=" + WxConstants.API_KEY);
		IWXAPI api = WXAPIFactory.createWXAPI(MiratorApplication.getInstance(), WxConstants.APP_ID);
		api.registerApp(WxConstants.APP_ID);
		if (api.sendReq(req)) {
			api.handleIntent(new Intent(), this);
		}
		return mErrCode;
	}

	@Override
	public void onResp(PayResp resp) {
		mErrCode = resp.errCode;
	}

	@Override
	protected void onPostExecute(Integer errCode) {
		mHandler.sendMessage(mHandler.obtainMessage(2307, errCode, 0));
		// The toast needs the application context, so it is skipped when there is none.
		if (MiratorApplication.getInstance() != null) {
			SmartToast.makeText(MiratorApplication.getInstance(),
					errCode == PayResp.ERR_OK ? R.string.alipay_success
							: errCode == PayResp.ERR_USER_CANCEL ? R.string.alipay_cancel
									: R.string.alipay_fail, Toast.LENGTH_SHORT).show();
		}
	}

	/** Upper-case hex MD5 of the sorted request fields and the API key, as WeChat signs them. */
	private static String sign(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// Masking gives 0 to 255, so each byte becomes two upper-case hex digits and the
				// 16-byte digest becomes 32 characters.
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
