/*
 * Drives login, registration, the forgotten-password flow, the personal-centre tab, logout and the
 * settings screen under Robolectric against the shop server process. Besides tapping screens, the
 * tests talk to the server directly through call(), to read SMS codes, register accounts and check
 * that a session or a new password holds on the server side. store() and stored() write and read
 * the user kept by SharePreferenceUtils, which is how a login is seeded without the login screen
 * and how its result is checked. Every test starts with that stored user cleared.
 */
package com.obvevex.xdfoode.model.pcenter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import shopserver.ShopServerProcess;
import cn.jpush.android.api.JPushInterface;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.Ui;
import com.obvevex.xdfoode.bean.LevelInfo;
import com.obvevex.xdfoode.bean.User;
import com.obvevex.xdfoode.model.mall.activities.PitchAddressActivity;
import com.obvevex.xdfoode.model.pcenter.activities.*;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.SharePreferenceUtils;

/** Login, register, forgotten password, the personal-centre tab, logout and settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The key the server gives the seeded account on login, as the login test asserts; other tests
	 * store it to appear logged in as that account.
	 */
	static final String SEED_KEY = "a3f1c2d4e5b60718293a4b5c6d7e8f90";

	@BeforeClass
	public static void startServer() throws Exception {
		ShopServerProcess.start();
	}

	@AfterClass
	public static void stopServer() {
		ShopServerProcess.stop();
	}

	/** The preferences outlive a test (SharePreferenceUtils keeps the first one's): log out. */
	@Before
	public void loggedOut() {
		// Runs only before each test; the stored user is not cleared afterwards.
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).clearUser();
	}

	// ---- the user's side: typing, tapping, the phone's SMS inbox ----

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static void tap(Activity screen, int id) {
		// Clicks synchronously; any server answer arrives later and needs a wait.
		screen.findViewById(id).performClick();
	}

	static void waitToast(String text) throws Exception {
		// Passes as soon as the latest toast has this text, so an identical toast left from an
		// earlier step would satisfy it at once.
		Ui.waitUntil(() -> text.equals(Ui.toast()));
	}

	/** One call to the shop's server, as the app's own calls reach it; the answer's text. */
	static ShadowNotificationManager notifications() {
		// Shadow of the notification manager, whose list of posted notifications the push test
		// checks.
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	static String call(String query) throws Exception {
		try (InputStream in = new URL("http://www.shop.example/mobile/index.php?" + query).openStream()) {
			// The \\A delimiter makes Scanner's first token the entire stream, so the whole answer
			// is one string; an empty answer makes next() throw NoSuchElementException, and
			// try-with-resources closes the stream.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	static String field(String json, String name) {
		// Matches only quoted string values and returns the first match; a number or other
		// unquoted value gives null, and a value with an escaped quote is cut short.
		Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	/** The SMS code the server sends to the phone (the same one while it is unused). */
	static String smsCode(String phone) throws Exception {
		// The code comes back in the succ field of the captcha answer.
		return field(call("act=connect&op=get_sms_captcha&phone=" + phone), "succ");
	}

	/** A registered user, logged in on the server; its key. */
	static String newUser(String phone) throws Exception {
		// Registers with the phone's current SMS code and password 123456, then logs in to obtain
		// the session key.
		call("act=login&op=register&phone=" + phone + "&password=123456&password_confirm=123456&code="
				+ smsCode(phone));
		return field(call("act=login&username=" + phone + "&password=123456"), "key");
	}

	static void store(android.content.Context screen, String key, String phone) {
		// The key goes into the user's id field; the level data, level 2 named 银牌会员 with status 1,
		// is what the personal centre shows for a logged-in user.
		User user = new User();
		user.setId(key);
		user.setPhone(phone);
		user.setLevelInfo(new LevelInfo());
		user.getLevelInfo().setLevel_id("2");
		user.getLevelInfo().setLevel_name("银牌会员");
		user.getLevelInfo().setLevel_status("1");
		SharePreferenceUtils.getInstance(screen).saveUser(user);
	}

	static User stored(android.content.Context screen) {
		// null when no user is stored, as the login test asserts.
		return SharePreferenceUtils.getInstance(screen).getUser();
	}

	// ---- jobs ----

	@Test
	public void loginChecksTheFieldsAndThePasswordAndStoresTheUser() throws Exception {
		LoginActivity login = Ui.open(LoginActivity.class, new Intent());
		// With both fields empty the login is refused by the empty-input toast.
		tap(login, R.id.login_text);
		waitToast("输入不能为空");
		type(login, R.id.login_username, "13800000001");
		type(login, R.id.login_pass, "654321");
		tap(login, R.id.login_text);
		waitToast("用户名或密码错误");
		// A wrong password stores no user.
		assertNull(stored(login));

		type(login, R.id.login_pass, "123456");
		tap(login, R.id.login_text);
		Ui.waitUntil(() -> stored(login) != null);
		assertEquals("登录成功", Ui.toast());
		// The stored user's id and Constant.LOGIN_KEY both hold the session key from the server.
		assertEquals(SEED_KEY, stored(login).getId());
		assertEquals(SEED_KEY, Constant.LOGIN_KEY);
		// then the server's cart is loaded and the login screen closes
		Ui.waitUntil(login::isFinishing);
		// The seeded account's server cart holds 3 goods.
		assertEquals(3, com.obvevex.xdfoode.bizz.shopcar.ShopCar.getShopCar().getShopproductList().size());
	}

	@Test
	public void registerNeedsTheSmsCodeAndTwoEqualPasswordsThenTheUserLogsIn() throws Exception {
		LoginActivity login = Ui.open(LoginActivity.class, new Intent());
		tap(login, R.id.register_text);
		Activity register = Ui.next(login);
		assertTrue(register instanceof RegisterActivity);
		type(register, R.id.register_phone, "13900000002");
		tap(register, R.id.register_getCode);
		// The code request must succeed before the code typed below is checked.
		waitToast("短信已发送");
		type(register, R.id.register_passCode, "x");
		type(register, R.id.register_passAgain, "123456");
		type(register, R.id.register_passAgain2, "123456");
		tap(register, R.id.register);
		// A wrong code is refused by the server, hence the wait for the toast.
		waitToast("验证码错误");
		type(register, R.id.register_passCode, smsCode("13900000002"));
		type(register, R.id.register_passAgain2, "654321");
		tap(register, R.id.register);
		// Read without waiting, so the password mismatch is caught on the tap itself.
		assertEquals("两次输入的密码不一致", Ui.toast());
		type(register, R.id.register_passAgain2, "123456");
		tap(register, R.id.register);
		Ui.waitUntil(register::isFinishing);
		assertEquals("注册成功", Ui.toast());

		type(login, R.id.login_username, "13900000002");
		type(login, R.id.login_pass, "123456");
		tap(login, R.id.login_text);
		Ui.waitUntil(() -> stored(login) != null);
		// A new account gets its own 32-character key, distinct from the seeded one.
		assertEquals(32, stored(login).getId().length());
		assertFalse(SEED_KEY.equals(stored(login).getId()));
	}

	@Test
	public void forgottenPasswordTakesPhoneAndCodeThenTheNewPasswordWorks() throws Exception {
		// The phone must already be registered for the forgotten-password flow to accept it.
		newUser("13900000003");
		LoginActivity login = Ui.open(LoginActivity.class, new Intent());
		tap(login, R.id.forget_pass_text);
		// The forgotten-password link closes the login screen as it opens the next one.
		assertTrue(login.isFinishing());
		Activity forget = Ui.next(login);
		assertTrue(forget instanceof ForgetPasswordActivity);
		tap(forget, R.id.forget_next);
		waitToast("输入不能为空");
		type(forget, R.id.forget_username, "13900000003");
		type(forget, R.id.forget_passCode, "x");
		tap(forget, R.id.forget_next);
		waitToast("验证码错误");
		type(forget, R.id.forget_passCode, smsCode("13900000003"));
		tap(forget, R.id.forget_next);
		Ui.waitUntil(forget::isFinishing);

		Activity update = Ui.next(forget);
		assertTrue(update instanceof ForgetPassUpdateActivity);
		type(update, R.id.forget_update_pass, "123");
		type(update, R.id.forget_update_passAgain, "123");
		tap(update, R.id.forget_update);
		// Passwords must be 6 to 16 characters; 123 is too short.
		waitToast("密码长度为6-16位");
		type(update, R.id.forget_update_pass, "abcdef");
		type(update, R.id.forget_update_passAgain, "abcdeg");
		tap(update, R.id.forget_update);
		waitToast("两次输入的密码不一致");
		type(update, R.id.forget_update_pass, "abcdef");
		type(update, R.id.forget_update_passAgain, "abcdef");
		tap(update, R.id.forget_update);
		Ui.waitUntil(update::isFinishing);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(update).getNextStartedActivity().getComponent().getClassName());
		// field() reads only quoted values, so the numeric code is cut out with a regex; 200 shows
		// the new password logs in on the server.
		assertEquals("200", call("act=login&username=13900000003&password=abcdef").replaceAll(".*\"code\":(\\d+).*", "$1"));
	}

	@Test
	public void personalCentreTabShowsLoginOrTheUserAndItsMenu() throws Exception {
		PCenterHomeActivity tab = Ui.open(PCenterHomeActivity.class, new Intent());
		// Logged out, the tab shows the login button, and the button opens the login screen.
		assertTrue(Ui.texts(tab).contains("登录"));
		tap(tab, R.id.login_button);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

		// Stores the seeded user locally; the new tab instance reads it on creation and shows its
		// phone and level.
		store(tab, SEED_KEY, "13800000001");
		PCenterHomeActivity home = Ui.open(PCenterHomeActivity.class, new Intent());
		Ui.waitUntil(() -> Ui.texts(home).contains("13800000001") && Ui.texts(home).contains("银牌会员"));
		assertTrue(home.findViewById(R.id.levelImg).isShown());
		// Each menu view ID paired with the screen it must start.
		Object[][] rows = { { R.id.head_img, PCenterInfoActivity.class },
				{ R.id.person_order, MyOrderActivity.class }, { R.id.person_grade, MyPointsActivity.class },
				{ R.id.person_yucun, MyYuCunActivity.class },
				{ R.id.person_collect, MyCollectionActivity.class },
				{ R.id.person_diyong, DiyongActivity.class }, { R.id.person_setting, SettingActivity.class },
				{ R.id.person_about, MyAboutActivity.class }, { R.id.person_feedback, FeedbackActivity.class },
				{ R.id.person_message, MyMessageActivity.class },
				{ R.id.my_address, PitchAddressActivity.class } };
		for (Object[] row : rows) {
			// Each tap pops its own started intent, so every row is checked against its own screen
			// in turn.
			tap(home, (Integer) row[0]);
			assertEquals(((Class<?>) row[1]).getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void logoutEndsTheSessionAndShowsTheLoggedOutScreen() throws Exception {
		// A fresh account, so the logout below ends a session no other test depends on.
		String key = newUser("13900000004");
		PCenterHomeActivity home = Ui.open(PCenterHomeActivity.class, new Intent());
		store(home, key, "13900000004");
		// Reopened after storing the user, since the first instance was created while logged out.
		home = Ui.open(PCenterHomeActivity.class, new Intent());
		View unlogin = home.findViewById(R.id.unlogin_pcenter);
		assertFalse(unlogin.isShown());
		Ui.waitUntil(() -> Ui.texts(unlogin.getRootView()).contains("13900000004"));
		// the account info asked on opening has come back (it stores the server's copy)
		Ui.waitUntil(() -> stored(unlogin.getContext()).getUid() != null);
		// Logging out shows the logged-out layout again and clears the stored user.
		tap(home, R.id.exit_login);
		Ui.waitUntil(unlogin::isShown);
		assertNull(stored(home));
		// The server refuses the old key afterwards, so the session ended there too.
		assertEquals("请先登录", field(call("act=member_index&op=member_info&key=" + key), "message"));
	}

	@Test
	public void settingsKeepThePushSwitchAndCheckTheVersion() throws Exception {
		SettingActivity settings = Ui.open(SettingActivity.class, new Intent());
		CheckBox push = settings.findViewById(R.id.off_on);
		// Push is on by default.
		assertTrue(push.isChecked());
		push.performClick();
		// A new settings screen reads the switch back as off, so the choice persists beyond the
		// screen.
		CheckBox again = Ui.open(SettingActivity.class, new Intent()).findViewById(R.id.off_on);
		assertFalse(again.isChecked());
		// switched off, a push raises no notification; switched on again, it does
		Bundle message = new Bundle();
		message.putString(JPushInterface.EXTRA_MESSAGE, "今晚八点秒杀");
		JPushInterface.deliverMessage(settings, message);
		Ui.waitUntil(() -> true);
		assertTrue(notifications().getAllNotifications().isEmpty());
		again.performClick();
		JPushInterface.deliverMessage(settings, message);
		Ui.waitUntil(() -> !notifications().getAllNotifications().isEmpty());

		tap(settings, R.id.vesionInfo);
		// The version check answers with the already-latest toast.
		waitToast("已是最新版本");
		tap(settings, R.id.setting_about);
		Activity about = Ui.next(settings);
		// The about screen shows the app's name and version on two lines.
		assertTrue(Ui.texts(about).contains("苏州商城\nV1.0"));
	}
}
