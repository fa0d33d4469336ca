package com.obvevex.xdfoode.model.shopcar.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * The cart list screen; its behaviour comes with a later issue.
 */
public class ShopCarListActivity extends BaseActivity {
}
