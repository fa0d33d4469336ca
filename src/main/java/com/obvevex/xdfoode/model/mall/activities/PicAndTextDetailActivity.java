/*
 * Shows the goods' description page: onCreate inflates the layout, sets the header title, turns on
 * the back icon so it closes the screen, and loads into the WebView the goods_body URL with the
 * goods id appended.
 */
package com.obvevex.xdfoode.model.mall.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.util.IntentBundleKey;

/**
 * A goods' picture and text detail (IntentBundleKey.ID: goods id): the server's description page
 * of the goods in a WebView.
 */
public class PicAndTextDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_mall_pro_pic_text);
		((TextView) findViewById(R.id.header_title)).setText("图文详情");
		View back = findViewById(R.id.header_left_icon);
		// The back icon is made visible and wired here; its only action is to finish this screen.
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.pic_text_webview);
		// The id is appended as is; a missing extra turns into the text "null" as the goods_id
		// value.
		webView.loadUrl("http://www.shop.example/mobile/index.php?act=goods&op=goods_body&goods_id="
				+ getIntent().getStringExtra(IntentBundleKey.ID));
	}
}
