package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 注册 (register). The screen has no content yet.
 */
public class RegisterActivity extends BaseActivity {
}
