package com.obvevex.xdfoode.model.mall.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * A goods' picture and text detail (IntentBundleKey.ID: goods id). No screen of its own yet.
 */
public class PicAndTextDetailActivity extends BaseActivity {
}
