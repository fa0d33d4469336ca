/*
 * Declares an activity that takes all of its behaviour from BaseActivity and adds nothing of its
 * own.
 */
package com.obvevex.xdfoode.util.activities;

import com.renrezo.base.activities.BaseActivity;

public class CitySelectActivity extends BaseActivity{
}
