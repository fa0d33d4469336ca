/*
 * One click handler serves the screen. The about row opens MyAboutActivity, the version row calls
 * checkVersion, and every other registered view, which is only the header's back icon, finishes
 * the screen. The push checkbox has its own listener, and checkVersion shows either the server's
 * update text or a latest-version notice.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import cn.jpush.android.api.JPushInterface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.activities.BaseActivity;
import com.renrezo.base.utils.Constants;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.renrezo.update.UpdateParser;
import com.renrezo.update.UpdateResultInfo;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.util.SharePreferenceUtils;

/**
 * 设置: the push switch (kept in the shared preferences), the version check against the server's
 * update URL and the way to the about page.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pcenter_setting);
		((TextView) findViewById(R.id.header_title)).setText(R.string.pcenter_setting);
		// The header's left icon is made visible here because it serves as the back button,
		// handled by onClick's last branch.
		findViewById(R.id.header_left_icon).setVisibility(View.VISIBLE);
		findViewById(R.id.header_left_icon).setOnClickListener(this);
		findViewById(R.id.vesionInfo).setOnClickListener(this);
		findViewById(R.id.setting_about).setOnClickListener(this);
		CheckBox push = (CheckBox) findViewById(R.id.off_on);
		// The saved state is applied before the listener is attached, so this setChecked neither
		// re-saves the choice nor resumes or stops push.
		push.setChecked(SharePreferenceUtils.getInstance(this).getJpushSwich());
		push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// The choice is saved first, then push is resumed or stopped through the
				// application context, which outlives this activity.
				SharePreferenceUtils.getInstance(SettingActivity.this).saveJpushSwich(checked);
				if (checked) {
					JPushInterface.resumePush(getApplicationContext());
				} else {
					JPushInterface.stopPush(getApplicationContext());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setting_about) {
			startActivity(new Intent(this, MyAboutActivity.class));
		} else if (v.getId() == R.id.vesionInfo) {
			checkVersion();
		} else {
			finish();
		}
	}

	/** Asks the update URL whether a version newer than this one exists, and says so. */
	private void checkVersion() {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constants.UPDATE_VERSION);
		// The query carries MyAboutActivity.version, which is empty when the package manager
		// cannot find the version name.
		url.setmGetParamPrefix("version").setmGetParamValues(MyAboutActivity.version(this));
		RequestParam<Object> param = new RequestParam<Object>();
		param.setmHttpURL(url);
		param.setmParserClassName(UpdateParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				UpdateResultInfo info = (UpdateResultInfo) object;
				// A states value of 1 shows the server's data text as it is; any other value shows
				// the already-latest notice.
				Toast.makeText(SettingActivity.this,
						info.getmStates() == 1 ? info.getmData() : "已是最新版本", Toast.LENGTH_SHORT).show();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(SettingActivity.this, R.string.loading_fail_network,
						Toast.LENGTH_SHORT).show();
			}
		}, param);
	}
}
