package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 我的积分 (my points). The screen has no content yet.
 */
public class MyPointsActivity extends BaseActivity {
}
