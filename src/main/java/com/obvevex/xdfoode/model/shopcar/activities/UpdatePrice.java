package com.obvevex.xdfoode.model.shopcar.activities;

/**
 * 计算总价格
 *
 */
public interface UpdatePrice {

	/**
	 * 
	 * @param commodityTotalPrice 该项商品总价格
	 * @param counts 该项商品购物数量
	 */
	public void updateallPrice(double commodityTotalPrice, int counts);
}
