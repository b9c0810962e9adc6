/*
 * Pays for an order through YLGameSDK.performPay from the example game's MainActivity, and checks
 * the payment dialog, the order strings handed to PayTask and HybridClientActivity, and what the
 * server records. open() places the order and waits for the method grid; click() picks a grid or
 * voucher-list position once it is on screen; payWith() picks a method and presses pay. Results
 * come back through the finished string and its err_code, the closed message, the alert dialog
 * texts, and server lookups. PayTask and HybridClientActivity keep static result states, which the
 * @After method sets back after each test.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorrivel.qihoo.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shengpay.smc.HybridClientActivity;
import com.shengpay.smc.enums.TransStatus;
import com.yx19196.activity.DialogVoucherActivity;
import com.yx19196.base.Constant;
import com.yx19196.base.HttpRequest;
import com.yx19196.bean.OrderInfoVo;
import com.yx19196.bean.PayVoucher;
import com.yx19196.utils.YLGameSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.stream.IntStream;

/** Payment through YLGameSDK.performPay, as the example game calls it. */
public class PayJobsTest extends SdkTest {

	private MainActivity game;
	private Dialog pay;
	/**
	 * The string passed to the finish callback; its err_code is 1 on success and -1 when the
	 * payment channel reports a failure, as the tests assert.
	 */
	private String finished;
	/**
	 * The message passed to the close callback, which is EXIT_PAY once the user confirms leaving.
	 */
	private String closed;

	@Before
	public void login() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		server.registerUser("player1", "pwd123", null);
		Constant.USERNAME = "player1";
		Constant.GAMENAME = "龙城霸业";
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void resetStandIns() {
		// PayTask and HybridClientActivity hold their statuses statically, so a test that sets a
		// paying status must not pass it on to the next test.
		PayTask.setResultStatus("6001");
		HybridClientActivity.setStatus(TransStatus.UNPAID);
	}

	private int id(String name) {
		return game.getResources().getIdentifier(name, "id", game.getPackageName());
	}

	private View view(Dialog d, String name) {
		return d.findViewById(id(name));
	}

	private String text(Dialog d, String name) {
		return ((TextView) view(d, name)).getText().toString();
	}

	private String alert(String name) {
		return text(ShadowDialog.getLatestDialog(), name);
	}

	// 游戏一方下单，等支付列表到达
	private void open(String amount) throws Exception {
		OrderInfoVo order = new OrderInfoVo();
		order.setAmount(amount);
		order.setUserName(Constant.USERNAME);
		order.setOrder("demo1");
		order.setServerNum("1");
		order.setPlayerName("示例角色");
		order.setProductName("60元宝");
		YLGameSDK.performPay(game, order, s -> finished = s, (c, msg) -> closed = msg);
		// The wait assigns pay to the latest dialog each time it checks, and passes only when that
		// dialog has a recharge_grid with methods in it.
		waitFor(() -> (pay = ShadowDialog.getLatestDialog()) != null && view(pay, "recharge_grid") != null
				&& ((AdapterView<?>) view(pay, "recharge_grid")).getCount() > 0);
	}

	private void click(String list, int position) throws Exception {
		AdapterView<?> v = (AdapterView<?>) view(pay, list);
		// setSelection scrolls the list, and the wait makes sure the row has a child view before
		// clicking; the child index is counted from the first visible row, so position 3 with row
		// 1 first visible uses child 2.
		v.setSelection(position);
		waitFor(() -> v.getLastVisiblePosition() >= position && v.getFirstVisiblePosition() <= position);
		v.performItemClick(v.getChildAt(position - v.getFirstVisiblePosition()), position, position);
	}

	// 选支付方式（服务器列表中的 id），点支付，等 onPaymentFinished
	private void payWith(int method) throws Exception {
		// The server numbers methods from 1 and the grid numbers positions from 0, so method 4 is
		// position 3.
		click("recharge_grid", method - 1);
		view(pay, "recharge_pay").performClick();
		waitFor(() -> finished != null);
	}

