/*
 * Sets up a header whose back button is made visible and simply finishes the screen. It then loads
 * the ad's page by appending the Intent's id to a fixed address. No other state is kept, and a
 * missing id is appended as the text null.
 */
package com.obvevex.xdfoode.model.home.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.util.IntentBundleKey;

/**
 * Shows the ad of a banner (its id comes under IntentBundleKey.ID): the ad's page from the server
 * in the WebView.
 */
public class AdActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_web_logic);
		((TextView) findViewById(R.id.header_title)).setText("广告");
		View back = findViewById(R.id.header_left_icon);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView web = (WebView) findViewById(R.id.guangweb);
		web.loadUrl("http://www.shop.example/mobile/index.php?act=ad&op=info&id="
				+ getIntent().getStringExtra(IntentBundleKey.ID));
	}
}
