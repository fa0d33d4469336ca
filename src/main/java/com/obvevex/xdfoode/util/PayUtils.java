/*
 * Static entry points for two payment flows, each starting from an order held in a News object and
 * reporting back through the caller's callback or handler.
 */
package com.obvevex.xdfoode.util;

import android.app.Activity;
import android.os.Handler;

import com.mirator.alipay.AlipayConstants;
import com.mirator.alipay.IAliPayCallBack;
import com.mirator.alipay.PaymentImpl;
import com.obvevex.xdfoode.model.home.bean.News;

public class PayUtils {

	public static void alipay(Activity ctx, News news , IAliPayCallBack callBack) {
		// Fills the constructor from News getters in this order: news id, news info, pay_sn, news
		// time, then the fixed notify URL.
		PaymentImpl payment = new PaymentImpl(ctx, news.getNewsId(), news.getNewsInfo(),news.getPay_sn(),news.getNewsTime(),AlipayConstants.ALIPAY_NOTIFY_URL,callBack);
		payment.pay();
	}

	public static void wxPay(Activity activity, News mNews, Handler handler) {
		// The activity argument is not used; only the handler reaches the task.
		WxPayTask task = new WxPayTask(handler);
		task.execute(mNews);
	}

}
