package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 设置 (settings). The screen has no content yet.
 */
public class SettingActivity extends BaseActivity {
}
