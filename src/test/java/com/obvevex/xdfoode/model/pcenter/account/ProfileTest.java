/*
 * Drives the personal-information screen and the screens it opens under Robolectric against a
 * local shop server process, then reads the server's account back through AccountTest's call and
 * field helpers to prove what was stored. Each test makes its own user with newUser, or uses the
 * seed key, and stores it as logged in through profile. Screens are opened with Ui.open, and a
 * child screen's result is fed back into the profile with receiveResult, because Robolectric only
 * records the start request. The area picker reads its province, city and district lists from
 * shared preferences, so tests that use it save those lists first. The server runs once for the
 * whole class, so accounts written by one test are still there in the next.
 */
package com.obvevex.xdfoode.model.pcenter.account;

import static com.obvevex.xdfoode.model.pcenter.account.AccountTest.call;
import static com.obvevex.xdfoode.model.pcenter.account.AccountTest.field;
import static com.obvevex.xdfoode.model.pcenter.account.AccountTest.newUser;
import static com.obvevex.xdfoode.model.pcenter.account.AccountTest.smsCode;
import static com.obvevex.xdfoode.model.pcenter.account.AccountTest.store;
import static com.obvevex.xdfoode.model.pcenter.account.AccountTest.tap;
import static com.obvevex.xdfoode.model.pcenter.account.AccountTest.type;
import static com.obvevex.xdfoode.model.pcenter.account.AccountTest.waitToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import kankan.wheel.widget.WheelView;
import shopserver.ShopServerProcess;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.SuZhouApplication;
import com.obvevex.xdfoode.Ui;
import com.obvevex.xdfoode.bean.AreaInfo;
import com.obvevex.xdfoode.model.pcenter.activities.FeedbackActivity;
import com.obvevex.xdfoode.model.pcenter.activities.ModifyPasswordActivity;
import com.obvevex.xdfoode.model.pcenter.activities.ModifyPhoneActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyAddressActivity;
import com.obvevex.xdfoode.model.pcenter.activities.PCenterInfoActivity;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.ContextUtils;

