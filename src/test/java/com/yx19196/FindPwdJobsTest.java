/*
 * Drives password recovery through the SDK's activities: the game from RegisterJobsTest.startGame
 * opens login, its find-password link opens FindPwdActivity, and a verified code leads to
 * UpdatePwdActivity. Helpers from RegisterJobsTest follow each started activity and type into its
 * views, and the server's own login reply shows which password it accepts.
 */
package com.yx19196;

import static com.yx19196.RegisterJobsTest.follow;
import static com.yx19196.RegisterJobsTest.id;
import static com.yx19196.RegisterJobsTest.savedFile;
import static com.yx19196.RegisterJobsTest.savedPassword;
import static com.yx19196.RegisterJobsTest.type;
import static com.yx19196.RegisterJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yx19196.activity.FindPwdActivity;
import com.yx19196.activity.FindPwdByOtherActivity;
import com.yx19196.activity.UpdatePwdActivity;
import com.yx19196.base.Constant;
import com.yx19196.service.LoginHttpRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Find the password by phone and set a new one. */
public class FindPwdJobsTest extends SdkTest {
	static final String PHONE = "13900139000";
	Activity game;
	/**
	 * Collects the intents the game's login callback receives, so the auto-login after the reset
	 * can be checked.
	 */
	final List<Intent> loggedIn = new ArrayList<Intent>();

	@Before
	public void openLogin() {
		game = RegisterJobsTest.startGame((c, i) -> loggedIn.add(i), (c, i) -> { });
		// player01 has a bound phone and player02 has none, which findPwdChecks needs for its
		// different refusals.
		server.registerUser("player01", "oldpwd1", PHONE);
		server.registerUser("player02", "oldpwd2", null);
	}

	void click(String name, String toast) throws Exception {
		// Reset first, so an identical earlier toast can't satisfy the wait.
		ShadowToast.reset();
		view(name).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	FindPwdActivity openFindPwd() throws Exception {
		Activity login = follow(game);
		view("tv_find_pwd").performClick();
		return (FindPwdActivity) follow(login);
	}

	String loginState(String pwd) throws Exception {
		// Calls the login request directly and keeps only the digit of the reply's "state", so
		// ..."state":"1"... gives "1"; a reply without it comes back whole.
		return LoginHttpRequest.getInstance().toLogin("player01", pwd, game).getResultContent().replaceAll(".*\"state\":\"(\\d)\".*", "$1");
	}

	@Test
	public void findsPasswordByPhone() throws Exception {
		FindPwdActivity find = openFindPwd();
		type("findpwd_index_et_username", "player01");
		view("btn_resend_veri_code").performClick();
		Button resend = (Button) view("btn_resend_veri_code");
		waitFor(() -> resend.getText().toString().matches("5\\ds") && !resend.isEnabled()); // 倒计时
		// Uses the code the server issued for the phone.
		type("et_veri_code", server.lastCode(PHONE));
		view("findpwd_verify_btn_submit").performClick();
		waitFor(find::isFinishing);
		assertTrue(follow(find) instanceof UpdatePwdActivity);
		type("update_pwd_et_pwd", "newpwd2");
		click("update_btn_pwd", "修改密码成功！");
		waitFor(() -> "player01".equals(Constant.USERNAME)); // autoOtherLogin
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("player01", loggedIn.get(0).getStringExtra("userName"));
		assertEquals("newpwd2", savedPassword("player01"));
		assertTrue(savedFile().contains("\"password\":\"newpwd2\""));
		// After the reset, the server refuses the old password and accepts the new one.
		assertEquals("0", loginState("oldpwd1"));
		assertEquals("1", loginState("newpwd2"));
	}

	@Test
	public void findPwdChecks() throws Exception {
		openFindPwd();
		type("findpwd_index_et_username", "player02");
		click("btn_resend_veri_code", "请先绑定手机号码！");
		type("findpwd_index_et_username", "nobody01");
		click("btn_resend_veri_code", "用户不存在");
		type("et_veri_code", "12345");
		click("findpwd_verify_btn_submit", "请输入6位的验证码!");
		type("findpwd_index_et_username", "player01");
		type("et_veri_code", "000000");
		click("findpwd_verify_btn_submit", "验证码错误");
		// Opened directly with a user name to test the form checks without a verified code.
		Robolectric.buildActivity(UpdatePwdActivity.class, new Intent().putExtra("userName", "player01")).setup();
		Object shown = ShadowDialog.getLatestDialog();
		click("update_btn_pwd", "请输入确认密码！");
		// The empty form produced a single toast, the confirm-password message.
		assertEquals(1, ShadowToast.shownToastCount());
		type("update_pwd_et_pwd", "ab1");
		click("update_btn_pwd", "密码为6-20位数字或字母!");
		// The same dialog is still the latest, so the bad password opened none, and the server
		// still accepts the old password.
		assertEquals(shown, ShadowDialog.getLatestDialog());
		assertEquals("1", loginState("oldpwd1"));
	}

	@Test
	public void findPwdByOtherOpens() {
		Activity other = Robolectric.buildActivity(FindPwdByOtherActivity.class).setup().get();
		assertEquals("找回密码", ((TextView) other.findViewById(id("title"))).getText().toString());
		assertEquals(1, ((ViewGroup) other.findViewById(id("body"))).getChildCount());
	}
}
