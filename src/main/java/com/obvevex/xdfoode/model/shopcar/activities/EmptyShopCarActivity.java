package com.obvevex.xdfoode.model.shopcar.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * The empty-cart screen; its behaviour comes with a later issue.
 */
public class EmptyShopCarActivity extends BaseActivity {
}
