package com.obvevex.xdfoode.model.mall.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * The share sheet of a goods (IntentBundleKey.ID: share URL). No screen of its own yet.
 */
public class ShareActivity extends BaseActivity {
}
