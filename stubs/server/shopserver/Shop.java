/*
 * Stand-in for the shop's web API: the state (goods, stores, users, carts, orders...) seeded from
 * data.json, and one answer per act/op computed from it, in the JSON shape that the app's parser
 * for that call reads.
 */
package shopserver;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Shop {
	/** Where distances are taken from when the app sends no position: Suzhou's centre. */
	static final double CENTRE_LAT = 31.30, CENTRE_LNG = 120.62;
	private final JsonObject data;

	public Shop(String file) throws IOException {
		try (Reader in = new FileReader(file, java.nio.charset.StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
	}

	public String handle(Map<String, String> p) {
		String call = p.getOrDefault("act", "") + "/" + p.getOrDefault("op", "");
		switch (call) {
		case "/":
			return home(p);
		case "stores/index":
			return storeList(p);
		case "store/store_list":
			return mallStores(p);
		case "store_nearby/":
			return nearby();
		default:
			return fail("unknown call " + call).toString();
		}
	}

	// ---- answers ----

	/** The home page; curpage/page page through the recommended goods. */
	private String home(Map<String, String> p) {
		JsonObject home = data.getAsJsonObject("home").deepCopy();
		JsonArray goods = new JsonArray();
		for (JsonObject g : page(list("goods"), p, "page", 4)) {
			goods.add(pick(g, "goods_id", "goods_name", "goods_price", "goods_marketprice", "goods_image",
					"goods_salenum", "evaluation_good_star", "evaluation_count"));
		}
		home.add("goods", goods);
		JsonArray stores = new JsonArray();
		for (JsonObject s : list("stores")) {
			stores.add(pick(s, "store_id", "store_name", "store_cover"));
		}
		home.add("stores", stores);
		return ok(home).toString();
	}

	/** The store list, paged by curpage (10 a page). */
	private String storeList(Map<String, String> p) {
		JsonArray stores = new JsonArray();
		java.util.List<JsonObject> all = list("stores");
		for (JsonObject s : page(all, p, "page", 10)) {
			stores.add(s);
		}
		JsonObject body = new JsonObject();
		body.add("list", stores);
		JsonObject answer = ok(body);
		answer.addProperty("hasmore", hasMore(all, p, "page", 10));
		return answer.toString();
	}

	/** The mall tab's store list, 10 a page, each with its distance in metres from lat/lng. */
	private String mallStores(Map<String, String> p) {
		java.util.List<JsonObject> all = list("stores");
		JsonArray stores = new JsonArray();
		for (JsonObject s : page(all, p, "page", 10)) {
			JsonObject row = pick(s, "store_id", "store_name", "store_cover", "store_sales", "store_address");
			row.addProperty("juli", String.valueOf(distance(s, p)));
			row.addProperty("total_score", s.get("store_rate").getAsString());
			row.addProperty("total_num", s.get("seval_num").getAsString());
			stores.add(row);
		}
		JsonObject answer = ok(stores);
		answer.addProperty("hasmore", hasMore(all, p, "page", 10));
		return answer.toString();
	}

	/** Every store that has a position; store_x is its longitude, store_y its latitude. */
	private String nearby() {
		JsonArray stores = new JsonArray();
		for (JsonObject s : list("stores")) {
			stores.add(pick(s, "store_id", "store_name", "store_x", "store_y"));
		}
		return ok(stores).toString();
	}

	// ---- helpers ----

	/** Whole metres from the caller's lat/lng (the city centre when not sent) to the store. */
	static long distance(JsonObject store, Map<String, String> p) {
		double lat1 = Math.toRadians(decimal(p.get("lat"), CENTRE_LAT));
		double lng1 = Math.toRadians(decimal(p.get("lng"), CENTRE_LNG));
		double lat2 = Math.toRadians(store.get("store_y").getAsDouble());
		double lng2 = Math.toRadians(store.get("store_x").getAsDouble());
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}

	static double decimal(String text, double otherwise) {
		try {
			double value = Double.parseDouble(text);
			return value == 0 ? otherwise : value;
		} catch (NumberFormatException | NullPointerException e) {
			return otherwise;
		}
	}

	java.util.List<JsonObject> list(String name) {
		java.util.List<JsonObject> items = new java.util.ArrayList<>();
		for (JsonElement e : data.getAsJsonArray(name)) {
			items.add(e.getAsJsonObject());
		}
		return items;
	}

	/** Page curpage (from 1) of the items, size from the named parameter or the default. */
	static java.util.List<JsonObject> page(java.util.List<JsonObject> items, Map<String, String> p,
			String sizeName, int defaultSize) {
		int size = number(p.get(sizeName), defaultSize);
		int from = (Math.max(number(p.get("curpage"), 1), 1) - 1) * size;
		return items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()));
	}

	static boolean hasMore(java.util.List<JsonObject> items, Map<String, String> p, String sizeName,
			int defaultSize) {
		int size = number(p.get(sizeName), defaultSize);
		return Math.max(number(p.get("curpage"), 1), 1) * size < items.size();
	}

	static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException | NullPointerException e) {
			return otherwise;
		}
	}

	static JsonObject pick(JsonObject from, String... names) {
		JsonObject to = new JsonObject();
		for (String name : names) {
			if (from.has(name)) {
				to.add(name, from.get(name));
			}
		}
		return to;
	}

	static JsonObject ok(JsonElement body) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 200);
		answer.add("data", body);
		return answer;
	}

	/** A refusal: code 400, the message in data.message and at the top, as the parsers read it. */
	static JsonObject fail(String message) {
		JsonObject body = new JsonObject();
		body.addProperty("message", message);
		body.addProperty("error", message);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 400);
		answer.addProperty("message", message);
		answer.add("data", body);
		return answer;
	}
}
