package com.obvevex.xdfoode.model.home.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * Shows the ad of a banner (its id comes under IntentBundleKey.ID).
 */
public class AdActivity extends BaseActivity {
}
