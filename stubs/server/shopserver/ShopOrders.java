/*
 * Part of the shop's server stand-in (see Shop): my orders: list, detail, cancel, refund, delete, logistics, evaluation, vouchers.
 * An order is {order_id, order_sn, pay_sn, buyer_id, store_id, store_name, add_time (unix seconds), goods_amount,
 * order_amount, order_state ("10" unpaid, "20" paid, "30" shipped, "40" finished, "0" cancelled), refund_state
 * ("0", "1" asked), evaluation_state ("0", "1"), shipping_code, pay_message, address_id, goods_list[{goods_id,
 * goods_name, goods_price, goods_num, goods_image}], shipping_trace[{time, addr, remark}] newest first}. Orders of one
 * pay_sn are paid together and listed as one group. An evaluation adds a review to "goods_evaluate" per goods and one
 * to the store's "evaluations".
 */
package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

class ShopOrders implements Shop.Calls {
	private final Shop shop;

	ShopOrders(Shop shop) {
		this.shop = shop;
	}

	@Override
	public String handle(String call, Map<String, String> p) {
		switch (call) {
		case "member_order/order_list":
			return list(p);
		case "member_order/order_info":
			return info(p);
		case "member_order/order_cancel":
			return change(p, "10", "order_state", "0", "取消订单成功");
		case "member_order/order_refund":
			return change(p, "20", "refund_state", "1", "申请退款成功");
		case "member_order/order_delete":
			return delete(p);
		case "member_order/shipping_page":
			return shippingPage(p);
		case "member_order/shipping":
			return shipping(p);
		case "member_evaluate/save":
			return evaluate(p);
		case "member_voucher/voucher_list":
			return vouchers(p);
		default:
			return null;
		}
	}

	/** The user's orders, newest first. */
	private List<JsonObject> orders(JsonObject user) {
		List<JsonObject> orders = new ArrayList<>();
		for (JsonObject o : shop.list("orders")) {
			if (o.get("buyer_id").getAsString().equals(user.get("member_id").getAsString())) {
				orders.add(o);
			}
		}
		orders.sort((a, b) -> Long.compare(seconds(b), seconds(a)));
		return orders;
	}

	/** The user's orders named by order_id (one id, or several joined by commas). */
	private List<JsonObject> named(JsonObject user, String ids) {
		List<JsonObject> found = new ArrayList<>();
		for (String id : (ids == null ? "" : ids).split(",")) {
			for (JsonObject o : orders(user)) {
				if (o.get("order_id").getAsString().equals(id.trim())) {
					found.add(o);
				}
			}
		}
		return found;
	}

	private String list(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
		for (JsonObject o : orders(user)) {
			groups.computeIfAbsent(o.get("pay_sn").getAsString(), k -> new ArrayList<>()).add(o);
		}
		List<JsonObject> items = new ArrayList<>();
		for (List<JsonObject> orders : groups.values()) {
			// The group's state is its first order still live (not cancelled); its amount, what is left to pay.
			JsonObject first = orders.get(0), live = null;
			JsonObject group = new JsonObject();
			JsonArray list = new JsonArray();
			double amount = 0;
			int num = 0;
			for (JsonObject o : orders) {
				JsonObject order = summary(o, user);
				String state = o.get("order_state").getAsString();
				amount += "10".equals(state) ? o.get("order_amount").getAsDouble() : 0;
				live = live == null && !"0".equals(state) ? o : live;
				num += order.get("total_num").getAsInt();
				list.add(order);
			}
			live = live == null ? first : live;
			group.addProperty("pay_sn", first.get("pay_sn").getAsString());
			group.addProperty("pay_amount", Math.round(amount * 100) / 100.0);
			group.addProperty("add_time", time(first));
			group.addProperty("total_num", num);
			group.addProperty("order_state", live.get("order_state").getAsString());
			group.addProperty("lock_state", live.get("refund_state").getAsString());
			group.addProperty("evaluation_state", live.get("evaluation_state").getAsString());
			group.add("order_list", list);
			items.add(group);
		}
		JsonObject answer = Shop.ok(array(Shop.page(items, p, "page", 10)));
		answer.addProperty("hasmore", Shop.hasMore(items, p, "page", 10));
		return answer.toString();
	}

	/** One order as the list shows it. */
	private JsonObject summary(JsonObject o, JsonObject user) {
		JsonObject order = Shop.pick(o, "order_id", "order_sn", "pay_sn", "store_id", "store_name", "buyer_id",
				"goods_amount", "order_amount", "evaluation_state", "order_state", "shipping_code");
		order.addProperty("buyer_name", user.get("username").getAsString());
		order.addProperty("add_time", time(o));
		order.addProperty("lock_state", o.get("refund_state").getAsString());
		order.addProperty("shipping_fee", "0.00");
		order.addProperty("state_desc", stateDesc(o));
		JsonArray goods = goods(o, "goods_image_url");
		int num = 0;
		for (JsonElement g : goods) {
			num += g.getAsJsonObject().get("goods_num").getAsInt();
		}
		order.addProperty("total_num", num);
		order.add("extend_order_goods", goods);
		return order;
	}

