package com.obvevex.xdfoode.model.mall.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * A store's reviews (IntentBundleKey.ID: store id). No screen of its own yet.
 */
public class StoreCommentListActivity extends BaseActivity {
}
