/*
 * Application startup hook. After the base class initializes, it sets up Constant and JPush, then
 * copies the app name and the update version values into the shared Constants.
 */
package com.obvevex.xdfoode;

import com.mirator.jpush.JPush;
import com.renrezo.MiratorApplication;
import com.renrezo.base.utils.Constants;
import com.obvevex.xdfoode.util.Constant;

public class SuZhouApplication extends MiratorApplication
{

	@Override
	public void onCreate()
	{
		super.onCreate();
		Constant.init(this);
		JPush.initJPush(getApplicationContext());
		Constants.APP_NAME = getString(R.string.app_name);
		Constants.UPDATE_VERSION = Constant.UPDATE_VERSION;
		Constants.UPDATE_VERSION_INDEX = Constant.UPDATE_VERSION_INDEX;
	}
}
