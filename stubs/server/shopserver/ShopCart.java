/*
 * Part of the shop's server stand-in (see Shop): the cart, checkout (buy_step1/2), addresses, areas and payment.
 * carts: {cart_id, member_id, goods_id, goods_num}; addresses: AddressInfo's fields; areas: {area_id,
 * area_name, area_parent_id, area_deep}; vouchers: a member's store vouchers (voucher_state "1" usable, from a store
 * goods total of voucher_limit);
 * the stores' mansong_info gives their 满送 rules (price reached, discount off).
 */
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class ShopCart implements Shop.Calls {
	private final Shop shop;

	ShopCart(Shop shop) {
		this.shop = shop;
	}

	@Override
	public String handle(String call, Map<String, String> p) {
		switch (call) {
		case "area/area_list":
			return Shop.ok(areas(null)).toString();
		case "area/area_children":
			return Shop.ok(areas(p.getOrDefault("parent_id", "0"))).toString();
		}
		JsonObject user = shop.user(p);
		if (user == null && (call.startsWith("member_cart/") || call.startsWith("member_buy/")
				|| call.startsWith("member_address/"))) {
			return Shop.fail("请先登录").toString();
		}
		switch (call) {
		case "member_cart/cart_list":
			return cartList(user);
		case "member_cart/cart_edit_quantity":
			return editQuantity(user, p);
		case "member_cart/cart_del":
			return deleteCarts(user, p.getOrDefault("cart_id", ""));
		case "member_buy/buy_step1":
			return step1(user, p);
		case "member_buy/buy_step2":
			return step2(user, p);
		case "member_address/address_list":
			JsonObject list = new JsonObject();
			list.add("address_list", array(mine(user, "addresses")));
			return Shop.ok(list).toString();
		case "member_address/address_add":
			return addAddress(user, p);
		case "member_address/address_default":
			return setDefault(user, p.get("address_id"));
		case "member_address/address_del":
			return deleteAddress(user, p.get("address_id"));
		default:
			return null;
		}
	}

	private List<JsonObject> mine(JsonObject user, String name) {
		List<JsonObject> items = new ArrayList<>();
		for (JsonObject item : shop.list(name)) {
			if (item.get("member_id").getAsString().equals(id(user))) {
				items.add(item);
			}
		}
		return items;
	}

	private static String id(JsonObject user) {
		return user.get("member_id").getAsString();
	}

	private JsonObject myCart(JsonObject user, String cartId) {
		JsonObject cart = shop.find("carts", "cart_id", cartId);
		return cart != null && cart.get("member_id").getAsString().equals(id(user)) ? cart : null;
	}

	/** A cart row as the cart list shows it: the goods' name, price, stock and store. */
	private JsonObject row(JsonObject user, String cartId, String goodsId, int num) {
		JsonObject goods = shop.find("goods", "goods_id", goodsId);
		JsonObject store = shop.find("stores", "store_id", goods.get("store_id").getAsString());
		JsonObject row = Shop.pick(goods, "goods_id", "goods_name", "goods_price", "goods_image",
				"goods_storage", "store_id", "upper_limit", "lower_limit");
		row.addProperty("cart_id", cartId);
		row.addProperty("buyer_id", id(user));
		row.addProperty("store_name", store.get("store_name").getAsString());
		row.addProperty("goods_num", num);
		row.addProperty("goods_sum", money(price(goods) * num));
		row.addProperty("spec_value", "");
		row.addProperty("spec_name", "");
		return row;
	}

	private static double price(JsonObject goods) {
		return Double.parseDouble(goods.get("goods_price").getAsString());
	}

	private static String money(double value) {
		return String.format(java.util.Locale.ROOT, "%.2f", value);
	}

	/** The user's cart rows, a store's together, stores in the order their first row was added. */
	private String cartList(JsonObject user) {
		Map<String, JsonArray> stores = new LinkedHashMap<>();
		int sum = 0;
		for (JsonObject cart : mine(user, "carts")) {
			int num = cart.get("goods_num").getAsInt();
			JsonObject row = row(user, cart.get("cart_id").getAsString(), cart.get("goods_id").getAsString(), num);
			stores.computeIfAbsent(row.get("store_id").getAsString(), k -> new JsonArray()).add(row);
			sum += num;
		}
		JsonArray rows = new JsonArray();
		for (JsonArray store : stores.values()) {
			rows.addAll(store);
		}
		JsonObject data = new JsonObject();
		data.addProperty("sum", String.valueOf(sum));
		data.add("cart_list", rows);
		return Shop.ok(data).toString();
	}

	private String editQuantity(JsonObject user, Map<String, String> p) {
		JsonObject cart = myCart(user, p.get("cart_id"));
		int quantity = Shop.number(p.get("quantity"), 0);
		if (cart == null) {
			return Shop.fail("购物车中没有该商品").toString();
		}
		JsonObject goods = shop.find("goods", "goods_id", cart.get("goods_id").getAsString());
		if (quantity < 1 || quantity > goods.get("goods_storage").getAsInt()) {
			return Shop.fail("库存不足").toString();
		}
		int upper = goods.has("upper_limit") ? Shop.number(goods.get("upper_limit").getAsString(), 0) : 0;
		if (upper > 0 && quantity > upper) {
			return Shop.fail("已达到购买上限").toString();
		}
		cart.addProperty("goods_num", quantity);
		JsonObject data = new JsonObject();
		data.addProperty("quantity", quantity);
		data.addProperty("goods_price", goods.get("goods_price").getAsString());
		data.addProperty("total_price", money(price(goods) * quantity));
		return Shop.ok(data).toString();
	}

	private String deleteCarts(JsonObject user, String cartIds) {
		int deleted = 0;
		for (String cartId : cartIds.split(",")) {
			JsonObject cart = myCart(user, cartId);
			if (cart != null) {
				shop.array("carts").remove(cart);
				deleted++;
			}
		}
		return deleted == 0 ? Shop.fail("购物车中没有该商品").toString()
				: Shop.ok(ShopCollect.message("删除成功")).toString();
	}

	/**
	 * The goods bought, grouped by store: cart_id is "cartId|num,..." from the cart (ifcart=1),
	 * else "goodsId|num". Null when a row is not the user's or the goods lack stock.
	 */
	private Map<String, List<JsonObject>> bought(JsonObject user, Map<String, String> p) {
		Map<String, List<JsonObject>> stores = new LinkedHashMap<>();
		boolean fromCart = "1".equals(p.get("ifcart"));
		for (String item : p.getOrDefault("cart_id", "").split(",")) {
			String[] idNum = item.split("\\|");
			JsonObject cart = fromCart ? myCart(user, idNum[0]) : null;
			String goodsId = fromCart ? (cart == null ? null : cart.get("goods_id").getAsString()) : idNum[0];
			JsonObject goods = goodsId == null ? null : shop.find("goods", "goods_id", goodsId);
			int num = fromCart && cart != null ? cart.get("goods_num").getAsInt()
					: Shop.number(idNum.length > 1 ? idNum[1] : null, 0);
			if (goods == null || num < 1 || num > goods.get("goods_storage").getAsInt()) {
				return null;
			}
			JsonObject row = row(user, fromCart ? idNum[0] : "", goodsId, num);
			stores.computeIfAbsent(row.get("store_id").getAsString(), k -> new ArrayList<>()).add(row);
		}
		return stores;
	}

	private JsonObject address(JsonObject user, String addressId) {
		JsonObject chosen = null;
		for (JsonObject a : mine(user, "addresses")) {
			if (a.get("address_id").getAsString().equals(addressId)
					|| addressId == null && (chosen == null || "1".equals(a.get("is_default").getAsString()))) {
				chosen = a;
			}
		}
		return chosen;
	}

	/** The user's usable vouchers of the store whose minimum spend the store's goods amount reaches. */
	private List<JsonObject> vouchers(JsonObject user, String storeId, double amount) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject v : shop.list("vouchers")) {
			if (v.get("voucher_owner_id").getAsString().equals(id(user))
					&& v.get("voucher_store_id").getAsString().equals(storeId)
					&& "1".equals(v.get("voucher_state").getAsString())
					&& amount >= Double.parseDouble(v.get("voucher_limit").getAsString())) {
				list.add(v);
			}
		}
		return list;
	}

	private static double total(List<JsonObject> rows) {
		double total = 0;
		for (JsonObject row : rows) {
			total += Double.parseDouble(row.get("goods_sum").getAsString());
		}
		return total;
	}

	private String step1(JsonObject user, Map<String, String> p) {
		Map<String, List<JsonObject>> stores = bought(user, p);
		if (stores == null || stores.isEmpty()) {
			return Shop.fail("商品不存在或库存不足").toString();
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<String, List<JsonObject>> store : stores.entrySet()) {
			JsonObject s = new JsonObject();
			s.addProperty("store_id", store.getKey());
			s.addProperty("store_name", store.getValue().get(0).get("store_name").getAsString());
			s.addProperty("store_goods_total", money(total(store.getValue())));
			JsonArray goods = new JsonArray();
			for (JsonObject row : store.getValue()) {
				JsonObject g = row.deepCopy();
				g.add("goods_total", row.get("goods_sum"));
				g.add("goods_image_url", row.get("goods_image"));
				g.addProperty("state", "true");
				g.addProperty("storage_state", "true");
				goods.add(g);
			}
			s.add("goods_list", goods);
			s.add("store_voucher_list", array(vouchers(user, store.getKey(), total(store.getValue()))));
			JsonObject rule = mansong(store.getKey(), total(store.getValue()));
			if (rule != null) {
				s.add("store_mansong_rule_list", rule);
			}
			list.add(s);
		}
		JsonObject data = new JsonObject();
		data.add("available_predeposit", user.get("available_predeposit"));
		JsonObject address = address(user, null);
		if (address != null) {
			data.add("address_info", address);
		}
		data.add("store_cart_list", list);
		return Shop.ok(data).toString();
	}

	/**
	 * Makes one unpaid order per store, less the store's chosen voucher ("tId|storeId|price,..."),
	 * and removes the bought cart rows. With pd_pay=1 and the user's password, orders the
	 * pre-deposit covers are paid from it (pay_state "1" when all are).
	 */
	private String step2(JsonObject user, Map<String, String> p) {
		Map<String, List<JsonObject>> stores = bought(user, p);
		if (stores == null || stores.isEmpty()) {
			return Shop.fail("商品不存在或库存不足").toString();
		}
		JsonObject address = address(user, p.get("address_id"));
		if (address == null || p.get("address_id") == null) {
			return Shop.fail("请选择收货地址").toString();
		}
		boolean pdPay = "1".equals(p.get("pd_pay"));
		if (pdPay && !user.get("password").getAsString().equals(p.get("password"))) {
			return Shop.fail("支付密码错误").toString();
		}
		Map<String, String> notes = split(p.get("pay_message"));
		long now = System.currentTimeMillis() / 1000;
		String paySn = String.valueOf(5000000000000000L + now % 100000000L * 100 + shop.nextId("orders", "order_id") % 100);
		double amount = 0, balance = Double.parseDouble(user.get("available_predeposit").getAsString());
		List<JsonObject> orders = new ArrayList<>();
		List<String> names = new ArrayList<>();
		for (Map.Entry<String, List<JsonObject>> store : stores.entrySet()) {
			double goodsAmount = total(store.getValue());
			JsonObject rule = mansong(store.getKey(), goodsAmount);
			double orderAmount = goodsAmount - voucher(user, store.getKey(), p.get("voucher"), goodsAmount)
					- (rule == null ? 0 : Double.parseDouble(rule.get("discount").getAsString()));
			int orderId = shop.nextId("orders", "order_id");
			JsonObject order = new JsonObject();
			order.addProperty("order_id", String.valueOf(orderId));
			order.addProperty("order_sn", String.valueOf(8000000000000000L + orderId));
			order.addProperty("pay_sn", paySn);
			order.addProperty("buyer_id", id(user));
			order.addProperty("store_id", store.getKey());
			String storeName = store.getValue().get(0).get("store_name").getAsString();
			order.addProperty("store_name", storeName);
			order.addProperty("add_time", String.valueOf(now));
			order.addProperty("goods_amount", money(goodsAmount));
			order.addProperty("order_amount", money(Math.max(orderAmount, 0)));
			order.addProperty("order_state", "10");
			order.addProperty("refund_state", "0");
			order.addProperty("evaluation_state", "0");
			order.addProperty("shipping_code", "");
			order.addProperty("pay_message", notes.getOrDefault(store.getKey(), ""));
			order.addProperty("address_id", address.get("address_id").getAsString());
			JsonArray goods = new JsonArray();
			for (JsonObject row : store.getValue()) {
				goods.add(Shop.pick(row, "goods_id", "goods_name", "goods_price", "goods_num", "goods_image"));
				JsonObject cart = shop.find("carts", "cart_id", row.get("cart_id").getAsString());
				if (cart != null) {
					shop.array("carts").remove(cart);
				}
			}
			order.add("goods_list", goods);
			shop.array("orders").add(order);
			orders.add(order);
			names.add(storeName);
			amount += Math.max(orderAmount, 0);
		}
		boolean paid = pdPay && balance >= amount;
		if (paid) {
			user.addProperty("available_predeposit", money(balance - amount));
			JsonObject log = new JsonObject();
			log.addProperty("lg_id", String.valueOf(shop.nextId("pdlogs", "lg_id")));
			log.addProperty("lg_member_id", id(user));
			log.addProperty("lg_member_name", user.get("username").getAsString());
			log.addProperty("lg_add_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
			log.addProperty("lg_av_amount", money(-amount));
			log.addProperty("lg_freeze_amount", "0.00");
			log.addProperty("lg_desc", "下单支付，支付单号" + paySn);
			shop.array("pdlogs").add(log);
			for (JsonObject order : orders) {
				order.addProperty("order_state", "20");
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("pay_state", paid ? "1" : "0");
		data.addProperty("store_name", String.join(",", names));
		data.addProperty("pay_sn", paySn);
		data.addProperty("order_amount", money(amount));
		return Shop.ok(data).toString();
	}

	/** "storeId|text,..." or "tId|storeId|price,..." as a map from the store id to the rest. */
	private static Map<String, String> split(String text) {
		Map<String, String> map = new LinkedHashMap<>();
		if (text != null) {
			for (String item : text.split(",")) {
				String[] parts = item.split("\\|", -1);
				if (parts.length == 2) {
					map.put(parts[0], parts[1]);
				} else if (parts.length == 3) {
					map.put(parts[1], parts[0]);
				}
			}
		}
		return map;
	}

	/** The highest rule of the store's 满送 (stores' mansong_info) that the goods amount reaches, or null. */
	private JsonObject mansong(String storeId, double amount) {
		JsonObject store = shop.find("stores", "store_id", storeId);
		JsonObject info = store == null ? null : store.getAsJsonObject("mansong_info");
		JsonObject best = null;
		for (int i = 0; info != null && i < info.getAsJsonArray("rules").size(); i++) {
			JsonObject rule = info.getAsJsonArray("rules").get(i).getAsJsonObject();
			double price = Double.parseDouble(rule.get("price").getAsString());
			if (amount >= price && (best == null || price > Double.parseDouble(best.get("price").getAsString()))) {
				best = Shop.pick(info, "mansong_name", "start_time", "end_time");
				best.add("price", rule.get("price"));
				best.add("discount", rule.get("discount"));
				best.add("mansong_goods_name", rule.get("mansong_goods_name"));
				best.addProperty("mansong_id", storeId);
				best.addProperty("rule_id", String.valueOf(i + 1));
				best.addProperty("desc", "满" + rule.get("price").getAsString() + "元减" + rule.get("discount").getAsString() + "元");
			}
		}
		return best;
	}

	/** The value of the user's usable voucher chosen for the store, now used; 0 when none or below its minimum. */
	private double voucher(JsonObject user, String storeId, String chosen, double amount) {
		String templateId = split(chosen).get(storeId);
		for (JsonObject v : vouchers(user, storeId, amount)) {
			if (v.get("voucher_t_id").getAsString().equals(templateId)) {
				v.addProperty("voucher_state", "2");
				return Double.parseDouble(v.get("voucher_price").getAsString());
			}
		}
		return 0;
	}

	private String addAddress(JsonObject user, Map<String, String> p) {
		for (String field : new String[] { "true_name", "mob_phone", "area_id", "area_info" }) {
			if (p.get(field) == null || p.get(field).isEmpty()) {
				return Shop.fail("请填写完整的地址").toString();
			}
		}
		JsonObject a = new JsonObject();
		a.addProperty("address_id", String.valueOf(shop.nextId("addresses", "address_id")));
		a.addProperty("member_id", id(user));
		for (String field : new String[] { "true_name", "area_id", "city_id", "area_info", "address", "mob_phone" }) {
			a.addProperty(field, p.getOrDefault(field, ""));
		}
		a.addProperty("tel_phone", "");
		a.addProperty("is_default", mine(user, "addresses").isEmpty() ? "1" : "0");
		shop.array("addresses").add(a);
		return Shop.ok(ShopCollect.message("添加成功")).toString();
	}

	private String setDefault(JsonObject user, String addressId) {
		JsonObject chosen = address(user, addressId == null ? "" : addressId);
		if (chosen == null) {
			return Shop.fail("地址不存在").toString();
		}
		for (JsonObject a : mine(user, "addresses")) {
			a.addProperty("is_default", a == chosen ? "1" : "0");
		}
		return Shop.ok(ShopCollect.message("设置成功")).toString();
	}

	private String deleteAddress(JsonObject user, String addressId) {
		JsonObject chosen = address(user, addressId == null ? "" : addressId);
		if (chosen == null) {
			return Shop.fail("地址不存在").toString();
		}
		if ("1".equals(chosen.get("is_default").getAsString())) {
			return Shop.fail("默认地址,不能删除").toString();
		}
		shop.array("addresses").remove(chosen);
		return Shop.ok(ShopCollect.message("删除成功")).toString();
	}

	/** All areas, or the children of the parent. */
	private JsonObject areas(String parentId) {
		JsonArray areas = new JsonArray();
		for (JsonObject area : shop.list("areas")) {
			if (parentId == null || parentId.equals(area.get("area_parent_id").getAsString())) {
				areas.add(area);
			}
		}
		JsonObject data = new JsonObject();
		data.add("area_list", areas);
		return data;
	}

	private static JsonArray array(List<JsonObject> items) {
		JsonArray array = new JsonArray();
		for (JsonObject item : items) {
			array.add(item);
		}
		return array;
	}
}