	private JsonArray goods(JsonObject o, String imageName) {
		JsonArray goods = new JsonArray();
		for (JsonElement e : o.getAsJsonArray("goods_list")) {
			JsonObject g = e.getAsJsonObject();
			JsonObject item = Shop.pick(g, "goods_id", "goods_name", "goods_price", "goods_num");
			item.add(imageName, g.get("goods_image"));
			item.addProperty("goods_pay_price",
					String.format("%.2f", g.get("goods_price").getAsDouble() * g.get("goods_num").getAsInt()));
			item.addProperty("goods_type", 1);
			// No spec is sent as null, which the app shows as 无规格.
			item.add("spec_name", g.has("spec_name") ? g.get("spec_name") : JsonNull.INSTANCE);
			item.add("goods_spec", g.has("goods_spec") ? g.get("goods_spec") : JsonNull.INSTANCE);
			item.add("order_ticket", new JsonArray());
			goods.add(item);
		}
		return goods;
	}

	private String info(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		List<JsonObject> found = named(user, p.get("order_id"));
		if (found.size() != 1) {
			return Shop.fail("订单不存在").toString();
		}
		JsonObject o = found.get(0);
		JsonObject order = Shop.pick(o, "order_id", "order_sn", "store_name", "order_state", "evaluation_state",
				"order_amount", "pay_message", "shipping_code");
		order.addProperty("add_time", time(o));
		order.addProperty("lock_state", o.get("refund_state").getAsString());
		JsonObject common = new JsonObject();
		common.add("buyer_nickname", user.get("nickname"));
		common.add("buyer_phone", user.get("phone"));
		JsonObject address = shop.find("addresses", "address_id", o.get("address_id").getAsString());
		if (address != null) {
			common.add("reciver_name", address.get("true_name"));
			common.add("reciver_phone", address.get("mob_phone"));
			common.addProperty("reciver_address",
					address.get("area_info").getAsString() + " " + address.get("address").getAsString());
		}
		order.add("extend_order_common", common);
		order.add("extend_order_goods", goods(o, "goods_image"));
		return Shop.ok(order).toString();
	}

