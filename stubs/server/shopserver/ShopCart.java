/*
 * Part of the shop's server stand-in (see Shop): the cart, checkout (buy_step1/2), addresses, areas and payment.
 */
package shopserver;

import java.util.Map;

class ShopCart implements Shop.Calls {
	private final Shop shop;

	ShopCart(Shop shop) {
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
