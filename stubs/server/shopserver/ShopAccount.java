/*
 * Part of the shop's server stand-in (see Shop): login, logout, register, passwords, profile, feedback, settings and version.
 */
package shopserver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonObject;

class ShopAccount implements Shop.Calls {
	/** The version the shop offers; the app asks with its own. */
	static final String LATEST_VERSION = "1.0";
	private final Shop shop;
	/** The SMS code sent to each phone, until it is used. */
	private final Map<String, String> codes = new HashMap<>();

	ShopAccount(Shop shop) {
		this.shop = shop;
	}

	@Override
	public String handle(String call, Map<String, String> p) {
		switch (call) {
		case "login/":
			return login(p).toString();
		case "logout/":
			return logout(p).toString();
		case "login/register":
			return register(p).toString();
		case "connect/get_sms_captcha":
			return sendCode(p).toString();
		case "member_password/forget_password":
			return forget(p).toString();
		case "member_password/modify_password":
			return modifyPassword(p).toString();
		case "member_account/modify_mobile":
			return modifyPhone(p).toString();
		case "member_index/member_info":
			return info(p).toString();
		case "member_feedback/feedback_add":
			return feedback(p).toString();
		case "version/check":
		case "version/index":
			return version(p).toString();
		case "upload/":
			// The app reads this answer byte by byte as chars, so it is sent as ASCII, with the
			// text escaped as PHP's json_encode does.
			StringBuilder ascii = new StringBuilder();
			for (char c : upload(p).toString().toCharArray()) {
				ascii.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
			}
			return ascii.toString();
		default:
			return null;
		}
	}

	private JsonObject byPhone(String phone) {
		JsonObject user = shop.find("users", "phone", phone == null ? "" : phone);
		return user != null ? user : shop.find("users", "username", phone == null ? "" : phone);
	}

	private static String text(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
	}

	private static JsonObject message(String message) {
		JsonObject body = new JsonObject();
		body.addProperty("message", message);
		return body;
	}

	/** A refusal with code 201, the code the password, phone and upload screens check. */
	private static JsonObject refuse(String message) {
		JsonObject answer = Shop.fail(message);
		answer.addProperty("code", 201);
		return answer;
	}

	private boolean codeFits(String phone, String code) {
		return code != null && !code.isEmpty() && code.equals(codes.get(phone));
	}

	private JsonObject login(Map<String, String> p) {
		JsonObject user = byPhone(p.get("username"));
		if (user == null || !text(user, "password").equals(p.get("password"))) {
			return Shop.fail("用户名或密码错误");
		}
		if (text(user, "key").isEmpty()) {
			user.addProperty("key", UUID.randomUUID().toString().replace("-", ""));
		}
		JsonObject body = Shop.pick(user, "key", "username", "avatar");
		body.addProperty("uphone", text(user, "phone"));
		body.addProperty("message", "登录成功");
		JsonObject level = Shop.pick(user, "level_id", "level_name");
		level.addProperty("level_status", "1");
		level.addProperty("level_discount", "10");
		body.add("level_info", level);
		return Shop.ok(body);
	}

