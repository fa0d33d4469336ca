package com.obvevex.xdfoode.model.home.activities;

import com.renrezo.base.activities.BaseActivity;

/**
 * News list screen.
 */
public class NewsActivity extends BaseActivity {
}
