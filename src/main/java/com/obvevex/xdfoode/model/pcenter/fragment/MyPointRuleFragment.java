/*
 * Fetches the point-rules endpoint once the view exists, parses it with CommonParser and, on
 * success, renders the returned message text as HTML in the WebView; other results toast that
 * message, and transport errors only log and post 2307.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

/**
 * 积分规则: the rules page from the server, shown in a WebView.
 */
public class MyPointRuleFragment extends CommonFragment {

	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_mypoint_rule, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText(R.string.point_rule);
		setLeftHeadIcon(R.drawable.back);
		// The WebView is kept in a field because the response listener fills it later.
		webView = (WebView) view.findViewById(R.id.rule_webview);
		startReqTask(this);
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// No query parameters are added, so the same rules page is requested without the member
		// key.
		url.setmBaseUrl(Constant.POINT_RULE);
		param.setmHttpURL(url);
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo resultInfo = (ResultInfo) response;
				if (getActivity() == null || isDetached())
					return;
				// On code 200 the message text is loaded as HTML with a null base URL, so relative
				// links and images in it cannot resolve against the server.
				if (resultInfo.getmCode() == 200) {
					// The page's html comes as data.message.
					webView.loadDataWithBaseURL(null, resultInfo.getmMessage(), "text/html", "utf-8", null);
				} else {
					showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Unlike the success path, the error path posts 2307 without checking whether the
				// fragment is still attached.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
			}
		}, param);
	}

}
