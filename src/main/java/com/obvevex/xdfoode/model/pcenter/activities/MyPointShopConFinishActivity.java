package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 积分兑换成功 (points exchange done). The screen has no content yet.
 */
public class MyPointShopConFinishActivity extends BaseActivity {
}
