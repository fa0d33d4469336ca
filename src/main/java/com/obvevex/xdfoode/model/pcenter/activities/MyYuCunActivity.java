package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 我的预存款 (pre-deposit). The screen has no content yet.
 */
public class MyYuCunActivity extends BaseActivity {
}
