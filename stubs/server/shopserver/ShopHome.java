/*
 * Part of the shop's server stand-in (see Shop): the home page, activity zone, news, featured
 * stores and the ads' pages.
 */
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
		case "special/":
			return special();
		case "special/goods":
			return actGoods(p);
		case "special/xianshi":
		case "special/dazhe":
			return discounted(call.substring(8), p);
		case "special/mansong":
			return manSong(p);
		case "special/street":
			return street(p);
		case "index/jingxuan":
			return featured(p);
		case "news/list":
			return news(p);
		case "ad/info":
			return ad(p);
		default:
			return null;
		}
	}

	/** The home page; curpage/page page through the recommended goods. */
	private String home(Map<String, String> p) {
		JsonObject home = shop.data().getAsJsonObject("home").deepCopy();
		JsonArray goods = new JsonArray();
		java.util.List<JsonObject> all = new java.util.ArrayList<>();
		for (JsonObject g : shop.list("goods")) {
			// a variant (common_id names its goods) is shown under its goods only
			if (!g.has("common_id")) {
				all.add(g);
			}
		}
		for (JsonObject g : Shop.page(all, p, "page", 4)) {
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

	private JsonObject specials() {
		return shop.data().getAsJsonObject("special");
	}

	/** The activity zone: its banners and the pictures of its four tiles. */
	private String special() {
		JsonObject body = Shop.pick(specials(), "dazhe_img", "mansong_img", "xianshi_img", "point_img");
		body.add("banners", specials().get("banners"));
		return Shop.ok(body).toString();
	}

	/** The goods of one act (special_id), a page at a time, its title and dates, and whether it is open. */
	private String actGoods(Map<String, String> p) {
		for (JsonElement e : specials().getAsJsonArray("acts")) {
			JsonObject act = e.getAsJsonObject();
			if (act.get("special_id").getAsString().equals(p.get("special_id"))) {
				List<JsonObject> items = new ArrayList<>();
				for (JsonElement id : act.getAsJsonArray("goods")) {
					items.add(goods(shop.find("goods", "goods_id", id.getAsString())));
				}
				JsonObject body = new JsonObject();
				body.add("acts", act.get("acts"));
				body.add("activity", Shop.pick(act, "activity_title", "activity_start_date", "activity_end_date"));
				body.add("list", array(Shop.page(items, p, "page", 10)));
				JsonObject answer = Shop.ok(body);
				answer.addProperty("hasmore", Shop.hasMore(items, p, "page", 10) + "");
				return answer.toString();
			}
		}
		return Shop.fail("活动不存在").toString();
	}

	private static JsonArray array(List<JsonObject> items) {
		JsonArray array = new JsonArray();
		for (JsonObject item : items) {
			array.add(item);
		}
		return array;
	}

	private static JsonObject goods(JsonObject g) {
		return Shop.pick(g, "goods_id", "goods_name", "goods_price", "goods_marketprice", "goods_image",
				"goods_salenum", "evaluation_good_star", "evaluation_count");
	}

	/** 限时 or 打折 goods, a page at a time: the sale price beside the goods' own price. */
	private String discounted(String kind, Map<String, String> p) {
		List<JsonObject> items = new ArrayList<>();
		for (JsonElement e : specials().getAsJsonArray(kind)) {
			JsonObject item = e.getAsJsonObject().deepCopy();
			JsonObject g = shop.find("goods", "goods_id", item.get("goods_id").getAsString());
			item.add("goods_name", g.get("goods_name"));
			item.add("goods_price", g.get("goods_price"));
			item.add("goods_image", g.get("goods_image"));
			item.add("star", g.get("evaluation_good_star"));
			items.add(item);
		}
		JsonObject body = new JsonObject();
		body.add("list", array(Shop.page(items, p, "page", 10)));
		return Shop.ok(body).toString();
	}

	/** The stores that hold a 满送 activity, nearest first, a page at a time. */
	private String manSong(Map<String, String> p) {
		List<JsonObject> items = new ArrayList<>();
		for (JsonElement e : specials().getAsJsonArray("mansong")) {
			JsonObject item = e.getAsJsonObject().deepCopy();
			JsonObject s = shop.find("stores", "store_id", item.get("store_id").getAsString());
			for (String name : new String[] { "store_name", "store_cover", "store_address", "store_sales" }) {
				item.add(name, s.get(name));
			}
			item.add("total_score", s.get("seval_total"));
			item.add("total_num", s.get("seval_num"));
			item.addProperty("juli", Shop.distance(s, p));
			items.add(item);
		}
		items.sort((a, b) -> Long.compare(a.get("juli").getAsLong(), b.get("juli").getAsLong()));
		JsonObject answer = Shop.ok(array(Shop.page(items, p, "page", 10)));
		answer.addProperty("hasmore", Shop.hasMore(items, p, "page", 10) + "");
		return answer.toString();
	}

	/** The stores of one street activity (id) and its dates. */
	private String street(Map<String, String> p) {
		for (JsonElement e : specials().getAsJsonArray("streets")) {
			JsonObject street = e.getAsJsonObject();
			if (street.get("id").getAsString().equals(p.get("id"))) {
				JsonArray list = new JsonArray();
				for (JsonElement id : street.getAsJsonArray("stores")) {
					JsonObject s = shop.find("stores", "store_id", id.getAsString());
					JsonObject row = Shop.pick(s, "store_id", "store_name", "store_cover", "store_sales", "seval_num",
							"store_address");
					row.add("store_rate", s.get("seval_total"));
					list.add(row);
				}
				JsonObject body = new JsonObject();
				body.add("list", list);
				body.add("activity", Shop.pick(street, "activity_start_date", "activity_end_date"));
				return Shop.ok(body).toString();
			}
		}
		return Shop.fail("活动不存在").toString();
	}

	/** The featured stores in their order, with the distance from the caller, a page at a time. */
	private String featured(Map<String, String> p) {
		List<JsonObject> items = new ArrayList<>();
		for (JsonElement id : specials().getAsJsonArray("jingxuan")) {
			JsonObject s = shop.find("stores", "store_id", id.getAsString());
			JsonObject item = Shop.pick(s, "store_id", "store_name", "store_cover", "store_address",
					"store_sales", "seval_total", "seval_num");
			item.addProperty("juli", Shop.distance(s, p));
			items.add(item);
		}
		JsonObject body = new JsonObject();
		body.add("list", array(Shop.page(items, p, "page", 10)));
		JsonObject answer = Shop.ok(body);
		answer.addProperty("hasmore", Shop.hasMore(items, p, "page", 10) + "");
		return answer.toString();
	}

	/** The news, newest first, a page at a time. */
	private String news(Map<String, String> p) {
		List<JsonObject> items = new ArrayList<>();
		for (JsonElement e : shop.data().getAsJsonObject("home").getAsJsonArray("news")) {
			items.add(0, e.getAsJsonObject());
		}
		JsonObject answer = Shop.ok(array(Shop.page(items, p, "page", 10)));
		answer.addProperty("hasmore", Shop.hasMore(items, p, "page", 10) + "");
		return answer.toString();
	}

	/** The page of the home's second banner (an ad) with the id. */
	private String ad(Map<String, String> p) {
		for (JsonElement e : shop.data().getAsJsonObject("home").getAsJsonArray("pbanners")) {
			JsonObject ad = e.getAsJsonObject();
			if (ad.get("id").getAsString().equals(p.get("id"))) {
				return "<html><body><h3>" + ad.get("title").getAsString() + "</h3><img src=\"" + ad.get("img").getAsString()
						+ "\"/><p>" + ad.get("text").getAsString() + "</p></body></html>";
			}
		}
		return "<html><body>广告不存在</body></html>";
	}
}