	/**
	 * Sets field to value on each named order that is in the state; refused unless all are. Cancelling a group
	 * passes over its orders already cancelled.
	 */
	private String change(Map<String, String> p, String state, String field, String value, String done) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		List<JsonObject> found = named(user, p.get("order_id"));
		if (found.isEmpty()) {
			return Shop.fail("订单不存在").toString();
		}
		if ("0".equals(value) && found.stream().anyMatch(o -> state.equals(o.get("order_state").getAsString()))) {
			found.removeIf(o -> "0".equals(o.get("order_state").getAsString()));
		}
		for (JsonObject o : found) {
			if (!o.get("order_state").getAsString().equals(state) || !"0".equals(o.get("refund_state").getAsString())) {
				return Shop.fail("订单状态已改变，无法操作").toString();
			}
		}
		for (JsonObject o : found) {
			o.addProperty(field, value);
		}
		return Shop.ok(message(done)).toString();
	}

	/** Only cancelled or evaluated orders may be deleted. */
	private String delete(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		List<JsonObject> found = named(user, p.get("order_id"));
		if (found.isEmpty()) {
			return Shop.fail("订单不存在").toString();
		}
		for (JsonObject o : found) {
			if (!"0".equals(o.get("order_state").getAsString()) && !"1".equals(o.get("evaluation_state").getAsString())) {
				return Shop.fail("该订单不能删除").toString();
			}
		}
		for (JsonObject o : found) {
			shop.array("orders").remove(o);
		}
		return Shop.ok(message("删除订单成功")).toString();
	}

	/** The courier's page of one shipment: its trace as HTML, newest first. */
	private String shippingPage(Map<String, String> p) {
		String code = p.getOrDefault("shipping_code", "");
		StringBuilder html = new StringBuilder("<html><body><h3>运单号 " + code + "</h3>");
		for (JsonObject o : shop.list("orders")) {
			if (!code.isEmpty() && code.equals(o.get("shipping_code").getAsString()) && o.has("shipping_trace")) {
				for (JsonElement e : o.getAsJsonArray("shipping_trace")) {
					JsonObject t = e.getAsJsonObject();
					html.append("<p>").append(t.get("time").getAsString()).append(' ')
							.append(t.get("addr").getAsString()).append(' ').append(t.get("remark").getAsString())
							.append("</p>");
				}
			}
		}
		return html.append("</body></html>").toString();
	}

	private String shipping(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		String code = p.getOrDefault("shipping_code", "");
		for (JsonObject o : orders(user)) {
			if (!code.isEmpty() && code.equals(o.get("shipping_code").getAsString()) && o.has("shipping_trace")) {
				JsonArray steps = new JsonArray();
				int n = 0;
				for (JsonElement e : o.getAsJsonArray("shipping_trace")) {
					JsonObject t = e.getAsJsonObject();
					JsonObject step = new JsonObject();
					step.addProperty("shipping_id", String.valueOf(++n));
					step.add("order_sn", o.get("order_sn"));
					step.add("shipping_time", t.get("time"));
					step.add("shipping_addr", t.get("addr"));
					step.add("shipping_remark", t.get("remark"));
					step.addProperty("shipping_opcode", code);
					steps.add(step);
				}
				return Shop.ok(steps).toString();
			}
		}
		return Shop.fail("暂无物流信息").toString();
	}

	/** Adds the goods' reviews and the store's (score 1-5, comment, no name when anonymous); the order becomes evaluated. */
	private String evaluate(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		List<JsonObject> found = named(user, p.get("order_id"));
		if (found.size() != 1 || !"40".equals(found.get(0).get("order_state").getAsString())) {
			return Shop.fail("订单不存在").toString();
		}
		JsonObject o = found.get(0);
		if ("1".equals(o.get("evaluation_state").getAsString())) {
			return Shop.fail("订单已评价").toString();
		}
		int storeScore = Shop.number(p.get("store_score"), 0);
		if (storeScore < 1 || storeScore > 5) {
			return Shop.fail("请给商家打分").toString();
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		String day = format.format(new Date()), member = user.get("username").getAsString();
		List<JsonObject> evaluations = new ArrayList<>();
		for (JsonElement e : o.getAsJsonArray("goods_list")) {
			JsonObject g = e.getAsJsonObject();
			String name = "goods[" + g.get("goods_id").getAsString() + "]";
			int score = Shop.number(p.get(name + "[score]"), 0);
			if (score < 1 || score > 5) {
				return Shop.fail("请给商品打分").toString();
			}
			JsonObject ev = new JsonObject();
			ev.add("geval_goodsid", g.get("goods_id"));
			ev.addProperty("geval_scores", String.valueOf(score));
			ev.addProperty("geval_content", p.getOrDefault(name + "[comment]", ""));
			ev.addProperty("geval_addtime", day);
			ev.addProperty("geval_frommembername", "1".equals(p.get(name + "[anony]")) ? "" : member);
			ev.addProperty("geval_storecontent", "");
			evaluations.add(ev);
		}
		for (JsonObject ev : evaluations) {
			shop.array("goods_evaluate").add(ev);
		}
		JsonObject store = new JsonObject();
		store.addProperty("seval_membername", "1".equals(p.get("store_anony")) ? "" : member);
		store.addProperty("seval_addtime", day);
		store.addProperty("seval_total", String.valueOf(storeScore));
		store.addProperty("seval_content", p.getOrDefault("store_comment", ""));
		store.addProperty("seval_storecontent", "");
		shop.find("stores", "store_id", o.get("store_id").getAsString()).getAsJsonArray("evaluations").add(store);
		o.addProperty("evaluation_state", "1");
		shop.rate();
		return Shop.ok(message("评价成功")).toString();
	}

	private String vouchers(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录").toString();
		}
		JsonArray list = new JsonArray();
		for (JsonObject v : shop.list("vouchers")) {
			if (v.get("voucher_owner_id").getAsString().equals(user.get("member_id").getAsString())) {
				JsonObject item = Shop.pick(v, "store_name", "voucher_owner_id", "voucher_t_id", "voucher_price",
						"voucher_limit", "voucher_start_date", "voucher_end_date", "voucher_state");
				String state = v.get("voucher_state").getAsString();
				item.addProperty("voucher_state_mean", "1".equals(state) ? "未使用" : "2".equals(state) ? "已使用" : "已过期");
				item.add("voucher_t_img", v.get("voucher_t_customimg"));
				item.add("store_id", v.get("voucher_store_id"));
				list.add(item);
			}
		}
		return Shop.ok(list).toString();
	}

	private static String stateDesc(JsonObject o) {
		switch (o.get("order_state").getAsString()) {
		case "10":
			return "待付款";
		case "20":
			return "1".equals(o.get("refund_state").getAsString()) ? "退款中" : "待发货";
		case "30":
			return "待收货";
		case "40":
			return "交易完成";
		default:
			return "已取消";
		}
	}

	private static long seconds(JsonObject o) {
		try {
			return Long.parseLong(o.get("add_time").getAsString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The order's add_time as the app shows it, in China's time. */
	private static String time(JsonObject o) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return format.format(new Date(seconds(o) * 1000));
	}

	private static JsonArray array(List<JsonObject> items) {
		JsonArray array = new JsonArray();
		for (JsonObject item : items) {
			array.add(item);
		}
		return array;
	}

	private static JsonObject message(String text) {
		JsonObject body = new JsonObject();
		body.addProperty("message", text);
		return body;
	}
}
