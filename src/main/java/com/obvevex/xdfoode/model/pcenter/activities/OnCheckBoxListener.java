/*
 * Callback with one argument-free method, fired on a check-box click.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

public interface OnCheckBoxListener {
    /**
     * 设置回调函数
     */
    public void onCheckBoxClick();
}
