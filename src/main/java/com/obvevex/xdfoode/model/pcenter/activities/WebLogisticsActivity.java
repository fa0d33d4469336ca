/*
 * Loads a web page into a WebView whose address is Constant.LOGISTICS_WEB with the intent's
 * shipping code appended, under a header whose back icon closes the activity.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.util.Constant;

/**
 * The courier's own tracking page for the intent's "shipping_code", in a WebView.
 */
public class WebLogisticsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_web_logic);
		((TextView) findViewById(R.id.header_title)).setText("物流官网");
		ImageView back = (ImageView) findViewById(R.id.header_left_icon);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String code = getIntent().getStringExtra("shipping_code");
		WebView webView = (WebView) findViewById(R.id.guangweb);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing each
		// URL to another app.
		webView.setWebViewClient(new WebViewClient());
		// A missing extra appends nothing, so the base address alone is loaded rather than one
		// ending in the text null.
		webView.loadUrl(Constant.LOGISTICS_WEB + (code == null ? "" : code));
	}
}
