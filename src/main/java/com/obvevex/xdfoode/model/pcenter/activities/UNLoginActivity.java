package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 未登录的个人中心 (personal centre while logged out). The screen has no content yet.
 */
public class UNLoginActivity extends BaseActivity {
}
