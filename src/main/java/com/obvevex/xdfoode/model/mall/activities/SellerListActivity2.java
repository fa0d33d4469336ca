package com.obvevex.xdfoode.model.mall.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * The stores of one activity (IntentBundleKey.ID: activity id). No screen of its own yet.
 */
public class SellerListActivity2 extends BaseActivity {
}
