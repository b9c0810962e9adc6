/*
 * Runs the login flows of YLGameSDK from a plain Activity that plays the part of the game. login()
 * and switchAccout start YXLoginActivity, and openLogin builds that activity to get its login
 * dialog; submit fills in the dialog and clicks login. Results reach the test through the callback
 * that appends to finished, through Constant.USERNAME, through toasts, and through the
 * UserLoginInfoDao table, which setUpGame empties first. Main-looper time is moved on by hand with
 * barGone, because the callback fires only after the switch-account bar goes away.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.yx19196.activity.VoucherWarnActivity;
import com.yx19196.activity.YXLoginActivity;
import com.yx19196.base.Constant;
import com.yx19196.bean.UserLoginInfoVo;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.utils.YLGameSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Log in, saved accounts, automatic login, switch account, log out, expiring-voucher notice. */
public class LoginJobsTest extends SdkTest {
	private Activity game;
	private UserLoginInfoDao dao;
	/**
	 * Every Intent passed to the login callback, in order; the tests read the state, userName and
	 * token extras from it.
	 */
	private final List<Intent> finished = new ArrayList<Intent>();

	@Before
	public void setUpGame() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		dao = new UserLoginInfoDao(game);
		// Emptying the saved-login table keeps accounts saved by an earlier test from starting an
		// automatic login.
		UserLoginInfoDao.dbHelper.getWritableDatabase().delete("user_login_info", null, null);
		server.registerUser("player01", "pass123", null);
	}

	private void login() {
		YLGameSDK.login(game, (c, i) -> finished.add(i), null);
	}

	private AlertDialog openLogin() {
		// The SDK starts YXLoginActivity on the game, and building it from that exact intent shows
		// the login dialog, which then becomes the latest AlertDialog.
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(YXLoginActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(YXLoginActivity.class, next).setup();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private AlertDialog submit(AlertDialog d, String name, String pwd) {
		((EditText) d.findViewById(id("loginaccount"))).setText(name);
		((EditText) d.findViewById(id("loginpassword"))).setText(pwd);
		d.findViewById(id("login")).performClick();
		return d;
	}

	// 等切换账号条2秒后消失
	private void barGone() {
		// idleFor moves the paused main looper's clock on by two seconds and runs the tasks posted
		// with delays up to then; logIn shows that the callback fires only after this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	// 取出已启动的activity，返回其中cls的那个
	private Intent started(Class<?> cls) {
		Intent found = null;
		// Draining the queue means a later call sees only activities started since this one; when
		// several match, the last one wins, and null means none was started.
		for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null;) {
			if (i.getComponent().getClassName().equals(cls.getName())) {
				found = i;
			}
		}
		return found;
	}

	private long scrollThreads() {
		// Threads are counted by class name, so the view's worker thread is found without holding
		// a reference to it.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().endsWith("TopWarnView$MyThread")).count();
	}

	private int id(String name) {
		return game.getResources().getIdentifier(name, "id", game.getPackageName());
	}

	private String text(int viewId) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(viewId)).getText().toString();
	}

	@Test
	public void logIn() throws Exception {
		login();
		submit(openLogin(), "player01", "pass123");
		waitFor(() -> "用户登录成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("player01", Constant.USERNAME);
		assertEquals("player01", dao.getNewUserLoginInfo().getUserName());
		// readData returns the stored record as JSON text, so the check is on the serialised
		// username.
		assertTrue(dao.readData().contains("\"username\":\"player01\""));
		assertEquals("player01", text(id("message_username")));
		assertTrue(finished.isEmpty());
		barGone();
		Intent done = finished.get(0);
		assertEquals("player01", done.getStringExtra("userName"));
		// The token handed to the game is 32 characters long.
		assertEquals(32, done.getStringExtra("token").length());
		assertEquals("success", done.getStringExtra("state"));
	}

	@Test
	public void wrongPasswordAndEmptyName() throws Exception {
		login();
		AlertDialog d = submit(openLogin(), "", "pass123");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		assertEquals(d, ShadowDialog.getLatestDialog()); // 没有加载框，未发请求
		submit(d, "player01", "wrong");
		// A wrong password reaches the callback with state fail and shows the server's toast.
		waitFor(() -> !finished.isEmpty());
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("fail", finished.get(0).getStringExtra("state"));
	}

	@Test
	public void savedAccounts() throws Exception {
		server.registerUser("player02", "pass456", null);
		// With a saved name and password, login() signs in without showing the dialog.
		dao.saveData("player01", "pass123");
		login(); // 自动登录记住密码
		waitFor(() -> "player01".equals(Constant.USERNAME));
		YLGameSDK.switchAccout(game, null, null);
		submit(openLogin(), "player02", "pass456");
		waitFor(() -> "player02".equals(Constant.USERNAME));
		YLGameSDK.switchAccout(game, null, null);
		AlertDialog d = openLogin();
		d.findViewById(id("btn_select")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) shadowOf(game.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(id("list"));
		// The account popup lists the newest login first, so player02 from the second login is row
		// 0.
		assertEquals(2, list.getChildCount());
		assertEquals("player02", ((TextView) list.getChildAt(0).findViewById(id("item_text"))).getText().toString());
		// Deleting a row removes it from both the list and the database, so getUserLoginInfo(5)
		// then finds 1 record.
		list.getChildAt(0).findViewById(id("delImage")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getCount());
		assertEquals(1, dao.getUserLoginInfo(5).size());
		// Picking the remaining account fills in its name and its saved password.
		list.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("player01", ((EditText) d.findViewById(id("loginaccount"))).getText().toString());
		assertEquals("pass123", ((EditText) d.findViewById(id("loginpassword"))).getText().toString());
	}

	@Test
	public void automaticLogin() throws Exception {
		login();
		submit(openLogin(), "player01", "pass123");
		waitFor(() -> "player01".equals(Constant.USERNAME));
		barGone();
		String firstTime = server.lastRequest("login").get("time");
		// Clearing USERNAME lets the wait below see the automatic login set it again.
		Constant.USERNAME = "";
		login();
		waitFor(() -> "player01".equals(Constant.USERNAME));
		barGone();
		assertEquals(2, finished.size());
		assertNotEquals(firstTime, server.lastRequest("login").get("time")); // 每次请求各自的时间和签名
		// No login screen was started for the automatic login.
		assertEquals(null, started(YXLoginActivity.class));
		// Registering again with a new password makes the saved one wrong, so the automatic login
		// ends with the timeout toast and the login screen opens with its dialog.
		server.registerUser("player01", "changed1", null);
		login();
		waitFor(() -> "自动登录超时，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
		barGone();
		Intent next = started(YXLoginActivity.class);
		Robolectric.buildActivity(YXLoginActivity.class, next).setup();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void switchAccount() throws Exception {
		YLGameSDK.switchAccout(game, (c, i) -> finished.add(i), null);
		submit(openLogin(), "player01", "pass123");
		waitFor(() -> "player01".equals(Constant.USERNAME));
		// Tapping switch account on the bar means finished stays empty, and the login screen is
		// started again.
		ShadowDialog.getLatestDialog().findViewById(id("toast_switch_accout")).performClick();
		barGone();
		assertTrue(finished.isEmpty());
		assertTrue(started(YXLoginActivity.class) != null);
	}

	@Test
	public void logOut() throws Exception {
		dao.saveData("player01", "pass123");
		login();
		waitFor(() -> "player01".equals(Constant.USERNAME));
		assertEquals("pass123", dao.getNewUserLoginInfo().getPassWord());
		// logout clears USERNAME at once and blanks the password and token in the latest saved
		// record.
		YLGameSDK.logout(game);
		assertEquals("", Constant.USERNAME);
		UserLoginInfoVo user = dao.getNewUserLoginInfo();
		assertEquals("", user.getPassWord());
		assertEquals("", user.getToken());
	}

	@Test
	public void expiringVouchers() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		// One voucher expires in 24 hours and the other in 240, so num1 counts both (2) and num2
		// counts only the one near expiry (1).
		server.addVoucher("player01", "满10减2", 2, 10, now + 24 * 3600, "");
		server.addVoucher("player01", "满50减5", 5, 50, now + 240 * 3600, "");
		login();
		submit(openLogin(), "player01", "pass123");
		waitFor(() -> "player01".equals(Constant.USERNAME));
		barGone();
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent warn = started(VoucherWarnActivity.class);
		assertEquals(2, warn.getIntExtra("num1", -1));
		assertEquals(1, warn.getIntExtra("num2", -1));
		VoucherWarnActivity a = Robolectric.buildActivity(VoucherWarnActivity.class, warn).setup().get();
		assertEquals("您有1张代金券即将过期", a.getVouch_warn_info());
		// With num2 at 0, the notice falls back to the total voucher count.
		warn.putExtra("num2", 0);
		ActivityController<VoucherWarnActivity> c = Robolectric.buildActivity(VoucherWarnActivity.class, warn).setup();
		assertEquals("您共有2张代金券", c.get().getVouch_warn_info());
		// 滚动线程随界面结束
		c.get().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		waitFor(() -> scrollThreads() == 1);
		c.destroy();
		waitFor(() -> scrollThreads() == 0);
	}
}
