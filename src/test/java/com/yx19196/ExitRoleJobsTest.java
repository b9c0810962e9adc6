/*
 * Robolectric tests for YLGameSDK's exit dialog, post-login advert dialog and role upload against
 * the server inherited from SdkTest. SDK requests run on plain threads, so helpers snapshot live
 * threads, join the new "Thread-" ones and idle the main looper before inspecting dialogs; image
 * loads and toasts are polled with waitFor instead. Views are found by resource name, and each
 * link tap is checked as the next ACTION_VIEW intent.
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorrivel.qihoo.R;
import com.yx19196.activity.YXLoginActivity;
import com.yx19196.base.Constant;
import com.yx19196.bean.ExtendDataInfo;
import com.yx19196.stub.PlatformServer;
import com.yx19196.utils.YLGameSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Exit dialog, advert dialog and role data upload. */
public class ExitRoleJobsTest extends SdkTest {

	private static final String IMG = "http://img.sdkportal.example/";
	private Activity activity;
	/**
	 * Set by the exit callback in showExit and reset per test, so a stale intent can't pass.
	 */
	private Intent exitIntent;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		exitIntent = null;
	}

	@Test
	public void exitWithoutAdvertOpensEntriesAndEndsProcess() throws Exception {
		Constant.USERNAME = "player01";
		Dialog dialog = showExit();
		assertEquals(View.VISIBLE, view(dialog, "ll_button_layout").getVisibility());
		assertEquals(View.GONE, view(dialog, "img_advert").getVisibility());
		assertOpens(dialog, "btn_bbs", "http://m.portal.example");
		assertOpens(dialog, "ll_gift", "http://m.voice.example");
		assertOpens(dialog, "ll_event", "http://m.portal.example");

		// Starts at -1, so an exit that never happens fails the 0 check.
		final int[] status = { -1 };
		// System.exit would end the JVM; this manager records the status and throws instead,
		// allowing every other permission check.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit trapped");
			}
		});
		try {
			view(dialog, "btn_exit").performClick();
		} catch (SecurityException e) {
			// System.exit(0) 被拦下
		} finally {
			// Removed in finally, so later tests run without the trap whatever the click threw.
			System.setSecurityManager(null);
		}
		// Before exiting, the SDK reported "success" to the game, cleared the user name and closed
		// the dialog, and the next started activity is the home screen.
		assertEquals(0, status[0]);
		assertEquals("success", exitIntent.getStringExtra("exit"));
		assertEquals("", Constant.USERNAME);
		assertFalse(dialog.isShowing());
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void exitWithAdvertShowsImageAndOpensLink() throws Exception {
		server.addAdvert(IMG + "exit_ad.png", "http://ad.example/exit");
		final Dialog dialog = showExit();
		final ImageView img = (ImageView) view(dialog, "img_advert");
		// Waits for the server's image specifically; loaded tells it from the placeholder by
		// width.
		waitFor(() -> loaded(img.getDrawable()));
		assertEquals(View.GONE, view(dialog, "ll_button_layout").getVisibility());
		assertOpens(dialog, "img_advert", "http://ad.example/exit");
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitAdvertImageFailingShowsPlaceholder() throws Exception {
		server.addAdvert(IMG + "missing.jpg", "http://ad.example/missing");
		Dialog dialog = showExit();
		final ImageView img = (ImageView) view(dialog, "img_advert");
		// Any drawable will do here: the load fails, so the one that appears must be the
		// placeholder.
		waitFor(() -> img.getDrawable() != null);
		assertEquals(View.VISIBLE, img.getVisibility());
		assertEquals(R.drawable._yl_more, shadowOf(img.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void advertDialogAfterLoginShowsFirstAdvertAndTapOpensLink() throws Exception {
		server.addAdvert(IMG + "first_ad.png", "http://ad.example/first");
		server.addAdvert(IMG + "second_ad.png", "http://ad.example/second");
		// The no-op callback only lets login start; advertAfterLogin completes it in the login
		// dialog.
		YLGameSDK.login(activity, (ctx, intent) -> { }, null);
		Dialog dialog = advertAfterLogin();
		final ImageView img = (ImageView) view(dialog, "img_advert");
		waitFor(() -> loaded(img.getDrawable()));
		// Of two registered adverts, the tap opens the first one's link.
		assertOpens(dialog, "img_advert", "http://ad.example/first");
		assertFalse(dialog.isShowing());
	}

	@Test
	public void advertDialogCloseMarkAndNoAdvert() throws Exception {
		YLGameSDK.login(activity, (ctx, intent) -> { }, null);
		assertNull(advertAfterLogin());

		server.addAdvert(IMG + "close_ad.png", "http://ad.example/close");
		// Switching account runs the same login flow, now with an advert registered.
		YLGameSDK.switchAccout(activity, (ctx, intent) -> { }, null);
		Dialog dialog = advertAfterLogin();
		view(dialog, "cancel").performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void submitExtendDataSendsRoleAndToasts() throws Exception {
		Constant.USERNAME = "player01";
		YLGameSDK.submitExtendData(activity, role());
		waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Map equality ignores order, so this checks exactly these six keys and values in the
		// first upload.
		Map<String, String> sent = new LinkedHashMap<String, String>(server.roleData().get(0));
		Map<String, String> want = new LinkedHashMap<String, String>();
		want.put("username", "player01");
		want.put("roleId", "r1001");
		want.put("roleName", "龙骑士");
		want.put("roleLevel", "35");
		want.put("serverId", "s7");
		want.put("serverName", "七区");
		assertEquals(want, sent);
	}

	@Test
	public void submitRefusedShowsNoToastAndNetworkFailureShowsMessage() throws Exception {
		server.stop();
		server = new PlatformServer("anotherkey"); // 签名不符，服务器答 state "0"
		server.start();
		// With no toast to wait for, the test joins the request thread and then checks that none
		// appeared.
		Set<Thread> before = threads();
		YLGameSDK.submitExtendData(activity, role());
		settle(before);
		assertNull(ShadowToast.getLatestToast());

		// With the server stopped, the request fails at the network level and the SDK toasts its
		// connection message.
		server.stop();
		YLGameSDK.submitExtendData(activity, role());
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
	}

	private Dialog showExit() throws Exception {
		// Snapshot taken first, so settle joins only threads the exit call starts.
		Set<Thread> before = threads();
		YLGameSDK.exit(activity, (ctx, intent) -> exitIntent = intent);
		Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		settle(before);
		return dialog;
	}

	// 在SDK打开的登录框里登录，等切换账号条消失及其后的请求，返回显示着的广告框
	private Dialog advertAfterLogin() throws Exception {
		server.registerUser("player01", "pass123", null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(YXLoginActivity.class.getName(), next.getComponent().getClassName());
		// The SDK only asked for the login activity; building it from that intent shows its
		// dialog.
		Robolectric.buildActivity(YXLoginActivity.class, next).setup();
		Dialog login = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) view(login, "loginaccount")).setText("player01");
		((EditText) view(login, "loginpassword")).setText("pass123");
		ShadowToast.reset();
		view(login, "login").performClick();
		waitFor(() -> "用户登录成功!".equals(ShadowToast.getTextOfLatestToast()));
		Set<Thread> before = threads();
		// Two seconds of main-looper time run first, and only threads started from then on are
		// joined.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		settle(before);
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// 登录后获取代金券列表所开的提醒
		}
		Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when the latest dialog isn't showing or has no advert image, which is how the
		// no-advert case is detected.
		return dialog.isShowing() && view(dialog, "img_advert") != null ? dialog : null;
	}

	private ExtendDataInfo role() {
		ExtendDataInfo info = new ExtendDataInfo();
		info.setRoleId("r1001");
		info.setRoleName("龙骑士");
		info.setRoleLevel("35");
		info.setServerId("s7");
		info.setServerName("七区");
		return info;
	}

	private View view(Dialog dialog, String name) {
		return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	private void assertOpens(Dialog dialog, String name, String url) {
		// Each call consumes one started intent, so a tap that opens nothing fails on the null
		// intent.
		view(dialog, name).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	// 服务器的图片为 48x48，占位图 _yl_more 为 24x24
	private static boolean loaded(Drawable d) {
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 48;
	}

	private static Set<Thread> threads() {
		return new HashSet<Thread>(Thread.getAllStackTraces().keySet());
	}

	// 等 SDK 新开的请求线程结束，再处理主线程消息
	private static void settle(Set<Thread> before) throws Exception {
		for (Thread t : threads()) {
			// Only new threads with the default "Thread-" name are joined, each for at most 15
			// seconds, leaving named framework threads alone.
			if (!before.contains(t) && t.getName().startsWith("Thread-")) {
				t.join(15000);
			}
		}
		// Then runs the main-looper tasks those threads posted.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
