/*
 * Part of the shop's server stand-in (see Shop): goods lists and search, categories, goods detail
 * with its specs, reviews, the description page, and adding to the cart. A goods with specs holds
 * them ("spec", and its own chosen values in "spec_value"); each other variant is a goods of its
 * own whose "common_id" names it, and is left out of the lists.
 */
package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ShopGoods implements Shop.Calls {
	private final Shop shop;

	ShopGoods(Shop shop) {
		this.shop = shop;
	}

	@Override
	public String handle(String call, Map<String, String> p) {
		switch (call) {
		case "goods/goods_list":
			return goodsList(p);
		case "goods_class/get_class":
			JsonObject classes = new JsonObject();
			classes.add("class_list", shop.array("goods_class"));
			return Shop.ok(classes).toString();
		case "goods/goods_detail":
			return detail(p);
		case "goods/goods_comment":
			return comments(p);
		case "goods/goods_body":
			JsonObject goods = shop.find("goods", "goods_id", p.getOrDefault("goods_id", ""));
			return goods == null ? Shop.fail("商品不存在").toString()
					: "<html><body>" + text(goods, "goods_body", goods.get("goods_name").getAsString()) + "</body></html>";
		case "member_cart/cart_add":
			return cartAdd(p);
		default:
			return null;
		}
	}

	/**
	 * Goods 10 a page (curpage/page), by keyword in the name and by category (gc_id_1, gc_id_2; 0
	 * is any), sorted by okwords (0 as stored, 1 sales, 2 views, 3 price), order 0 largest first
	 * and 1 the other way; hasmore tells whether a next page exists.
	 */
	private String goodsList(Map<String, String> p) {
		String keyword = p.getOrDefault("keyword", "");
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject g : shop.list("goods")) {
			if (!g.has("common_id") && g.get("goods_name").getAsString().contains(keyword)
					&& inClass(g, "gc_id_1", p) && inClass(g, "gc_id_2", p)) {
				all.add(g);
			}
		}
		String[] keys = { null, "goods_salenum", "goods_click", "goods_price" };
		String key = keys[Math.min(Math.max(Shop.number(p.get("okwords"), 0), 0), 3)];
		if (key != null) {
			all.sort(Comparator.comparingDouble((JsonObject g) -> -g.get(key).getAsDouble()));
		}
		if ("1".equals(p.get("order"))) {
			java.util.Collections.reverse(all);
		}
		JsonArray goods = new JsonArray();
		for (JsonObject g : Shop.page(all, p, "page", 10)) {
			JsonObject row = Shop.pick(g, "goods_id", "goods_name", "goods_price", "goods_marketprice",
					"goods_salenum", "evaluation_good_star", "evaluation_count");
			row.add("goods_image_url", g.get("goods_image"));
			goods.add(row);
		}
		JsonObject body = new JsonObject();
		body.add("goods_list", goods);
		JsonObject answer = Shop.ok(body);
		answer.addProperty("hasmore", Shop.hasMore(all, p, "page", 10));
		return answer.toString();
	}

	private static boolean inClass(JsonObject g, String field, Map<String, String> p) {
		String id = p.getOrDefault(field, "0");
		return id.equals("0") || id.isEmpty() || id.equals(text(g, field, ""));
	}

	/** The goods, its store, its specs and variants, whether the caller collected it. */
	private String detail(Map<String, String> p) {
		JsonObject g = shop.find("goods", "goods_id", p.getOrDefault("goods_id", ""));
		if (g == null) {
			return Shop.fail("商品不存在").toString();
		}
		JsonObject common = g.has("common_id") ? shop.find("goods", "goods_id", g.get("common_id").getAsString()) : g;
		JsonObject info = Shop.pick(g, "goods_id", "goods_name", "goods_price", "goods_marketprice", "goods_salenum",
				"evaluation_good_star", "evaluation_count", "goods_storage", "store_id", "goods_discount", "down_price",
				"goods_jingle", "lower_limit", "upper_limit");
		JsonObject store = shop.find("stores", "store_id", g.get("store_id").getAsString());
		info.addProperty("store_name", store == null ? "" : store.get("store_name").getAsString());
		JsonObject data = new JsonObject();
		JsonArray variants = new JsonArray();
		if (common.has("spec")) {
			info.add("spec", common.get("spec"));
			info.addProperty("spec_self", specNames(common, g));
			for (JsonObject v : shop.list("goods")) {
				if (v == common || common.get("goods_id").getAsString().equals(text(v, "common_id", ""))) {
					JsonObject row = Shop.pick(v, "goods_id", "goods_storage", "goods_price");
					row.add("value", v.get("spec_value"));
					variants.add(row);
				}
			}
		}
		data.add("goods_info", info);
		data.add("goods_list", variants);
		data.addProperty("goods_fav", shop.collect.collected(shop.user(p), "goods", g.get("goods_id").getAsString()) ? 1 : 0);
		data.addProperty("goods_image", text(g, "goods_images", g.get("goods_image").getAsString()));
		data.add("spec_image", g.get("goods_image"));
		data.addProperty("share_url", "http://www.shop.example/wap/tmpl/product_detail.html?goods_id=" + g.get("goods_id").getAsString());
		for (String activity : new String[] { "xianshi_info", "dazhe_info" }) {
			if (common.has(activity)) {
				JsonObject a = common.getAsJsonObject(activity).deepCopy();
				a.add("goods_price", g.get("goods_price"));
				data.add(activity, a);
			}
		}
		return Shop.ok(data).toString();
	}

	/** The names of the goods' own spec values, as "4两 礼盒". */
	private static String specNames(JsonObject common, JsonObject g) {
		StringBuilder names = new StringBuilder();
		for (JsonElement spec : common.getAsJsonArray("spec")) {
			for (JsonElement value : spec.getAsJsonObject().getAsJsonArray("value")) {
				if (g.getAsJsonArray("spec_value").contains(value.getAsJsonObject().get("id"))) {
					names.append(names.length() == 0 ? "" : " ").append(value.getAsJsonObject().get("value").getAsString());
				}
			}
		}
		return names.toString();
	}

	/** The goods' reviews 10 a page, newest first, with their average score. */
	private String comments(Map<String, String> p) {
		List<JsonObject> all = new ArrayList<>();
		double sum = 0;
		for (JsonObject c : shop.list("goods_evaluate")) {
			if (c.get("geval_goodsid").getAsString().equals(p.getOrDefault("goods_id", ""))) {
				all.add(0, c);
				sum += c.get("geval_scores").getAsDouble();
			}
		}
		JsonArray page = new JsonArray();
		for (JsonObject c : Shop.page(all, p, "page", 10)) {
			page.add(c);
		}
		JsonObject answer = Shop.ok(page);
		answer.addProperty("hasmore", Shop.hasMore(all, p, "page", 10));
		answer.addProperty("total_scores", all.isEmpty() ? "5" : String.valueOf(Math.round(sum * 10 / all.size()) / 10.0));
		return answer.toString();
	}

	/**
	 * Puts quantity of the goods in the caller's cart (the "carts" list that the cart reads); the
	 * same goods again adds to its count. Refused when logged out, below the goods' lower limit, or
	 * beyond its stock.
	 */
	private String cartAdd(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		JsonObject g = shop.find("goods", "goods_id", p.getOrDefault("goods_id", ""));
		if (g == null) {
			return Shop.fail("商品不存在").toString();
		}
		int quantity = Shop.number(p.get("quantity"), 0);
		int lower = Math.max(Shop.number(text(g, "lower_limit", ""), 1), 1);
		if (quantity < lower) {
			return Shop.fail("购买下限为" + lower).toString();
		}
		String member = user.get("member_id").getAsString();
		JsonObject cart = null;
		for (JsonObject c : shop.list("carts")) {
			if (c.get("member_id").getAsString().equals(member) && c.get("goods_id").getAsString().equals(g.get("goods_id").getAsString())) {
				cart = c;
			}
		}
		int inCart = cart == null ? 0 : cart.get("goods_num").getAsInt();
		if (inCart + quantity > g.get("goods_storage").getAsInt()) {
			return Shop.fail("库存不足").toString();
		}
		if (cart == null) {
			cart = new JsonObject();
			cart.addProperty("cart_id", String.valueOf(shop.nextId("carts", "cart_id")));
			cart.addProperty("member_id", member);
			cart.add("goods_id", g.get("goods_id"));
			shop.array("carts").add(cart);
		}
		cart.addProperty("goods_num", inCart + quantity);
		return Shop.ok(ShopCollect.message("加入购物车成功")).toString();
	}

	private static String text(JsonObject o, String field, String otherwise) {
		return o.has(field) ? o.get(field).getAsString() : otherwise;
	}
}
