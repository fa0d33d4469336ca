package com.obvevex.xdfoode.model.shopcar.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * The cart screen (cart tab and cart icons); its behaviour comes with a later issue.
 */
public class ShopCarHomeActivity extends BaseActivity {
}
