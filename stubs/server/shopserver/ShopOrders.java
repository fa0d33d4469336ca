/*
 * Part of the shop's server stand-in (see Shop): my orders: list, detail, cancel, refund, delete, logistics, evaluation, vouchers.
 */
package shopserver;

import java.util.Map;

class ShopOrders implements Shop.Calls {
	private final Shop shop;

	ShopOrders(Shop shop) {
		this.shop = shop;
	}

	@Override
	public String handle(String call, Map<String, String> p) {
		switch (call) {
		default:
			return null;
		}
	}
}
