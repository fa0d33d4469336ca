/*
 * Part of the shop's server stand-in (see Shop): the store lists, store detail and the nearby stores.
 */
package shopserver;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class ShopStores implements Shop.Calls {
	private final Shop shop;

	ShopStores(Shop shop) {
		this.shop = shop;
	}

	@Override
	public String handle(String call, Map<String, String> p) {
		switch (call) {
		case "stores/index":
			return storeList(p);
		case "store/store_list":
			return mallStores(p);
		case "store_nearby/":
			return nearby();
		default:
			return null;
		}
	}

	/** The store list, paged by curpage (10 a page). */
	private String storeList(Map<String, String> p) {
		JsonArray stores = new JsonArray();
		java.util.List<JsonObject> all = shop.list("stores");
		for (JsonObject s : Shop.page(all, p, "page", 10)) {
			stores.add(s);
		}
		JsonObject body = new JsonObject();
		body.add("list", stores);
		JsonObject answer = Shop.ok(body);
		answer.addProperty("hasmore", Shop.hasMore(all, p, "page", 10));
		return answer.toString();
	}

	/** The mall tab's store list, 10 a page, each with its distance in metres from lat/lng. */
	private String mallStores(Map<String, String> p) {
		java.util.List<JsonObject> all = shop.list("stores");
		JsonArray stores = new JsonArray();
		for (JsonObject s : Shop.page(all, p, "page", 10)) {
			JsonObject row = Shop.pick(s, "store_id", "store_name", "store_cover", "store_sales", "store_address");
			row.addProperty("juli", String.valueOf(Shop.distance(s, p)));
			row.addProperty("total_score", s.get("store_rate").getAsString());
			row.addProperty("total_num", s.get("seval_num").getAsString());
			stores.add(row);
		}
		JsonObject answer = Shop.ok(stores);
		answer.addProperty("hasmore", Shop.hasMore(all, p, "page", 10));
		return answer.toString();
	}

	/** Every store that has a position; store_x is its longitude, store_y its latitude. */
	private String nearby() {
		JsonArray stores = new JsonArray();
		for (JsonObject s : shop.list("stores")) {
			stores.add(Shop.pick(s, "store_id", "store_name", "store_x", "store_y"));
		}
		return Shop.ok(stores).toString();
	}
}
