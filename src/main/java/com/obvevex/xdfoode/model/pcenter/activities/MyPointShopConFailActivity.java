package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 积分兑换失败 (points exchange failed). The screen has no content yet.
 */
public class MyPointShopConFailActivity extends BaseActivity {
}
