/*
 * Has no layout of its own: onCreate builds an ACTION_SEND intent from its extras, opens the
 * system chooser and finishes at once, so the user comes back to the caller when the chosen app is
 * done.
 */
package com.obvevex.xdfoode.model.mall.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.util.IntentBundleKey;

/**
 * Shares a goods (IntentBundleKey.ID: its URL, "shareImg": its picture, "shareContent": its text)
 * through Android's share chooser, then closes.
 */
public class ShareActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, getIntent().getStringExtra("shareContent"));
		// The shared text is shareContent, a space, then the goods URL.
		send.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("shareContent") + " "
				+ getIntent().getStringExtra(IntentBundleKey.ID));
		send.putExtra(Intent.EXTRA_STREAM, Uri.parse(getIntent().getStringExtra("shareImg")));
		startActivity(Intent.createChooser(send, getString(R.string.umeng_socialize_share)));
		finish();
	}
}
