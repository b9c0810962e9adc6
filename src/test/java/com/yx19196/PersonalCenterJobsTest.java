/*
 * Drives the personal-centre screens opened from the floating menu through Robolectric, against
 * the per-test platform server from SdkTest. Each test first seeds that server with an account
 * using password pass123, plus coins, vouchers or pay orders, and sets Constant.USERNAME through
 * login. It then opens FloatPersonalMainActivity, clicks views found by resource name, and reaches
 * each sub-screen through follow, which builds the activity from the intent the previous screen
 * started. Checks that depend on a server answer go through waitFor or toast, while checks made on
 * the click itself are asserted at once; ShadowToast is static, so toast resets it after each
 * match.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yx19196.activity.FloatPersonalMainActivity;
import com.yx19196.activity.MyPayRecordActivity;
import com.yx19196.activity.MyVoucherActivity;
import com.yx19196.activity.PersonalBindSecurityAcitivity;
import com.yx19196.activity.PersonalSecurityActivity;
import com.yx19196.activity.PersonalUpdatePwdAcitvity;
import com.yx19196.activity.WinBBsActivity;
import com.yx19196.base.Constant;
import com.yx19196.base.HttpRequest;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.service.CheckUserInfoService;
import com.yx19196.utils.RandomCode;
import com.yx19196.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** The personal centre behind the floating window. */
public class PersonalCenterJobsTest extends SdkTest {

	/**
	 * One account name serves as the server account, the static Constant.USERNAME and the userName
	 * extra, so every screen in a test refers to the same player.
	 */
	private static final String USER = "player01";

	/**
	 * Registers the account with password pass123, which the password tests type as the correct
	 * one; a null phone leaves the account unbound, which the centre shows as not set. It must run
	 * before any screen opens, since the screens read the account from the server and from
	 * Constant.USERNAME.
	 */
	private void login(String phone) {
		server.registerUser(USER, "pass123", phone);
		Constant.USERNAME = USER;
	}

