package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 忘记密码 (reset password, step 1). The screen has no content yet.
 */
public class ForgetPasswordActivity extends BaseActivity {
}
