/*
 * Builds the about page in code as one centred TextView holding the app name and version;
 * version() also serves SettingActivity's update check.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.renrezo.base.activities.BaseActivity;
import com.obvevex.xdfoode.R;

/**
 * 关于我们: the app's name and version.
 */
public class MyAboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.pcenter_about);
		TextView about = new TextView(this);
		about.setGravity(Gravity.CENTER);
		// A versionName of 1.0 gives a second line of V1.0; an unknown version leaves just V.
		about.setText(getString(R.string.app_name) + "\nV" + version(this));
		setContentView(about);
	}

	/** The installed version name, or "" when the package manager does not know it. */
	static String version(Context context) {
		try {
			// Flag 0 asks for no extra package details, only the basic PackageInfo.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
