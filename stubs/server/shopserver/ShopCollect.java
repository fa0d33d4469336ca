/*
 * Part of the shop's server stand-in (see Shop): collecting goods and stores. The favorites list
 * holds {member_id, fav_type ("goods" or "store"), fav_id}.
 */
package shopserver;

import java.util.Map;

import com.google.gson.JsonObject;

class ShopCollect implements Shop.Calls {
	private final Shop shop;

	ShopCollect(Shop shop) {
		this.shop = shop;
	}

	@Override
	public String handle(String call, Map<String, String> p) {
		switch (call) {
		case "member_centre/goodscollect":
			return collect(p, "goods", p.get("goods_id"));
		case "member_centre/storecollect":
			return collect(p, "store", p.get("store_id"));
		case "member_centre/rmstorecollect":
			return remove(p, p.getOrDefault("fav_type", "store"), p.get("collect_id"));
		default:
			return null;
		}
	}

	/** Whether the user has collected the goods or store. */
	boolean collected(JsonObject user, String type, String id) {
		return user != null && favorite(user, type, id) != null;
	}

	private JsonObject favorite(JsonObject user, String type, String id) {
		for (JsonObject f : shop.list("favorites")) {
			if (f.get("member_id").getAsString().equals(user.get("member_id").getAsString())
					&& f.get("fav_type").getAsString().equals(type) && f.get("fav_id").getAsString().equals(id)) {
				return f;
			}
		}
		return null;
	}

	private String collect(Map<String, String> p, String type, String id) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		if (id == null || ("goods".equals(type) ? shop.find("goods", "goods_id", id)
				: shop.find("stores", "store_id", id)) == null) {
			return Shop.fail("收藏的内容不存在").toString();
		}
		if (favorite(user, type, id) != null) {
			return Shop.fail("已经收藏过了").toString();
		}
		JsonObject f = new JsonObject();
		f.addProperty("member_id", user.get("member_id").getAsString());
		f.addProperty("fav_type", type);
		f.addProperty("fav_id", id);
		f.addProperty("fav_time", String.valueOf(System.currentTimeMillis() / 1000));
		shop.array("favorites").add(f);
		return Shop.ok(message("收藏成功")).toString();
	}

	private String remove(Map<String, String> p, String type, String id) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		JsonObject f = favorite(user, type, id);
		if (f == null) {
			return Shop.fail("没有收藏").toString();
		}
		shop.array("favorites").remove(f);
		return Shop.ok(message("取消收藏成功")).toString();
	}

	static JsonObject message(String text) {
		JsonObject body = new JsonObject();
		body.addProperty("message", text);
		return body;
	}
}