/** The profile and what it opens: area, avatar, phone, password; and feedback. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ShopServerProcess.start();
	}

	/**
	 * Stopping only after all tests means server state is never reset between tests; each test
	 * therefore uses its own phone number, so no two tests share an account.
	 */
	@AfterClass
	public static void stopServer() {
		ShopServerProcess.stop();
	}

	/** The profile of a user stored as logged in, once the server's account shows. */
	static PCenterInfoActivity profile(String key, String phone) throws Exception {
		// The key and phone are stored before the screen opens, so the screen starts with that
		// user already stored as logged in.
		store(RuntimeEnvironment.getApplication(), key, phone);
		PCenterInfoActivity info = Ui.open(PCenterInfoActivity.class, new Intent().putExtra("key", key));
		// The phone appears only once the server's account answer has been bound, so returning
		// earlier would let a test type into or submit a form that is still empty.
		Ui.waitUntil(() -> Ui.texts(info).contains(phone));
		return info;
	}

	/**
	 * Reads the current text of the view with this id; a ClassCastException results if the id
	 * names a view that is not a TextView.
	 */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static AreaInfo area(String id, String parent, String name) {
		// Builds one area entry in the shape the picker's cached lists hold: its own id, the id of
		// the area it belongs to (0 for a province in these tests) and its display name.
		AreaInfo area = new AreaInfo();
		area.setSelfId(id);
		area.setParentId(parent);
		area.setAreaDesc(name);
		return area;
	}

	static ArrayList<AreaInfo> list(AreaInfo... areas) {
		// Copies the fixed-size Arrays.asList view into a real ArrayList, the list type the cache
		// entries are saved as.
		return new ArrayList<AreaInfo>(java.util.Arrays.asList(areas));
	}

	@Test
	public void profileNeedsAnAreaFromThePickerAndAValidEmailAndTheServerKeepsThem() throws Exception {
		String key = newUser("13900000005");
		PCenterInfoActivity info = profile(key, "13900000005");
		// A fresh user has no area on file, so the first submit is refused on the address before
		// the other fields are judged.
		tap(info, R.id.account_submit);
		waitToast("地址不能为空哦！");

		// The area lists as an earlier area request left them in the cache.
		android.content.Context app = SuZhouApplication.getInstance();
		// The three cache keys must match exactly, spelling included, the keys the picker reads;
		// the parent ids chain district 3 and 4 to city 2, and city 2 to province 1.
		ContextUtils.saveObj2SP(app, list(area("1", "0", "江苏")), "privences");
		ContextUtils.saveObj2SP(app, list(area("2", "1", "苏州市")), "cities");
		ContextUtils.saveObj2SP(app, list(area("3", "2", "姑苏区"), area("4", "2", "吴中区")), "ares");
		tap(info, R.id.account_address);
		// The profile only asks for a result, so the picker is opened here with the same intent it
		// sent.
		IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
		Activity picker = Ui.open(MyAddressActivity.class, asked.intent);
		tap(picker, R.id.privence);
		// Confirming the wheel popup without turning any wheel; the choice it makes is checked
		// below through the joined names and the stored areaid 4.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_select)
				.performClick();
		// The reset button returns the choice: the picker must finish with ADDRESS_SUCCESS, the
		// result code the profile is handed next.
		tap(picker, R.id.reset);
		assertTrue(picker.isFinishing());
		assertEquals(Constant.ADDRESS_SUCCESS, shadowOf(picker).getResultCode());
		// Passing the picker's result intent back is what fills the address field, which shows the
		// names joined by hyphens, province first.
		shadowOf(info).receiveResult(asked.intent, Constant.ADDRESS_SUCCESS, shadowOf(picker).getResultIntent());
		assertEquals("江苏-苏州市-吴中区", text(info, R.id.account_address));

		// An address without an at-sign is refused before anything is sent.
		type(info, R.id.account_mail, "asu");
		tap(info, R.id.account_submit);
		waitToast("您的邮箱格式输入有误");
		type(info, R.id.account_name, "阿苏");
		type(info, R.id.account_mail, "asu@shop.example");
		tap(info, R.id.account_submit);
		waitToast("资料提交成功");
		// Reading the account from the server proves the submit reached it: the typed name is kept
		// as nickname and the chosen district's id, 4, as areaid.
		String account = call("act=member_index&op=member_info&key=" + key);
		assertEquals("阿苏", field(account, "nickname"));
		assertEquals("asu@shop.example", field(account, "email"));
		assertEquals("4", field(account, "areaid"));
	}

	@Test
	public void areaWheelTurnedToAProvinceWithoutCitiesPicksTheProvince() throws Exception {
		android.content.Context app = SuZhouApplication.getInstance();
		// Province 9 has no city in the cache, so turning the province wheel to index 1 and
		// confirming must leave the province name alone in the field.
		ContextUtils.saveObj2SP(app, list(area("1", "0", "江苏"), area("9", "0", "海外")), "privences");
		ContextUtils.saveObj2SP(app, list(area("2", "1", "苏州市")), "cities");
		ContextUtils.saveObj2SP(app, list(area("4", "2", "吴中区")), "ares");
		// Opened with an empty intent, because only the picker's own field is checked here.
		Activity picker = Ui.open(MyAddressActivity.class, new Intent());
		tap(picker, R.id.privence);
		android.view.View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) wheels.findViewById(R.id.id_province)).setCurrentItem(1);
		wheels.findViewById(R.id.btn_select).performClick();
		assertEquals("海外", text(picker, R.id.privence));
	}

	@Test
	public void profileWithAnAreaOnFileIsSentWithoutPickingItAgain() throws Exception {
		String key = newUser("13900000008");
		// Setting city 2 and area 3 on the server first gives the user an area on file, so the
		// submit passes the address check without the picker and the stored areaid stays 3.
		call("act=member_index&op=member_info&submit=ok&cityid=2&areaid=3&key=" + key);
		PCenterInfoActivity info = profile(key, "13900000008");
		type(info, R.id.account_mail, "ren@shop.example");
		tap(info, R.id.account_submit);
		waitToast("资料提交成功");
		String account = call("act=member_index&op=member_info&key=" + key);
		assertEquals("ren@shop.example", field(account, "email"));
		assertEquals("3", field(account, "areaid"));
	}

	@Test
	public void avatarFromTheGalleryIsUploadedAndShown() throws Exception {
		PCenterInfoActivity info = profile(AccountTest.SEED_KEY, "13800000001");
		tap(info, R.id.account_head_img);
		// Tapping the avatar shows a popup; its pick-photo button must ask for a picture with
		// GET_CONTENT for a result.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo)
				.performClick();
		IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
		Uri picture = Uri.parse("content://media/external/images/1");
		// The resolver serves a 16-byte stream for the picked address; the check below compares
		// with the bitmap the screen then shows, not with these bytes.
		shadowOf(info.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[16]));
		// A RESULT_OK answer carrying the picture's address as data starts the upload.
		shadowOf(info).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picture));
		waitToast("头像上传成功");
		String avatar = field(call("act=member_index&op=member_info&key=" + AccountTest.SEED_KEY), "avatar");
		// The seed user's avatar name is checked only for its avatar_1_ part, not the whole
		// address.
		assertTrue(avatar.contains("avatar_1_"));
		// the address serves the photo sent: the shown picture as the app compresses it
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		((BitmapDrawable) ((ImageView) info.findViewById(R.id.account_head_img)).getDrawable()).getBitmap()
				.compress(Bitmap.CompressFormat.JPEG, 100, sent);
		// Comparing the served bytes with the shown bitmap compressed as JPEG at quality 100 shows
		// the server kept exactly what was uploaded.
		try (InputStream served = new URL(avatar).openStream()) {
			assertArrayEquals(sent.toByteArray(), served.readAllBytes());
		}

		// With the network down the upload fails: the dialog closes and the user is told.
		String port = System.getProperty("http.proxyPort");
		// Pointing the proxy port at 1 makes the app's connections fail, so the same picture now
		// takes the error path; the port is put back in finally so later tests reach the server
		// again.
		System.setProperty("http.proxyPort", "1");
		try {
			shadowOf(info).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picture));
			waitToast("网络连接出错,无法上传头像");
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// The upload's progress dialog must be closed on failure as well, not only after a
		// successful upload.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void phoneChangeNeedsTheCodeSentToTheCurrentPhoneAndAValidNumber() throws Exception {
		String key = newUser("13900000006");
		PCenterInfoActivity info = profile(key, "13900000006");
		tap(info, R.id.update_phone);
		IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
		// The profile asks for a result, so the change screen is opened by hand from that intent
		// and must show the current phone.
		Activity change = Ui.open(ModifyPhoneActivity.class, asked.intent);
		assertTrue(Ui.texts(change).contains("13900000006"));
		// The code goes to the current phone, and smsCode reads that code back for typing.
		tap(change, R.id.getCode);
		assertEquals("短信已发送，请稍候！", Ui.toast());
		// while the count runs, the button can't ask another code
		assertFalse(change.findViewById(R.id.getCode).isEnabled());
		type(change, R.id.mphone_code_Et, smsCode("13900000006"));
		// A seven-digit number is refused on format.
		type(change, R.id.new_phone, "1390000");
		tap(change, R.id.confirm_update);
		waitToast("手机号格式不正确");
		type(change, R.id.new_phone, "13900000016");
		tap(change, R.id.confirm_update);
		// The screen finishes only after the change is accepted; its result is passed back so the
		// profile field can be checked.
		Ui.waitUntil(change::isFinishing);
		shadowOf(info).receiveResult(asked.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		assertEquals("13900000016", text(info, R.id.account_phone));
		assertEquals("13900000016", field(call("act=member_index&op=member_info&key=" + key), "uphone"));
	}

	@Test
	public void passwordChangeClearsAMismatchAndTheNewPasswordLogsIn() throws Exception {
		String key = newUser("13900000007");
		PCenterInfoActivity info = profile(key, "13900000007");
		tap(info, R.id.update_pass);
		// Ui.next takes the password screen the profile started, and its type is checked before
		// use.
		Activity change = Ui.next(info);
		assertTrue(change instanceof ModifyPasswordActivity);
		tap(change, R.id.password_get_code_Tv);
		assertEquals("短信已发送，请稍候！", Ui.toast());
		assertFalse(change.findViewById(R.id.password_get_code_Tv).isEnabled());
		type(change, R.id.password_code, smsCode("13900000007"));
		type(change, R.id.password_oldpass, "123456");
		type(change, R.id.password_newpass, "abcdef");
		type(change, R.id.password_newpass2, "abcdeg");
		tap(change, R.id.password_confirm_Tv);
		waitToast("两次输入的密码不一致");
		// After a mismatch both the new password and the code must be cleared, so the joined text
		// is empty only when both are; both are typed again before retrying.
		assertEquals("", text(change, R.id.password_newpass) + text(change, R.id.password_code));
		type(change, R.id.password_code, smsCode("13900000007"));
		type(change, R.id.password_newpass, "abcdef");
		type(change, R.id.password_newpass2, "abcdef");
		tap(change, R.id.password_confirm_Tv);
		Ui.waitUntil(change::isFinishing);
		// The old password must no longer yield a key, and the new one must log in with a
		// 32-character key.
		assertEquals(null, field(call("act=login&username=13900000007&password=123456"), "key"));
		assertEquals(32, field(call("act=login&username=13900000007&password=abcdef"), "key").length());
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneIsRefused() throws Exception {
		Activity feedback = Ui.open(FeedbackActivity.class, new Intent());
		tap(feedback, R.id.feedback_submit);
		waitToast("反馈内容不能为空");
		type(feedback, R.id.feedback_content, "希望增加夜间配送");
		type(feedback, R.id.feedback_user, "13800000001");
		tap(feedback, R.id.feedback_submit);
		// The thanks toast is read after the screen has finished, so it must outlive the screen.
		Ui.waitUntil(feedback::isFinishing);
		assertEquals("感谢您的反馈", Ui.toast());
	}
}
