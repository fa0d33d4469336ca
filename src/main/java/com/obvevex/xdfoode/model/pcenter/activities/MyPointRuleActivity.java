package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 积分规则 (points rules). The screen has no content yet.
 */
public class MyPointRuleActivity extends BaseActivity {
}
