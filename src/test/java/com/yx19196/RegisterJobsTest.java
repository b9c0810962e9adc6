/*
 * Runs the registration screens the way a game meets them: a bare activity calls YLGameSDK.login,
 * which starts the login screen, and each later screen is reached by clicking and then building
 * the activity the last one started. The screens show their controls in an AlertDialog, so lookups
 * go through the latest dialog rather than an activity, and typing or clicking always reaches
 * whichever screen opened a dialog last. The register callback collects its intents in registered,
 * and a registration is checked there, in Constant.USERNAME, in the saved login records and in the
 * saved data file.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.yx19196.activity.VeriCodeActivity;
import com.yx19196.activity.YXLoginActivity;
import com.yx19196.activity.YXOneKeyRegisterActivity;
import com.yx19196.activity.YXRegisterByPhoneActivity;
import com.yx19196.base.Constant;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.callback.ILoginDispatcherCallback;
import com.yx19196.callback.IRegisterDispatcherCallback;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.utils.Utils;
import com.yx19196.utils.YLGameSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Registration by phone, one-key registration, the agreement, back. */
public class RegisterJobsTest extends SdkTest {
	/**
	 * Serves as the phone number and, after phone registration, as the account name.
	 */
	static final String PHONE = "13800138000";
	Activity game;
	final List<Intent> registered = new ArrayList<Intent>();

	@Before
	public void openLogin() {
		// Runs before each test, so every test starts from the game activity with an empty list of
		// register intents; the login callback does nothing.
		game = startGame((c, i) -> { }, (c, i) -> registered.add(i));
	}

	// 游戏调用 YLGameSDK.login（以下静态方法 FindPwdJobsTest 也用）
	static Activity startGame(ILoginDispatcherCallback login, IRegisterDispatcherCallback register) {
		// The AppManager instance keeps its activity list across calls, so activities left from
		// earlier starts are finished first.
		AppManager.getInstance().killAllActivity();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		YLGameSDK.login(game, login, register);
		return game;
	}

