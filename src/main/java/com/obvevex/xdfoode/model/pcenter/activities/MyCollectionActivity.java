package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 我的收藏 (my collections). The screen has no content yet.
 */
public class MyCollectionActivity extends BaseActivity {
}
