package com.obvevex.xdfoode.model.home.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * Barcode scanner screen, started for a result (extra "BAR_CODE").
 */
public class BarcodeActivity extends BaseActivity {
}