	@Test
	public void payDialogShowsOrderMethodsAndVouchers() throws Exception {
		long etime = System.currentTimeMillis() / 1000 + 86400;
		// These vouchers take off 10 with no minimum, 5 from an order of 20, and 8 from an order
		// of 50.
		server.addVoucher("player1", "十元券", 10, 0, etime, null);
		server.addVoucher("player1", "五元券", 5, 20, etime, null);
		server.addVoucher("player1", "八元券", 8, 50, etime, null);
		open("30");
		assertEquals("30元", text(pay, "recharge_money"));
		assertEquals("游 戏：龙城霸业", text(pay, "recharge_game"));
		assertEquals("帐 号：player1", text(pay, "recharge_account"));
		AdapterView<?> grid = (AdapterView<?>) view(pay, "recharge_grid");
		assertEquals(4, grid.getCount());
		// The method icons load asynchronously, so the wait needs all four drawables before the
		// voucher state is checked.
		waitFor(() -> IntStream.range(0, 4).allMatch(i -> grid.getChildAt(i) != null
				&& ((ImageView) grid.getChildAt(i).findViewById(id("imageView1"))).getDrawable() != null));
		// 最小的券达到最低金额时预选
		assertEquals("五元券", text(pay, "choose_vouchers"));
		assertEquals("30.0-5.0=", text(pay, "recharge_sum_process"));
		assertEquals("25.0", text(pay, "recharge_sum"));
		click("recharge_grid", 0);
		view(pay, "recharge_chit").performClick();
		// Row 1 is the ten-off voucher, giving 30.0-10.0=20.0; row 3 needs an order over 50, so it
		// is refused with a toast and the total stays at 20.0.
		click("recharge_chit_list", 1);
		assertEquals("30.0-10.0=", text(pay, "recharge_sum_process"));
		assertEquals("20.0", text(pay, "recharge_sum"));
		click("recharge_chit_list", 3);
		assertEquals("充值金额大于50.0元才能使用该代金券", ShadowToast.getTextOfLatestToast());
		assertEquals("20.0", text(pay, "recharge_sum"));
	}

	@Test
	public void serverDeductsOnlyAUsableVoucher() throws Exception {
		long etime = System.currentTimeMillis() / 1000 + 86400;
		// The first voucher belongs to area 9 and the second to area 1, which is the order's
		// server number.
		server.addVoucher("player1", "他区券", 4, 0, etime, "9");
		server.addVoucher("player1", "五元券", 5, 0, etime, "1");
		open("30");
		click("recharge_grid", 0);
		// 对话框预选了不可在该区使用的他区券，并照减显示
		assertEquals("30.0-4.0=", text(pay, "recharge_sum_process"));
		view(pay, "recharge_pay").performClick();
		waitFor(() -> finished != null);
		// Although the dialog showed 4 off, the order sent to PayTask keeps total_fee 30.00; the
		// five-off voucher, which is valid in this area, brings it to 25.00.
		assertTrue(PayTask.getLastOrderInfo().contains("&total_fee=\"30.00\"&"));
		payByAlipayWithVoucherRow(2, "30.0-5.0=");
		assertTrue(PayTask.getLastOrderInfo().contains("&total_fee=\"25.00\"&"));
		// 取消预选的券后，订单不再带它的抵扣额
		payByAlipayWithVoucherRow(1, "30.0-0.0=");
		assertNull(server.lastRequest("alipay").get("deduction"));
	}

	// 新开30元的支付框，点选券列表第 row 行，核对算式后用支付宝付
	private void payByAlipayWithVoucherRow(int row, String shown) throws Exception {
		finished = null;
		open("30");
		click("recharge_grid", 0);
		view(pay, "recharge_chit").performClick();
		click("recharge_chit_list", row);
		assertEquals(shown, text(pay, "recharge_sum_process"));
		view(pay, "recharge_pay").performClick();
		waitFor(() -> finished != null);
	}