	static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Builds whatever class the intent names; asSubclass throws if that class is not an
		// Activity, and a screen that started nothing leaves a null intent here.
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
	}

	static int id(String name) {
		Context c = RuntimeEnvironment.getApplication();
		return c.getResources().getIdentifier(name, "id", c.getPackageName());
	}

	/**
	 * Searches the most recently shown AlertDialog, so once a new screen shows its dialog, views
	 * of the previous screen can no longer be reached here.
	 */
	static View view(String name) {
		return ShadowAlertDialog.getLatestAlertDialog().findViewById(id(name));
	}

	static void type(String name, String text) {
		((EditText) view(name)).setText(text);
	}

	// 数据库里该账号保存的密码
	static String savedPassword(String name) {
		// Returns the saved password of the first record with that name, or null if none matches.
		for (UserLoginInfoVo u : new UserLoginInfoDao(RuntimeEnvironment.getApplication()).getUserLoginInfo(99)) {
			if (u.getUserName().equals(name)) {
				return u.getPassWord();
			}
		}
		return null;
	}

	static String savedFile() {
		return new UserLoginInfoDao(RuntimeEnvironment.getApplication()).readData();
	}

	// 点击并等待提示
	void click(String name, String toast) throws Exception {
		// Clears the toast record first, so a toast left from an earlier step cannot satisfy the
		// wait.
		ShadowToast.reset();
		view(name).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	VeriCodeActivity openPhoneScreen() throws Exception {
		// The game has started only the login screen; its register button then starts
		// VeriCodeActivity, and the cast fails if any other screen opens.
		Activity login = follow(game);
		view("register").performClick();
		return (VeriCodeActivity) follow(login);
	}

	YXOneKeyRegisterActivity openOneKey() throws Exception {
		VeriCodeActivity veri = openPhoneScreen();
		view("tv_regist_normal").performClick();
		return (YXOneKeyRegisterActivity) follow(veri);
	}

	void checkRegistered(String name, String pwd) throws Exception {
		assertEquals(name, Constant.USERNAME);
		assertEquals(name, registered.get(0).getStringExtra("userName"));
		assertFalse(registered.get(0).getStringExtra("token").isEmpty());
		assertEquals(pwd, savedPassword(name));
		// The saved file must hold the password in plain text, as the fragment
		// "password":"pass123" in these tests.
		assertTrue(savedFile().contains("\"password\":\"" + pwd + "\""));
	}

	@Test
	public void registersByPhone() throws Exception {
		VeriCodeActivity veri = openPhoneScreen();
		type("et_label_phone", PHONE);
		click("getPhoneCode", "已将验证码发送到您的手机!");
		Button get = (Button) view("getPhoneCode");
		// The countdown shows whole seconds and must read between 50 and 59 here, while the button
		// stays disabled.
		waitFor(() -> get.getText().toString().matches("5\\d秒后重新获取验证码")); // 每秒倒数
		assertFalse(get.isEnabled());
		veri.secondsLeft = 0;
		type("et_phone_code", server.lastCode(PHONE));
		((CheckBox) view("cb_regist_phone")).setChecked(true);
		view("sendPhoneCode").performClick();
		waitFor(veri::isFinishing);
		// The send and check requests carry different time values, so the time is taken for each
		// request rather than once.
		assertNotEquals(server.lastRequest("sendPhoneCode").get("time"), server.lastRequest("checkPhoneCode").get("time"));
		// A passed code check finishes the code screen and starts the set-password screen.
		assertTrue(follow(veri) instanceof YXRegisterByPhoneActivity);
		type("loginpassword2", "pass123");
		click("login2", "恭喜您,注册成功!");
		checkRegistered(PHONE, "pass123");
	}

	@Test
	public void phoneChecks() throws Exception {
		// The phone is already registered as an account name, so the second check on it fails at
		// the server.
		server.registerUser(PHONE, "x", PHONE);
		openPhoneScreen();
		// A 10-digit number is refused on the screen itself, and the latest dialog stays the same.
		type("et_label_phone", "1380013800");
		Object shown = ShadowDialog.getLatestDialog();
		click("getPhoneCode", "请输入正确的手机号");
		assertEquals(shown, ShadowDialog.getLatestDialog());
		type("et_label_phone", PHONE);
		click("getPhoneCode", "该手机已被注册!");
		// The agreement is checked before the code: with the box unticked the wrong code draws the
		// agreement message, and only after ticking does the code error appear.
		type("et_phone_code", "000000");
		click("sendPhoneCode", "请同意19196平台协议");
		((CheckBox) view("cb_regist_phone")).setChecked(true);
		click("sendPhoneCode", "验证码错误");
	}

	@Test
	public void registersWithOneKey() throws Exception {
		openOneKey();
		String name = ((EditText) view("loginaccount2")).getText().toString();
		// The generated name is two lowercase letters and six digits, such as ab123456; the name
		// itself is the failure message.
		assertTrue(name, name.matches("[a-z]{2}\\d{6}"));
		type("loginpassword2", "pass123");
		((CheckBox) view("cb_regist_normal")).setChecked(true);
		click("login2", "恭喜您,注册成功!");
		checkRegistered(name, "pass123");
	}

	@Test
	public void oneKeyChecks() throws Exception {
		// Registered beforehand so the name passes every local check and fails only at the server.
		server.registerUser("taken001", "x", null);
		openOneKey();
		Object shown = ShadowDialog.getLatestDialog();
		// Checks run in order: length 6 to 20 (ab123 has 5), letters and digits only (ab_12345 has
		// an underscore), a password, the agreement, and last the taken name; none of them opens a
		// new dialog.
		type("loginaccount2", "ab123");
		click("login2", "用户名长度需为6~20位数");
		type("loginaccount2", "ab_12345");
		click("login2", "用户名必须是字母或者数字");
		type("loginaccount2", "taken001");
		click("login2", "请输入密码");
		type("loginpassword2", "pass123");
		click("login2", "你没有同意协议");
		assertEquals(shown, ShadowDialog.getLatestDialog());
		((CheckBox) view("cb_regist_normal")).setChecked(true);
		click("login2", "用户名已存在");
	}

	String agreementFrom(Activity screen) throws Exception {
		view("tv_agreement_text").performClick();
		return ((TextView) follow(screen).findViewById(id("agreement_text"))).getText().toString();
	}

	@Test
	public void agreementOpensFromBothScreens() throws Exception {
		// The agreement text is read straight from the yl_agreement raw resource so both screens
		// can be compared with it.
		String raw = Utils.getTXT2String(game.getResources().openRawResource(game.getResources().getIdentifier("yl_agreement", "raw", game.getPackageName())));
		assertTrue(raw.startsWith("19196游戏平台用户协议"));
		VeriCodeActivity veri = openPhoneScreen();
		assertEquals(raw, agreementFrom(veri));
		view("tv_regist_normal").performClick();
		// The one-key screen is reached from the code screen here, so both agreement links must
		// show the same text.
		assertEquals(raw, agreementFrom(follow(veri)));
	}

	@Test
	public void backReturnsToLogin() throws Exception {
		Activity oneKey = openOneKey();
		// Back from the one-key screen finishes it and starts the login screen.
		view("iv_back").performClick();
		assertTrue(oneKey.isFinishing());
		Activity login = follow(oneKey);
		view("register").performClick();
		Activity veri = follow(login);
		view("regist_back").performClick();
		assertTrue(veri.isFinishing());
		assertTrue(follow(veri) instanceof YXLoginActivity);
		// The set-password screen is built directly with phone and code extras; its back button
		// goes to the login screen, not to the code screen before it.
		Activity setPwd = Robolectric.buildActivity(YXRegisterByPhoneActivity.class, new Intent().putExtra("phone", PHONE).putExtra("code", "123456")).setup().get();
		view("regist_back").performClick();
		assertTrue(setPwd.isFinishing());
		assertTrue(follow(setPwd) instanceof YXLoginActivity);
	}
}
