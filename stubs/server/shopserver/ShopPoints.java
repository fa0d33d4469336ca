/*
 * Part of the shop's server stand-in (see Shop): points mall, my points, pre-deposit, collections lists and messages.
 */
package shopserver;

import java.util.Map;

class ShopPoints implements Shop.Calls {
	private final Shop shop;

	ShopPoints(Shop shop) {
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
