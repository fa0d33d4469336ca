package com.obvevex.xdfoode.model.home.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * More recommended goods screen.
 */
public class MoreGoodsActivity extends BaseActivity {
}
