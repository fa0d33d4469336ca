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
		rate();
	}

	/** Each goods' and store's review count and average score ("0" with none), from the reviews held. */
	void rate() {
		for (JsonObject g : list("goods")) {
			JsonArray reviews = new JsonArray();
			for (JsonObject r : list("goods_evaluate")) {
				if (r.get("geval_goodsid").equals(g.get("goods_id"))) {
					reviews.add(r);
				}
			}
			g.addProperty("evaluation_count", reviews.size());
			g.addProperty("evaluation_good_star", average(reviews, "geval_scores"));
		}
		for (JsonObject s : list("stores")) {
			s.addProperty("seval_num", String.valueOf(s.getAsJsonArray("evaluations").size()));
			s.addProperty("seval_total", average(s.getAsJsonArray("evaluations"), "seval_total"));
		}
	}

	/** Each part of the API answers the calls it knows and gives null for the others. */
	interface Calls {
		String handle(String call, Map<String, String> p);
	}

	/** Uploaded files by the path they are served at. */
	final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
	final ShopCollect collect = new ShopCollect(this);
	private final Calls[] parts = { new ShopHome(this), new ShopGoods(this), new ShopStores(this),
			new ShopCart(this), new ShopAccount(this), new ShopOrders(this), new ShopPoints(this),
			collect };

	public String handle(Map<String, String> p) {
		String call = p.getOrDefault("act", "") + "/" + p.getOrDefault("op", "");
		for (Calls part : parts) {
			String answer = part.handle(call, p);
			if (answer != null) {
				return answer;
			}
		}
		return fail("unknown call " + call).toString();
	}

	/** The user whose session key the call sends as "key", or null. */
	JsonObject user(Map<String, String> p) {
		String key = p.get("key");
		for (JsonObject u : list("users")) {
			if (key != null && !key.isEmpty() && key.equals(u.get("key").getAsString())) {
				return u;
			}
		}
		return null;
	}

	/** An item of the named list whose field has the value, or null. */
	JsonObject find(String name, String field, String value) {
		for (JsonObject item : list(name)) {
			if (item.has(field) && item.get(field).getAsString().equals(value)) {
				return item;
			}
		}
		return null;
	}

	/** The next free number for the named id field of the named list. */
	int nextId(String name, String field) {
		int max = 0;
		for (JsonObject item : list(name)) {
			max = Math.max(max, number(item.get(field).getAsString(), 0));
		}
		return max + 1;
	}

	JsonArray array(String name) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		return data.getAsJsonArray(name);
	}

	JsonObject data() {
		return data;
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

	/** The reviews' mean score in the field to one decimal, as "4.5" or "4"; "0" when none. */
	static String average(JsonArray reviews, String field) {
		double sum = 0;
		for (JsonElement r : reviews) {
			sum += r.getAsJsonObject().get(field).getAsDouble();
		}
		return reviews.size() == 0 ? "0"
				: java.math.BigDecimal.valueOf(Math.round(sum * 10 / reviews.size()) / 10.0).stripTrailingZeros().toPlainString();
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
		for (JsonElement e : array(name)) {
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
