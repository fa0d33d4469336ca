/*
 * Part of the shop's server stand-in (see Shop): the home page, activity zone, news.
 */
package shopserver;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class ShopHome implements Shop.Calls {
	private final Shop shop;

	ShopHome(Shop shop) {
		this.shop = shop;
	}

	@Override
	public String handle(String call, Map<String, String> p) {
		switch (call) {
		case "/":
			return home(p);
		default:
			return null;
		}
	}

	/** The home page; curpage/page page through the recommended goods. */
	private String home(Map<String, String> p) {
		JsonObject home = shop.data().getAsJsonObject("home").deepCopy();
		JsonArray goods = new JsonArray();
		for (JsonObject g : Shop.page(shop.list("goods"), p, "page", 4)) {
			goods.add(Shop.pick(g, "goods_id", "goods_name", "goods_price", "goods_marketprice", "goods_image",
					"goods_salenum", "evaluation_good_star", "evaluation_count"));
		}
		home.add("goods", goods);
		JsonArray stores = new JsonArray();
		for (JsonObject s : shop.list("stores")) {
			stores.add(Shop.pick(s, "store_id", "store_name", "store_cover"));
		}
		home.add("stores", stores);
		return Shop.ok(home).toString();
	}
}
