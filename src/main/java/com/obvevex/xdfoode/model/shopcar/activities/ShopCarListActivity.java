package com.obvevex.xdfoode.model.shopcar.activities;

/**
 * The cart list screen (UIHelper.toShopCarListActivity): the same cart as the cart tab.
 */
public class ShopCarListActivity extends ShopCarHomeActivity {
}
