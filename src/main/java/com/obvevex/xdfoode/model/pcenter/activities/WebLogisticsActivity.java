package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 物流网页查询 (courier's tracking page). The screen has no content yet.
 */
public class WebLogisticsActivity extends BaseActivity {
}
