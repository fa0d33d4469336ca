package com.obvevex.xdfoode.model.pcenter.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * 消息详情 (one message). The screen has no content yet.
 */
public class MyMessageDetailActivity extends BaseActivity {
}
