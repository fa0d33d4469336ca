package com.obvevex.xdfoode.model.home.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * Featured stores screen.
 */
public class JingXuanSellerActivity extends BaseActivity {
}
