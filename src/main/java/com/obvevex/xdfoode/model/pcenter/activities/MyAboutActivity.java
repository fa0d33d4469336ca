package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 关于我们 (about). The screen has no content yet.
 */
public class MyAboutActivity extends BaseActivity {
}
