package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 预存款明细详情 (one pre-deposit log entry). The screen has no content yet.
 */
public class MyYuCunDetailInfoActivity extends BaseActivity {
}
