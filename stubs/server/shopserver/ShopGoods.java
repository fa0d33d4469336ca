/*
 * Part of the shop's server stand-in (see Shop): goods lists, goods detail, specs, reviews, search, goods collection.
 */
package shopserver;

import java.util.Map;

class ShopGoods implements Shop.Calls {
	private final Shop shop;

	ShopGoods(Shop shop) {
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
