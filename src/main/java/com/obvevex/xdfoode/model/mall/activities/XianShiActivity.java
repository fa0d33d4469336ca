package com.obvevex.xdfoode.model.mall.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * The 限时 (flash-sale) goods list. No screen of its own yet.
 */
public class XianShiActivity extends BaseActivity {
}
