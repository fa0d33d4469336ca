package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 预存款明细 (pre-deposit log). The screen has no content yet.
 */
public class MyYuCunDetailActivity extends BaseActivity {
}