	@Test
	public void coinPayment() throws Exception {
		// Five gift coins and no ordinary coins cannot cover 30.5, so pay stays disabled with the
		// low-balance text until coins are added and recharge_refresh reloads the balance.
		server.addGiftCoins("player1", 5);
		server.addVoucher("player1", "六元券", 6, 0, System.currentTimeMillis() / 1000 + 86400, null);
		open("30.5");
		click("recharge_grid", 2);
		waitFor(() -> text(pay, "lb_exlusive").equals("5"));
		assertEquals("0", text(pay, "lb_balance"));
		assertFalse(view(pay, "recharge_pay").isEnabled());
		assertEquals("余额不足请充值后再试", text(pay, "recharge_pay"));
		server.addCoins("player1", 100);
		view(pay, "recharge_refresh").performClick();
		waitFor(() -> view(pay, "recharge_pay").isEnabled());
		view(pay, "recharge_pay").performClick();
		waitFor(() -> finished != null);
		assertEquals("充值成功", alert("alert_dialog_tv_titile"));
		assertTrue(finished, finished.contains("\"err_code\":\"1\""));
		// A fresh balance query goes straight to the server; after 100 coins were added and the
		// 30.5 order was paid without a voucher, it reads 69.
		assertTrue(HttpRequest.getInstance().searchLB(Constant.LB_FLAG.GET_USER_COIN_URL, game, "player1")
				.getResultContent().contains("\"coin\":69"));
		assertEquals("龙币", server.payRecords("player1").get(0).get("recharge_bank"));
		assertEquals("demo1", server.payRecords("player1").get(0).get("recharge_pidOrder"));
		assertNull(server.lastRequest("lbpay").get("deduction")); // 龙币支付不用券
	}

	@Test
	public void giftCoinBoxAndFrozenCoins() throws Exception {
		server.addGiftCoins("player1", 40);
		open("30.5");
		click("recharge_grid", 2);
		waitFor(() -> text(pay, "lb_exlusive").equals("40"));
		// Ticking the gift-coin box makes the server record the payment as gift coins.
		view(pay, "cb_lb_exlusive").performClick();
		view(pay, "recharge_pay").performClick();
		waitFor(() -> finished != null);
		assertEquals("赠送龙币", server.payRecords("player1").get(0).get("recharge_bank"));
		// Coin state 0 freezes the account, so the dialog shows the frozen notice and pay stays
		// disabled even with 100 coins.
		server.setCoinState("player1", "0");
		server.addCoins("player1", 100);
		open("30.5");
		click("recharge_grid", 2);
		waitFor(() -> text(pay, "lbState").equals("龙币已冻结，详情请联系客服！"));
		assertFalse(view(pay, "recharge_pay").isEnabled());
	}

	@Test
	public void alipayAnswersUnpaidUnlessTheTestPays() throws Exception {
		open("30");
		payWith(1);
		assertTrue(ShadowToast.showedToast("正在前往支付宝！"));
		String info = PayTask.getLastOrderInfo();
		// The order string begins with partner and total_fee, carries the game's order number as
		// out_trade_no, and includes a 32-character sign.
		assertTrue(info, info.startsWith("partner=\"10086\"&total_fee=\"30.00\"&"));
		assertTrue(info, info.contains("&out_trade_no=\"demo1\"&") && info.matches(".*&sign=\"\\w{32}\".*"));
		assertEquals("充值失败", alert("alert_dialog_tv_titile"));
		assertTrue(finished, finished.contains("\"err_code\":\"-1\""));
		// With this status, the same flow reports success and err_code 1.
		PayTask.setResultStatus("9000");
		finished = null;
		open("30");
		payWith(1);
		assertEquals("充值成功", alert("alert_dialog_tv_titile"));
		assertTrue(finished, finished.contains("\"err_code\":\"1\""));
	}

	@Test
	public void shengpayResultComesBackThroughTheGame() throws Exception {
		open("30");
		click("recharge_grid", 1);
		view(pay, "recharge_pay").performClick();
		// The wait drains started-for-result intents until it reaches HybridClientActivity, which
		// is started with request code 1001.
		IntentForResult[] started = new IntentForResult[1];
		waitFor(() -> (started[0] = shadowOf(game).getNextStartedActivityForResult()) != null
				&& started[0].intent.getComponent().getClassName().equals(HybridClientActivity.class.getName()));
		assertEquals(1001, started[0].requestCode);
		JSONObject order = new JSONObject(started[0].intent.getStringExtra("orderInfo"));
		assertEquals("demo1", order.getString("orderNo"));
		assertEquals("30.00", order.getString("orderAmount"));
		assertEquals(32, order.getString("signMsg").length());
		Activity sft = Robolectric.buildActivity(HybridClientActivity.class, started[0].intent).setup().get();
		// HybridClientActivity is run, and its result code and intent are handed back to the game
		// through receiveResult, so the failure alert comes through that result path.
		shadowOf(game).receiveResult(started[0].intent, shadowOf(sft).getResultCode(), shadowOf(sft).getResultIntent());
		assertEquals("充值失败", alert("alert_dialog_tv_titile"));
		assertTrue(finished, finished.contains("\"err_code\":\"-1\""));
	}

