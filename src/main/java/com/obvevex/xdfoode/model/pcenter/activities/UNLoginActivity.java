/*
 * Offers login and registration while no user is logged in. Both buttons share one click handler
 * that only starts the chosen activity and leaves this one open.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.R;

/**
 * 未登录的个人中心 (personal centre while logged out): login and register.
 */
public class UNLoginActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pcenter_unlogin);
		((TextView) findViewById(R.id.header_title)).setText(R.string.home_pcenter_tab);
		findViewById(R.id.login_button).setOnClickListener(this);
		findViewById(R.id.register_text).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any view other than login_button, here only register_text, opens RegisterActivity.
		startActivity(new Intent(this, v.getId() == R.id.login_button ? LoginActivity.class
				: RegisterActivity.class));
	}
}