	private JsonObject logout(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录");
		}
		user.addProperty("key", "");
		return Shop.ok(message("退出成功"));
	}

	private JsonObject sendCode(Map<String, String> p) {
		String phone = p.getOrDefault("phone", "");
		if (!phone.matches("1\\d{10}")) {
			return Shop.fail("手机号格式不正确");
		}
		// A code stays the phone's until it is used; asking again sends the same one.
		String code = codes.computeIfAbsent(phone,
				k -> String.format("%06d", new java.util.Random().nextInt(1000000)));
		JsonObject body = message("短信已发送");
		body.addProperty("succ", code);
		return Shop.ok(body);
	}

	private JsonObject register(Map<String, String> p) {
		String phone = p.getOrDefault("phone", "");
		String password = p.getOrDefault("password", "");
		if (byPhone(phone) != null) {
			return Shop.fail("该手机号已注册");
		}
		if (!codeFits(phone, p.get("code"))) {
			return Shop.fail("验证码错误");
		}
		if (password.length() < 6 || !password.equals(p.get("password_confirm"))) {
			return Shop.fail("密码不符合要求");
		}
		JsonObject user = new JsonObject();
		user.addProperty("member_id", String.valueOf(shop.nextId("users", "member_id")));
		user.addProperty("key", "");
		user.addProperty("username", phone);
		user.addProperty("phone", phone);
		user.addProperty("password", password);
		user.addProperty("level_id", "1");
		user.addProperty("level_name", "铜牌会员");
		shop.array("users").add(user);
		codes.remove(phone);
		return Shop.ok(message("注册成功"));
	}

	/** Step 1 (phone and code) answers the member id; step 2 (submit=sure) sets the password. */
	private JsonObject forget(Map<String, String> p) {
		if (!"sure".equals(p.get("submit"))) {
			JsonObject user = byPhone(p.get("phone"));
			if (user == null) {
				return Shop.fail("该手机号未注册");
			}
			if (!codeFits(text(user, "phone"), p.get("code"))) {
				return Shop.fail("验证码错误");
			}
			JsonObject answer = Shop.ok(message("验证成功"));
			answer.getAsJsonObject("data").add("member_id", user.get("member_id"));
			answer.addProperty("message", "验证成功");
			return answer;
		}
		JsonObject user = shop.find("users", "member_id", p.getOrDefault("member_id", ""));
		String password = p.getOrDefault("passwd", "");
		if (user == null || password.length() < 6 || !password.equals(p.get("password_confirm"))) {
			return Shop.fail("密码修改失败");
		}
		user.addProperty("password", password);
		codes.remove(text(user, "phone"));
		return Shop.ok(message("密码修改成功"));
	}

	private JsonObject modifyPassword(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return refuse("请先登录");
		}
		if (!codeFits(text(user, "phone"), p.get("dycode"))) {
			return refuse("验证码错误");
		}
		if (!text(user, "password").equals(p.get("old_passwd"))) {
			return refuse("原密码错误");
		}
		String password = p.getOrDefault("new_passwd", "");
		if (password.length() < 6 || !password.equals(p.get("new_password_confirm"))) {
			return refuse("新密码不符合要求");
		}
		user.addProperty("password", password);
		codes.remove(text(user, "phone"));
		return Shop.ok(message("密码修改成功"));
	}

	private JsonObject modifyPhone(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return refuse("请先登录");
		}
		String phone = p.getOrDefault("new_phone", "");
		if (!codeFits(text(user, "phone"), p.get("dycode"))) {
			return refuse("验证码错误");
		}
		if (!phone.matches("1\\d{10}") || byPhone(phone) != null) {
			return refuse("该手机号不可用");
		}
		codes.remove(text(user, "phone"));
		user.addProperty("phone", phone);
		return Shop.ok(message("手机号修改成功"));
	}

	/** The account (GET), or its nickname, e-mail and area changed (submit=ok). */
	private JsonObject info(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return Shop.fail("请先登录");
		}
		String message = "";
		if ("ok".equals(p.get("submit"))) {
			for (String[] field : new String[][] { { "nickname", "nickname" }, { "email", "email" },
					{ "cityid", "city_id" }, { "areaid", "area_id" } }) {
				if (p.containsKey(field[0])) {
					user.addProperty(field[1], p.get(field[0]));
				}
			}
			String areainfo = areaName(text(user, "area_id"));
			if (!areainfo.isEmpty()) {
				user.addProperty("areainfo", areainfo);
			}
			message = "资料提交成功";
		}
		JsonObject body = Shop.pick(user, "username", "nickname", "email", "areainfo", "key",
				"avatar");
		body.add("uid", user.get("member_id"));
		body.addProperty("uphone", text(user, "phone"));
		body.addProperty("areaid", text(user, "area_id"));
		body.addProperty("message", message);
		return Shop.ok(body);
	}

	/** The area's full name from the shop's area list (province, city, area), if it holds it. */
	private String areaName(String id) {
		JsonObject area = shop.find("areas", "area_id", id);
		if (area == null) {
			return "";
		}
		String parent = areaName(text(area, "area_parent_id"));
		return (parent.isEmpty() ? "" : parent + " ") + text(area, "area_name");
	}

	private JsonObject feedback(Map<String, String> p) {
		if (p.getOrDefault("content", "").trim().isEmpty()) {
			return Shop.fail("反馈内容不能为空");
		}
		JsonObject item = new JsonObject();
		item.addProperty("content", p.get("content"));
		item.addProperty("user", p.getOrDefault("user", ""));
		shop.array("feedbacks").add(item);
		return Shop.ok(message("感谢您的反馈"));
	}

	/** states 1 with the news when the app's version is older than the shop's, else 0. */
	private JsonObject version(Map<String, String> p) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", 200);
		boolean newer = LATEST_VERSION.compareTo(p.getOrDefault("version", "")) > 0;
		answer.addProperty("states", newer ? 1 : 0);
		answer.addProperty("data", newer ? "发现新版本" + LATEST_VERSION : "已是最新版本");
		return answer;
	}

	/** The avatar upload: the file sent is kept and served at the user's new picture address. */
	private JsonObject upload(Map<String, String> p) {
		JsonObject user = shop.user(p);
		if (user == null) {
			return refuse("请先登录");
		}
		String path = "/data/upload/avatar_" + text(user, "member_id") + "_"
				+ UUID.randomUUID().toString().substring(0, 8) + ".jpg";
		shop.files.put(path, p.getOrDefault("file", "").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
		user.addProperty("avatar", "http://www.shop.example" + path);
		return Shop.ok(message("头像上传成功"));
	}
}
