package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 我的抵用券 (my vouchers). The screen has no content yet.
 */
public class DiyongActivity extends BaseActivity {
}
