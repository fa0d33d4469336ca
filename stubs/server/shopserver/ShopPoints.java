/*
 * Part of the shop's server stand-in (see Shop): points mall, my points, pre-deposit, collections lists and messages.
 * Gifts are "pointprods"; an exchange opened by pointcart/step1 is a "pointorders" entry that step2
 * completes (points taken from the user, stock down). Pre-deposit changes are "pdlogs"; messages are
 * "messages" {message_id, to_member_id, from_member_name, message_title, message_body, message_time}.
 */
package shopserver;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class ShopPoints implements Shop.Calls {
	private final Shop shop;

	ShopPoints(Shop shop) {
		this.shop = shop;
	}

	@Override
	public String handle(String call, Map<String, String> p) {
		switch (call) {
		case "pointprod/plist":
			return giftList(p);
		case "pointprod/pinfo":
			return gift(p);
		case "pointcart/step1":
			return openExchange(p);
		case "pointcart/step2":
			return completeExchange(p);
		case "member_points/points_info":
			return myPoints(p);
		case "document/points_rule":
			return Shop.ok(ShopCollect.message("<html><body><h3>积分规则</h3><p>购物每消费1元得1积分。</p>"
					+ "<p>积分可在积分商城兑换礼品。</p></body></html>")).toString();
		case "member_predeposit/predeposit_info":
			return predeposit(p);
		case "member_predeposit/pd_log_list":
			return predepositLogs(p);
		case "member_predeposit/pd_log_info":
			return predepositLog(p);
		case "member_favorites/favorites_store_list":
			return favorites(p, "store");
		case "member_favorites/favorites_list":
			return favorites(p, "goods");
		case "member_message/message_list":
			return messages(p);
		case "member_message/message_info":
			return message(p);
		case "member_message/message_del":
			return deleteMessages(p);
		default:
			return null;
		}
	}

	private static String points(JsonObject user) {
		return user == null ? "0" : user.get("points").getAsString();
	}

	private static String memberId(JsonObject user) {
		return user.get("member_id").getAsString();
	}

	private String giftList(Map<String, String> p) {
		JsonObject memberInfo = new JsonObject();
		memberInfo.addProperty("member_points", points(shop.user(p)));
		JsonArray gifts = new JsonArray();
		for (JsonObject g : Shop.page(shop.list("pointprods"), p, "page", 10)) {
			gifts.add(Shop.pick(g, "pgoods_id", "pgoods_name", "pgoods_price", "pgoods_points", "pgoods_image",
					"pgoods_serial", "pgoods_storage", "pgoods_salenum"));
		}
		JsonObject body = new JsonObject();
		body.add("member_info", memberInfo);
		body.add("data", gifts);
		return Shop.ok(body).toString();
	}

	private String gift(Map<String, String> p) {
		JsonObject user = shop.user(p);
		JsonObject gift = shop.find("pointprods", "pgoods_id", p.getOrDefault("id", ""));
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		if (gift == null) {
			return Shop.fail("礼品不存在").toString();
		}
		JsonObject memberInfo = new JsonObject();
		memberInfo.addProperty("member_points", points(user));
		memberInfo.addProperty("member_avatar", user.get("avatar").getAsString());
		JsonObject body = new JsonObject();
		body.add("member_info", memberInfo);
		body.add("prodinfo", gift);
		return Shop.ok(body).toString();
	}

	/** Why the user can't take quantity of the gift now, or null. */
	private static String refusal(JsonObject user, JsonObject gift, int quantity) {
		if (gift == null) {
			return "礼品不存在";
		}
		int limit = Shop.number(gift.get("pgoods_limitnum").getAsString(), 0);
		if (quantity <= 0 || (limit > 0 && quantity > limit)) {
			return "兑换数量不正确";
		}
		if (quantity > gift.get("pgoods_storage").getAsInt()) {
			return "库存不足";
		}
		if ((long) quantity * gift.get("pgoods_points").getAsLong() > Long.parseLong(points(user))) {
			return "积分不足";
		}
		return null;
	}

	private String openExchange(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		JsonObject gift = shop.find("pointprods", "pgoods_id", p.getOrDefault("pgid", ""));
		int quantity = Shop.number(p.get("quantity"), 0);
		String refusal = refusal(user, gift, quantity);
		if (refusal != null) {
			return Shop.fail(refusal).toString();
		}
		int id = shop.nextId("pointorders", "order_id");
		JsonObject order = new JsonObject();
		order.addProperty("order_id", String.valueOf(id));
		order.addProperty("order_sn", String.valueOf(8000000 + id));
		order.addProperty("member_id", memberId(user));
		order.addProperty("pgoods_id", gift.get("pgoods_id").getAsString());
		order.addProperty("quantity", quantity);
		order.addProperty("pgoods_pointall", String.valueOf(quantity * gift.get("pgoods_points").getAsLong()));
		order.addProperty("pgoods_freightall", "0");
		order.addProperty("state", "new");
		shop.array("pointorders").add(order);
		return Shop.ok(Shop.pick(order, "order_id", "order_sn", "pgoods_pointall", "pgoods_freightall")).toString();
	}

	private String completeExchange(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		JsonObject order = shop.find("pointorders", "order_sn", p.getOrDefault("code", ""));
		if (order == null || !memberId(user).equals(order.get("member_id").getAsString())
				|| !"new".equals(order.get("state").getAsString())) {
			return Shop.fail("兑换订单不存在").toString();
		}
		JsonObject gift = shop.find("pointprods", "pgoods_id", order.get("pgoods_id").getAsString());
		int quantity = order.get("quantity").getAsInt();
		String refusal = refusal(user, gift, quantity);
		if (refusal != null) {
			return Shop.fail(refusal).toString();
		}
		user.addProperty("points", String.valueOf(Long.parseLong(points(user))
				- order.get("pgoods_pointall").getAsLong()));
		gift.addProperty("pgoods_storage", String.valueOf(gift.get("pgoods_storage").getAsInt() - quantity));
		gift.addProperty("pgoods_salenum", gift.get("pgoods_salenum").getAsInt() + quantity);
		order.addProperty("state", "done");
		order.addProperty("phone", p.getOrDefault("phone", ""));
		return Shop.ok(ShopCollect.message("兑换成功，兑换码已发送至" + p.get("phone"))).toString();
	}

	private String myPoints(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		JsonObject body = new JsonObject();
		body.addProperty("points", points(user));
		body.addProperty("avatar", user.get("avatar").getAsString());
		body.addProperty("isAttendance", user.has("is_attendance") ? user.get("is_attendance").getAsInt() : 0);
		return Shop.ok(body).toString();
	}

	private String predeposit(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		return Shop.ok(Shop.pick(user, "available_predeposit", "freeze_predeposit")).toString();
	}

	private String predepositLogs(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		JsonArray logs = new JsonArray();
		for (JsonObject log : shop.list("pdlogs")) {
			if (memberId(user).equals(log.get("lg_member_id").getAsString())) {
				JsonObject row = Shop.pick(log, "lg_id", "lg_add_time", "lg_av_amount");
				row.add("lg_mark", log.get("lg_desc"));
				logs.add(row);
			}
		}
		return Shop.ok(logs).toString();
	}

	private String predepositLog(Map<String, String> p) {
		JsonObject user = shop.user(p);
		JsonObject log = shop.find("pdlogs", "lg_id", p.getOrDefault("id", ""));
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		if (log == null || !memberId(user).equals(log.get("lg_member_id").getAsString())) {
			return Shop.fail("记录不存在").toString();
		}
		return Shop.ok(log).toString();
	}

	private String favorites(Map<String, String> p, String type) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		JsonArray rows = new JsonArray();
		for (JsonObject f : shop.list("favorites")) {
			if (!memberId(user).equals(f.get("member_id").getAsString()) || !type.equals(f.get("fav_type").getAsString())) {
				continue;
			}
			String id = f.get("fav_id").getAsString();
			JsonObject row;
			if ("store".equals(type)) {
				JsonObject store = shop.find("stores", "store_id", id);
				if (store == null) {
					continue;
				}
				row = Shop.pick(store, "store_id", "store_name");
				row.add("store_label", store.get("store_cover"));
				row.add("address", store.get("store_address"));
				row.addProperty("evaluation_count", store.get("seval_num").getAsInt());
				row.addProperty("store_juli", String.valueOf(Shop.distance(store, p)));
				row.add("praise_rate", store.get("seval_total"));
			} else {
				JsonObject goods = shop.find("goods", "goods_id", id);
				if (goods == null) {
					continue;
				}
				row = Shop.pick(goods, "goods_id", "goods_name", "goods_image", "goods_price", "goods_marketprice",
						"goods_salenum", "evaluation_count", "store_id", "evaluation_good_star");
			}
			row.addProperty("collect_type", type);
			rows.add(row);
		}
		return Shop.ok(rows).toString();
	}

	private List<JsonObject> messagesOf(JsonObject user) {
		List<JsonObject> mine = shop.list("messages");
		mine.removeIf(m -> !memberId(user).equals(m.get("to_member_id").getAsString()));
		return mine;
	}

	private String messages(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		JsonArray rows = new JsonArray();
		for (JsonObject m : messagesOf(user)) {
			JsonObject row = Shop.pick(m, "message_id", "from_member_name", "message_title", "message_body");
			row.addProperty("read_member_id", m.has("read") ? memberId(user) : "");
			rows.add(row);
		}
		JsonObject body = new JsonObject();
		body.addProperty("newsystem", String.valueOf(rows.size()));
		body.add("message_array", rows);
		return Shop.ok(body).toString();
	}

	private String message(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		for (JsonObject m : messagesOf(user)) {
			if (m.get("message_id").getAsString().equals(p.get("id"))) {
				m.addProperty("read", true);
				JsonArray rows = new JsonArray();
				rows.add(Shop.pick(m, "message_time", "message_body", "message_title", "from_member_name"));
				return Shop.ok(rows).toString();
			}
		}
		return Shop.fail("消息不存在").toString();
	}

	private String deleteMessages(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		List<String> ids = Arrays.asList(p.getOrDefault("message_id", "").split(","));
		int deleted = 0;
		for (JsonObject m : messagesOf(user)) {
			if (ids.contains(m.get("message_id").getAsString())) {
				shop.array("messages").remove(m);
				deleted++;
			}
		}
		if (deleted == 0) {
			return Shop.fail("消息不存在").toString();
		}
		return Shop.ok(ShopCollect.message("删除成功")).toString();
	}
}
