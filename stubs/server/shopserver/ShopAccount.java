/*
 * Part of the shop's server stand-in (see Shop): login, logout, register, passwords, profile, feedback, settings and version.
 */
package shopserver;

import java.util.Map;

class ShopAccount implements Shop.Calls {
	private final Shop shop;

	ShopAccount(Shop shop) {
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
