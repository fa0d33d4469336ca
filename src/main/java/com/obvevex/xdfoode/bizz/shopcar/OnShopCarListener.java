/*
 * Single-method listener that receives a notification payload as an Android Bundle.
 */
package com.obvevex.xdfoode.bizz.shopcar;

import android.os.Bundle;

public interface OnShopCarListener
{
    public void notify(Bundle bundle);
}
