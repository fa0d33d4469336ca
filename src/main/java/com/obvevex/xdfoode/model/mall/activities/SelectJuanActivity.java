package com.obvevex.xdfoode.model.mall.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * The voucher chooser of checkout ("list": the store's vouchers). No screen of its own yet.
 */
public class SelectJuanActivity extends BaseActivity {
}
