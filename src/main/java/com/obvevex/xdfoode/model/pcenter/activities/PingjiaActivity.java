package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 评价 (evaluate an order). The screen has no content yet.
 */
public class PingjiaActivity extends BaseActivity {
}