	@Test
	public void cardPayOpensTheServersPage() throws Exception {
		open("30");
		payWith(4);
		WebView web = (WebView) view(ShadowDialog.getLatestDialog(), "frag_card_webview");
		// Card payment renders the server's HTML with loadDataWithBaseURL; the page names the
		// method and the order, and err_code is 2.
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("充值卡支付") && page.contains("demo1"));
		assertTrue(finished, finished.contains("\"err_code\":\"2\""));
	}

	@Test
	public void refusalShowsTheServersMessageAndNoServerNoDialog() throws Exception {
		// An unknown user makes the server refuse, so the alert shows its message and err_code is
		// 0 for both method 1 and method 4.
		Constant.USERNAME = "ghost";
		open("30");
		payWith(1);
		assertEquals("充值失败", alert("alert_dialog_tv_titile"));
		assertEquals("用户不存在", alert("alert_dialog_tv_message"));
		assertTrue(finished, finished.contains("\"err_code\":\"0\""));
		finished = null;
		open("30");
		payWith(4);
		assertEquals("用户不存在", alert("alert_dialog_tv_message"));
		assertTrue(finished, finished.contains("\"err_code\":\"0\""));
		// 服务器不可达：示例游戏的支付按钮只提示，不打开支付窗口
		String port = System.getProperty("http.proxyPort");
		server.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		// View id 1 is the example game's own pay button.
		game.findViewById(1).performClick();
		waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		// No visible dialog may be a payment dialog, which is recognised by its recharge_grid.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d.isShowing() && view(d, "recharge_grid") != null);
		}
	}

	@Test
	public void closingAsksBeforeLeaving() throws Exception {
		open("30");
		view(pay, "recharge_close").performClick();
		// Closing first asks a question, and "continue paying" dismisses only the question, not
		// the payment dialog.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("交易未完成，是否结束支付?", text(ask, "alert_dialog_tv_message"));
		assertEquals("继续支付", text(ask, "alert_dialog_btn_close"));
		view(ask, "alert_dialog_btn_close").performClick();
		assertFalse(ask.isShowing());
		assertTrue(pay.isShowing());
		// Back on the payment dialog shows the same question again, and closed stays null until
		// exit is confirmed.
		pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ask.isShowing());
		assertNull(closed);
		assertEquals("确定退出", text(ask, "alert_dialog_btn_continue"));
		view(ask, "alert_dialog_btn_continue").performClick();
		assertEquals("EXIT_PAY", closed);
		assertFalse(ask.isShowing() || pay.isShowing());
	}

	@Test
	public void voucherPickerReturnsUsableRowsOnly() throws Exception {
		// A using value of 0 means usable, 1 means in use and 2 means expired; row 3 has no using
		// value at all.
		ArrayList<PayVoucher> list = new Gson().fromJson("[{type_id:'11',type_name:'十元券',type_amount:'10',using:'0'},"
				+ "{type_id:'12',type_name:'五元券',type_amount:'5',using:'1'},{type_id:'13',using:'2'},{type_id:'14'}]",
				new TypeToken<ArrayList<PayVoucher>>() {
				}.getType());
		Activity picker = Robolectric.buildActivity(DialogVoucherActivity.class,
				new Intent(game, DialogVoucherActivity.class).putExtra("list", list)).setup().get();
		ListView lv = (ListView) picker.findViewById(id("voucher_list"));
		waitFor(() -> lv.getChildCount() == 4);
		assertEquals("使用中", ((TextView) lv.getChildAt(1).findViewById(id("voucher_state"))).getText().toString());
		assertEquals("已失效", ((TextView) lv.getChildAt(2).findViewById(id("voucher_state"))).getText().toString());
		// Clicking the in-use row leaves the picker open with no result, while clicking the usable
		// row finishes it with that voucher's fields as extras.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		assertFalse(picker.isFinishing());
		assertNull(shadowOf(picker).getResultIntent());
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("11", result.getStringExtra("typeId"));
		assertEquals("10", result.getStringExtra("typeAmount"));
		assertEquals("十元券", result.getStringExtra("typeName"));
		assertEquals("0", result.getStringExtra("using"));
		// 没有 using 的券复用“使用中”那一行时，状态字隐去
		View reused = lv.getAdapter().getView(3, lv.getChildAt(1), lv);
		assertEquals(View.GONE, reused.findViewById(id("voucher_state")).getVisibility());
	}
}