	/** As the floating menu opens it, once both of its requests have been shown. */
	private FloatPersonalMainActivity openCentre() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatPersonalMainActivity.class)
				.putExtra("userName", USER).putExtra("gameName", "");
		FloatPersonalMainActivity a = Robolectric.buildActivity(FloatPersonalMainActivity.class, intent).setup().get();
		// The voucher count and the nickname fill in separately, so returning once only one of
		// them is non-empty would let a test read an empty field.
		waitFor(() -> text(a, "tv_voucher_num").length() > 0 && text(a, "et_personal_iname").length() > 0);
		return a;
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T v(Activity a, String id) {
		// Looks the id up by its resource name on every call, and an unknown name gives id 0. The
		// cast is unchecked, so asking for the wrong view type fails only where the caller uses
		// the result.
		return (T) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	private static String text(Activity a, String id) {
		return ((TextView) v(a, id)).getText().toString();
	}

	private static void type(Activity a, String id, String s) {
		((TextView) v(a, id)).setText(s);
	}

	private static void click(Activity a, String id) {
		// performClick runs the listener at once on the test thread, so anything that arrives
		// afterwards must be awaited.
		v(a, id).performClick();
	}

	private static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// Takes the next intent from the shadow's queue, so each started activity can be followed
		// only once, and the test fails if the screen started a different class. Building from
		// that intent passes its extras on, as a normal launch would.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private void toast(String s) throws Exception {
		// Waits for this exact text as the latest toast, then clears the record, so a later call
		// expecting the same text, such as the wrong-password message, cannot match this toast.
		waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	@Test
	public void personalCentreShowsTheAccountAndSavesANickname() throws Exception {
		login(null);
		server.addCoins(USER, 25);
		// Times are in seconds, so this voucher ends a day from now and is the single usable
		// voucher counted as 1张.
		server.addVoucher(USER, "满10减2", 2, 10, System.currentTimeMillis() / 1000 + 86400, "");
		FloatPersonalMainActivity a = openCentre();
		assertEquals("个人中心", text(a, "win_title"));
		assertEquals(USER, text(a, "tv_float_username"));
		assertEquals("未设置", text(a, "tv_safety_state"));
		assertEquals("1张", text(a, "tv_voucher_num"));
		assertEquals("龙币余额：25", text(a, "tv_lb_balance"));
		// The default nickname text is shown while none has been set.
		assertEquals("19196玩家昵称", text(a, "et_personal_iname"));

		// The edit icon swaps the label for the et_nickname input; saving sends the name, and once
		// the server answers, the label shows it and the input is hidden again.
		click(a, "iv_personal_iname");
		type(a, "et_nickname", "小龙");
		click(a, "btn_update_iname");
		waitFor(() -> text(a, "et_personal_iname").equals("小龙"));
		assertEquals(View.GONE, v(a, "et_nickname").getVisibility());
		assertEquals("小龙", text(openCentre(), "et_personal_iname")); // kept by the server

		// Saving without typing a name is refused with a prompt that is asserted without waiting,
		// so the check happens on the click itself before any request, and the screen returns to
		// its display state.
		click(a, "iv_personal_iname");
		assertEquals(View.GONE, v(a, "et_personal_iname").getVisibility());
		click(a, "btn_update_iname");
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, v(a, "et_personal_iname").getVisibility());
		assertEquals(View.VISIBLE, v(a, "iv_personal_iname").getVisibility());
		assertEquals(View.GONE, v(a, "et_nickname").getVisibility());
		assertEquals(View.GONE, v(a, "btn_update_iname").getVisibility());
		click(a, "win_close");
		assertTrue(a.isFinishing());
	}

	@Test
	public void changePasswordWithTheCaptcha() throws Exception {
		login(null);
		FloatPersonalMainActivity a = openCentre();
		click(a, "layout_update_pwd");
		PersonalUpdatePwdAcitvity p = follow(a, PersonalUpdatePwdAcitvity.class);
		// The captcha image is redrawn on click; assertNotSame compares the drawable objects, so a
		// new drawable is required, not just new pixels.
		ImageView captcha = v(p, "iv_security_code");
		Object first = captcha.getDrawable();
		captcha.performClick();
		assertNotSame(first, captcha.getDrawable());
		type(p, "et_update_pwd_original_pwd", "pass123");
		type(p, "et_update_pwd_new_pwd", "newpass1");
		type(p, "et_update_pwd_confirm_pwd", "newpass1");
		// RandomCode is one shared instance holding the code drawn last, so it is read only after
		// the refresh above to get the code now shown.
		type(p, "et_update_pwd_code", RandomCode.getInstance().getCode());
		click(p, "btn_update_pwd_confirm");
		toast("修改成功");
		assertTrue(p.isFinishing());
		// Logging in again with the new password must give state 1, and the newest saved local
		// login must hold it too, so both the server copy and the local copy were updated.
		assertTrue(CheckUserInfoService.getInstance().getUserInfo(Constant.USER_INFO_FLAG.USERINFO, USER, "newpass1", p)
				.getResultContent().contains("\"state\":\"1\""));
		assertEquals("newpass1", new UserLoginInfoDao(p).getNewUserLoginInfo().getPassWord());
	}

	@Test
	public void changePasswordRefusesAWrongPasswordMismatchAndCaptcha() throws Exception {
		login(null);
		// Opened directly, without the centre, since only the typed fields matter here.
		PersonalUpdatePwdAcitvity p = Robolectric.buildActivity(PersonalUpdatePwdAcitvity.class).setup().get();
		type(p, "et_update_pwd_original_pwd", "pass123");
		type(p, "et_update_pwd_new_pwd", "newpass1");
		type(p, "et_update_pwd_confirm_pwd", "newpass2");
		// The code field is still empty here, yet the mismatch message comes, so the two new
		// passwords are compared before the captcha is checked.
		click(p, "btn_update_pwd_confirm");
		toast("两次输入的密码不一致");
		type(p, "et_update_pwd_confirm_pwd", "newpass1");
		type(p, "et_update_pwd_code", "wrong");
		click(p, "btn_update_pwd_confirm");
		toast("验证码错误");
		// With matching passwords and the current captcha, only the old password is wrong, so it
		// is refused on that alone.
		type(p, "et_update_pwd_original_pwd", "pass999");
		type(p, "et_update_pwd_code", RandomCode.getInstance().getCode());
		click(p, "btn_update_pwd_confirm");
		toast("密码错误");
	}

	@Test
	public void bindAnotherPhone() throws Exception {
		login("13800138000");
		FloatPersonalMainActivity a = openCentre();
		assertEquals("已绑定", text(a, "tv_safety_state"));
		click(a, "layout_user_safety");
		PersonalBindSecurityAcitivity b = follow(a, PersonalBindSecurityAcitivity.class);
		// The bound phone is masked as its first four digits, four stars and its last three:
		// 13800138000 becomes 1380****000.
		assertEquals("1380****000", text(b, "tv_phone"));
		click(b, "btn_continue");
		PersonalSecurityActivity s = follow(b, PersonalSecurityActivity.class);
		// The single et_security field takes the password, then the new phone, then the code; the
		// button switches to the get-code label once the password is accepted, which marks the
		// second step.
		type(s, "et_security", "pass123");
		click(s, "btn_security_confirm");
		waitFor(() -> text(s, "btn_security_confirm").equals("获取验证码"));
		type(s, "et_security", "13900139000");
		click(s, "btn_security_confirm");
		// The tip with the masked new number is set on the click itself, while the code reaches
		// the server only later.
		assertEquals("已经给手机1390****000发送验证码", text(s, "tv_tips"));
		waitFor(() -> server.lastCode("13900139000") != null);
		type(s, "et_security", server.lastCode("13900139000"));
		click(s, "btn_security_confirm");
		// Completing the bind shows ll_new_main and finishes the centre that started the flow; a
		// reopened centre then passes the new number as bindPhone to the security screen.
		waitFor(() -> v(s, "ll_new_main").getVisibility() == View.VISIBLE);
		assertTrue(a.isFinishing());
		FloatPersonalMainActivity again = openCentre();
		click(again, "layout_user_safety");
		assertEquals("13900139000", shadowOf(again).getNextStartedActivity().getStringExtra("bindPhone"));
	}

	@Test
	public void bindPhoneRefusesEachWrongInput() throws Exception {
		login("13800138000");
		// Built straight from the extras the bind screen would pass, skipping the earlier screens.
		Intent intent = new Intent().putExtra("userName", USER).putExtra("bindPhone", "13800138000");
		PersonalSecurityActivity s = Robolectric.buildActivity(PersonalSecurityActivity.class, intent).setup().get();
		// The checks come in order: empty password, wrong password, then in the phone step a
		// 10-digit number, shown in tv_phone_error rather than a toast, the number already bound,
		// and finally a wrong code once a real one was sent.
		click(s, "btn_security_confirm");
		toast("请输入密码");
		type(s, "et_security", "pass999");
		click(s, "btn_security_confirm");
		toast("密码错误");
		type(s, "et_security", "pass123");
		click(s, "btn_security_confirm");
		waitFor(() -> text(s, "btn_security_confirm").equals("获取验证码"));
		type(s, "et_security", "1390013900");
		click(s, "btn_security_confirm");
		assertEquals(View.VISIBLE, v(s, "tv_phone_error").getVisibility());
		type(s, "et_security", "13800138000");
		click(s, "btn_security_confirm");
		toast("此手机已绑定到该帐号");
		type(s, "et_security", "13900139000");
		click(s, "btn_security_confirm");
		waitFor(() -> server.lastCode("13900139000") != null);
		type(s, "et_security", "wrong");
		click(s, "btn_security_confirm");
		toast("验证码错误");
	}

	/**
	 * Credits n coins and posts n orders of amount 1 each. Each order id is numbered from the
	 * server's current record count, so ids run order0, order1 and onward, and a later call
	 * continues the run: pay(1) twice gives order0 then order1. This needs each post to be
	 * recorded before the next count is read.
	 */
	private void pay(int n) {
		server.addCoins(USER, n);
		for (int i = 0; i < n; i++) {
			Map<String, String> order = new HashMap<String, String>();
			order.put("username", USER);
			order.put("amount", "1");
			order.put("order", "order" + server.payRecords(USER).size());
			HttpRequest.getInstance().post(RuntimeEnvironment.getApplication(),
					"http://ucapi.sdkportal.example/Api/lbpay", USER, order);
		}
	}

	@Test
	public void payRecordsFifteenAPageAndMoreAtTheEnd() throws Exception {
		login(null);
		// Sixteen orders, order0 to order15, which is one more than a page.
		pay(16);
		FloatPersonalMainActivity a = openCentre();
		click(a, "layout_pay_record");
		MyPayRecordActivity r = follow(a, MyPayRecordActivity.class);
		RecyclerView list = v(r, "recharge_record_recyclerview");
		waitFor(() -> list.getAdapter().getItemCount() > 0);
		// A page holds 15 orders and the list adds a footer row; the first tv_orderid found is the
		// top row, order15, so the newest order comes first.
		assertEquals(15 + 1, list.getAdapter().getItemCount()); // and the footer
		assertEquals("order15", ((TextView) v(r, "tv_orderid")).getText().toString());
		// Scrolling to position 15, the footer, loads the next page, which holds the one remaining
		// order.
		list.scrollToPosition(15);
		waitFor(() -> list.getAdapter().getItemCount() == 16 + 1);
		list.scrollToPosition(0);
		// Refreshing goes back to the first page only, so the count falls to 15 plus the footer
		// and the newest order is on top again.
		pull(r);
		waitFor(() -> list.getAdapter().getItemCount() == 15 + 1);
		assertEquals("order15", ((TextView) v(r, "tv_orderid")).getText().toString());
	}

	// pulled: the spinner's animation never ends under Robolectric, so call what its end calls
	private static void pull(MyPayRecordActivity r) throws Exception {
		// Reads the listener from SwipeRefreshLayout's private mListener field; if that field has
		// another name, getDeclaredField throws NoSuchFieldException.
		Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
		pulled.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) pulled.get(v(r, "recharge_record_swipe"))).onRefresh();
	}

	@Test
	public void payRecordsNoneAndPullToRefresh() throws Exception {
		login(null);
		// With no orders, the empty-record text shows and the list layout is hidden.
		MyPayRecordActivity none = Robolectric.buildActivity(MyPayRecordActivity.class).setup().get();
		waitFor(() -> v(none, "tv_none_record").getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, v(none, "layout_record").getVisibility());

		pay(1);
		MyPayRecordActivity r = Robolectric.buildActivity(MyPayRecordActivity.class).setup().get();
		RecyclerView list = v(r, "recharge_record_recyclerview");
		waitFor(() -> list.getAdapter().getItemCount() == 1 + 1);
		// An order added after the first page loaded appears only after the refresh, with order1
		// on top.
		pay(1);
		pull(r);
		waitFor(() -> list.getAdapter().getItemCount() == 2 + 1);
		assertEquals("order1", ((TextView) v(r, "tv_orderid")).getText().toString());
	}

	@Test
	public void myVouchersWithEndDatesAndState() throws Exception {
		login(null);
		// Times are in seconds; the three vouchers end in ten days, in ten hours, and an hour ago.
		long now = System.currentTimeMillis() / 1000;
		server.addVoucher(USER, "满10减2", 2, 10, now + 10 * 86400, "");
		server.addVoucher(USER, "满5减1", 1, 5, now + 10 * 3600, "");
		server.addVoucher(USER, "过期券", 1, 5, now - 3600, "");
		FloatPersonalMainActivity a = openCentre();
		click(a, "layout_voucher");
		MyVoucherActivity m = follow(a, MyVoucherActivity.class);
		ListView list = v(m, "lv_voucher");
		// Rows appear in the order added. The voucher ten days out shows its end date from
		// Utils.getDateToString and is the only row with tv_date_hint1 visible, the one ten hours
		// out shows 10, and the expired one shows 0 and is not usable.
		String[][] rows = { { "满10减2", Utils.getDateToString(now + 10 * 86400), "可用" }, { "满5减1", "10", "可用" },
				{ "过期券", "0", "不可用" } };
		for (int i = 0; i < rows.length; i++) {
			// getChildAt reads laid-out rows only, which covers all three rows here.
			View row = list.getChildAt(i);
			assertEquals(rows[i][0], ((TextView) row.findViewById(idOf(m, "tv_voucher_name"))).getText().toString());
			assertEquals(rows[i][1], ((TextView) row.findViewById(idOf(m, "tv_voucher_date"))).getText().toString());
			assertEquals(rows[i][2], ((TextView) row.findViewById(idOf(m, "iv_using_state"))).getText().toString());
			assertEquals(i == 0, row.findViewById(idOf(m, "tv_date_hint1")).getVisibility() == View.VISIBLE);
		}
	}

	/**
	 * Gives the id as a number so it can be searched for inside one list row rather than across
	 * the whole activity.
	 */
	private static int idOf(Activity a, String id) {
		return a.getResources().getIdentifier(id, "id", a.getPackageName());
	}

	@Test
	public void coinRechargeOpensThePayPage() throws Exception {
		login(null);
		FloatPersonalMainActivity a = openCentre();
		// The coin recharge entry finishes the centre and opens WinBBsActivity, which loads the
		// pay page in its web view with close shown and back hidden.
		click(a, "layout_lb_pay");
		assertTrue(a.isFinishing());
		WinBBsActivity w = follow(a, WinBBsActivity.class);
		assertEquals("龙币充值", text(w, "win_title"));
		assertEquals("http://pay.example", shadowOf((WebView) v(w, "win_bbs_web")).getLastLoadedUrl());
		assertEquals(View.VISIBLE, v(w, "win_close").getVisibility());
		assertEquals(View.GONE, v(w, "win_back").getVisibility());
	}
}
