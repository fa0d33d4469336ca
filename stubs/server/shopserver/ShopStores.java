/*
 * Part of the shop's server stand-in (see Shop): the store lists and search, store detail, store
 * goods, store reviews and the nearby stores. A store has a class (sc_id, from "store_class") and
 * a business area (ring_id, from "store_quan"), each of two levels.
 */
package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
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
		case "stores/show":
			return show(p);
		case "stores/goods":
			return goods(p);
		case "stores/comment":
			return comments(p);
		case "store/store_list":
			return mallStores(p);
		case "store_nearby/":
			return nearby(p);
		default:
			return null;
		}
	}

	/**
	 * The store list and search, nearest first from lat/lng, 10 a page: filtered by keyword (in the
	 * name), class c_id and area q_id (a level-1 id takes in its level-2 ones); with the classes and
	 * areas to filter by.
	 */
	private String storeList(final Map<String, String> p) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		String keyword = p.getOrDefault("keyword", "");
		for (JsonObject s : shop.list("stores")) {
			if (s.get("store_name").getAsString().contains(keyword)
					&& within(s, "sc_id", p.get("c_id"), "store_class", "sc_id", "sc_parent_id")
					&& within(s, "ring_id", p.get("q_id"), "store_quan", "ring_id", "ring_parent_id")) {
				all.add(s);
			}
		}
		all.sort(Comparator.comparingLong(s -> Shop.distance(s, p)));
		JsonArray stores = new JsonArray();
		for (JsonObject s : Shop.page(all, p, "page", 10)) {
			JsonObject row = Shop.pick(s, "store_id", "store_name", "seval_num", "store_address", "store_cover",
					"seval_total");
			row.addProperty("juli", String.valueOf(Shop.distance(s, p)));
			stores.add(row);
		}
		JsonObject body = new JsonObject();
		body.add("list", stores);
		body.add("store_class", shop.array("store_class"));
		body.add("store_quan", shop.array("store_quan"));
		JsonObject answer = Shop.ok(body);
		answer.addProperty("hasmore", Shop.hasMore(all, p, "page", 10));
		return answer.toString();
	}

	/** Whether the store's field is the id, or a level-2 entry under it; true when no id is given. */
	private boolean within(JsonObject store, String field, String id, String list, String idName,
			String parentName) {
		if (id == null || id.isEmpty()) {
			return true;
		}
		String own = store.get(field).getAsString();
		JsonObject entry = shop.find(list, idName, own);
		return own.equals(id) || (entry != null && entry.get(parentName).getAsString().equals(id));
	}

	/** A store's detail: its info (collected by the user of "key" or not), recommended goods, 满送. */
	private String show(Map<String, String> p) {
		JsonObject s = shop.find("stores", "store_id", String.valueOf(p.get("id")));
		if (s == null) {
			return Shop.fail("店铺不存在").toString();
		}
		JsonObject info = Shop.pick(s, "store_id", "store_name", "store_cover", "store_address", "store_x",
				"store_y", "store_sales", "seval_num", "seval_total");
		info.add("store_tel", s.get("store_phone"));
		info.addProperty("store_juli", String.valueOf(Shop.distance(s, p)));
		info.addProperty("store_fav", shop.collect.collected(shop.user(p), "store", p.get("id")) ? "1" : "0");
		JsonArray recommended = new JsonArray();
		for (JsonObject g : storeGoods(p.get("id"))) {
			recommended.add(Shop.pick(g, "goods_id", "goods_image", "goods_name", "goods_price"));
		}
		info.addProperty("goods_count", String.valueOf(recommended.size()));
		JsonObject body = new JsonObject();
		body.add("store_info", info);
		body.add("recommended_goods_list", recommended);
		if (s.has("mansong_info")) {
			body.add("mansong_info", s.get("mansong_info"));
		}
		return Shop.ok(body).toString();
	}

	private List<JsonObject> storeGoods(String storeId) {
		List<JsonObject> goods = new ArrayList<JsonObject>();
		for (JsonObject g : shop.list("goods")) {
			// a variant (common_id names its goods) is listed under its goods only
			if (g.get("store_id").getAsString().equals(storeId) && !g.has("common_id")) {
				goods.add(g);
			}
		}
		return goods;
	}

	/** The goods of store sid, 10 a page, by order: 1 sales, 2 stars, 3 price high, 4 low, 5 newest. */
	private String goods(Map<String, String> p) {
		JsonObject s = shop.find("stores", "store_id", String.valueOf(p.get("sid")));
		if (s == null) {
			return Shop.fail("店铺不存在").toString();
		}
		List<JsonObject> all = storeGoods(p.get("sid"));
		Comparator<JsonObject> price = Comparator.comparingDouble(g -> g.get("goods_price").getAsDouble());
		switch (Shop.number(p.get("order"), 1)) {
		case 2:
			all.sort(Comparator.comparingDouble((JsonObject g) -> g.get("evaluation_good_star").getAsDouble())
					.thenComparingInt(g -> g.get("evaluation_count").getAsInt()).reversed());
			break;
		case 3:
			all.sort(price.reversed());
			break;
		case 4:
			all.sort(price);
			break;
		case 5:
			all.sort(Comparator.comparingInt((JsonObject g) -> g.get("goods_id").getAsInt()).reversed());
			break;
		default:
			all.sort(Comparator.comparingInt((JsonObject g) -> g.get("goods_salenum").getAsInt()).reversed());
		}
		JsonArray list = new JsonArray();
		for (JsonObject g : Shop.page(all, p, "page", 10)) {
			list.add(Shop.pick(g, "goods_id", "goods_name", "goods_price", "goods_marketprice", "goods_salenum",
					"goods_image", "evaluation_count", "evaluation_good_star"));
		}
		JsonObject body = new JsonObject();
		body.add("store_info", Shop.pick(s, "store_id", "store_name"));
		body.add("list", list);
		return Shop.ok(body).toString();
	}

	/** The reviews of store store_id, 10 a page, with the store's score. */
	private String comments(Map<String, String> p) {
		JsonObject s = shop.find("stores", "store_id", String.valueOf(p.get("store_id")));
		if (s == null) {
			return Shop.fail("店铺不存在").toString();
		}
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (com.google.gson.JsonElement e : s.getAsJsonArray("evaluations")) {
			all.add(e.getAsJsonObject());
		}
		JsonArray list = new JsonArray();
		for (JsonObject c : Shop.page(all, p, "page", 10)) {
			list.add(c);
		}
		JsonObject answer = Shop.ok(list);
		answer.addProperty("hasmore", Shop.hasMore(all, p, "page", 10));
		answer.addProperty("total_score", s.get("seval_total").getAsString());
		return answer.toString();
	}

	/** The mall tab's store list, 10 a page, each with its distance in metres from lat/lng. */
	private String mallStores(Map<String, String> p) {
		List<JsonObject> all = shop.list("stores");
		JsonArray stores = new JsonArray();
		for (JsonObject s : Shop.page(all, p, "page", 10)) {
			JsonObject row = Shop.pick(s, "store_id", "store_name", "store_cover", "store_sales", "store_address");
			row.addProperty("juli", String.valueOf(Shop.distance(s, p)));
			row.addProperty("total_score", s.get("seval_total").getAsString());
			row.addProperty("total_num", s.get("seval_num").getAsString());
			stores.add(row);
		}
		JsonObject answer = Shop.ok(stores);
		answer.addProperty("hasmore", Shop.hasMore(all, p, "page", 10));
		return answer.toString();
	}

	/** Every store that has a position, nearest first from lat/lng; store_x is its longitude, store_y its latitude. */
	private String nearby(Map<String, String> p) {
		List<JsonObject> all = shop.list("stores");
		all.sort(Comparator.comparingLong(s -> Shop.distance(s, p)));
		JsonArray stores = new JsonArray();
		for (JsonObject s : all) {
			stores.add(Shop.pick(s, "store_id", "store_name", "store_x", "store_y"));
		}
		return Shop.ok(stores).toString();
	}
}
