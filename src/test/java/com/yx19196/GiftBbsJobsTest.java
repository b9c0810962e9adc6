/*
 * Drives the gift-bag centre, the community post list and the post web page through Robolectric,
 * and checks what the screens show against the content that the server from SdkTest returns. Each
 * test builds an activity with open() and waits for background loads with waitFor. It then acts as
 * a user would: pulling to refresh through pull(), scrolling a RecyclerView to load the next page,
 * or clicking rows and buttons that are found by resource name. prepend() edits the server's
 * content lists between loads, so a refresh can be told apart from the first load. reset() runs
 * before every test because ImageLoader and Constant.LULUID are static and would otherwise carry
 * over from one test to the next.
 */
package com.yx19196;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yx19196.activity.WinBBsActivity;
import com.yx19196.activity.WinBagActivity;
import com.yx19196.activity.WinBbsListActivity;
import com.yx19196.base.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Gift-bag centre and community screens, started as the floating window's menu starts them. */
public class GiftBbsJobsTest extends SdkTest {

	@Before
	public void reset() {
		// ImageLoader is a singleton that outlives each test, and it is destroyed only when an
		// earlier screen initialised it, so every test's screens start with an uninitialised
		// loader.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		// The gift centre's wait condition takes LULUID > 0 as the sign that loading set it, so it
		// must start at 0 or that wait could pass before the screen has loaded.
		Constant.LULUID = 0;
	}

	private static <T extends Activity> ActivityController<T> open(Class<T> cls) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// setup() takes the activity through create, start and resume, so the screen has already
		// begun its loads when the controller comes back.
		return Robolectric.buildActivity(cls, intent).setup();
	}

	private static View view(View root, String id) {
		// Views are looked up by resource name through getIdentifier, so a renamed id makes
		// findViewById return null and the caller fails with a NullPointerException rather than an
		// assertion message.
		return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
	}

	private static String text(View root, String id) {
		return ((TextView) view(root, id)).getText().toString();
	}

	private static View row(RecyclerView rv, int position) {
		// findViewHolderForAdapterPosition returns null for a position that is not laid out, so
		// callers scroll and wait for the row before they call this.
		return rv.findViewHolderForAdapterPosition(position).itemView;
	}

	private void login() {
		// The gift centre's title shows Constant.GAMENAME, as the win_bag_gametitle assertion
		// checks, and the Constant fields are set directly instead of going through the login
		// screen.
		server.registerUser("player01", "pw123456", null);
		Constant.USERNAME = "player01";
		Constant.GAMENAME = "龙城霸业";
	}

	/** What a pull does: the spinner shows and the listener is told. */
	private static SwipeRefreshLayout pull(Activity a, String swipeId) {
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(a.getWindow().getDecorView(), swipeId);
		// setRefreshing(true) only shows the spinner and never calls the listener, so the private
		// mListener field is read by reflection and invoked by hand, as a real swipe would.
		swipe.setRefreshing(true);
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
		return swipe;
	}

	/** The Lulu app, installed with a launcher entry. */
	private static ComponentName installLulu() {
		ComponentName lulu = new ComponentName("com.youlongnet.lulu", "com.youlongnet.lulu.MainActivity");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// This registers the component and gives it a MAIN/LAUNCHER filter, so package-manager
		// queries for launchable activities in that package now find it.
		pm.addActivityIfNotPresent(lulu);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(lulu, launcher);
		return lulu;
	}

	/** Puts a copy of the first entry of a content list in front of it. */
	private JsonObject prepend(String list) {
		JsonArray old = server.content().getAsJsonArray(list);
		JsonArray all = new JsonArray();
		// deepCopy keeps the returned object separate from the old first entry, so the caller's
		// addProperty calls change only the new front entry; with 11 gifts, the list becomes 12
		// with the copy at index 0.
		JsonObject o = old.get(0).getAsJsonObject().deepCopy();
		all.add(o);
		all.addAll(old);
		// add replaces the array under the same key, so the next request for that list gets the
		// longer array.
		server.content().add(list, all);
		return o;
	}

	@Test
	public void giftBagCentreListsPagesRefreshesAndCloses() throws Exception {
		login();
		final WinBagActivity a = open(WinBagActivity.class).get();
		final View root = a.getWindow().getDecorView();
		final RecyclerView rv = a.getmRecyclerView();
		// An item count of 11 is ten gifts on the first page plus a footer row, as the later
		// asserts show; the wait also needs LULUID set and the game logo drawn, so all three loads
		// are done before anything is asserted.
		waitFor(() -> a.getmAdapter().getItemCount() == 11 && Constant.LULUID > 0
				&& ((ImageView) view(root, "win_bag_gamelog")).getDrawable() != null);
		assertEquals("共11款礼包", text(root, "win_bag_sum"));
		assertEquals("龙城霸业", text(root, "win_bag_gametitle"));
		assertEquals("礼包中心", text(root, "win_title"));
		View first = row(rv, 0);
		assertEquals("新手礼包", text(first, "bag_title"));
		assertEquals("80%", text(first, "bag_surplus"));
		assertEquals("金币x1000，体力药水x5", text(first, "bag_text"));
		// The expected text is formatted from the same millisecond value in the JVM's default time
		// zone, so the check holds wherever the tests run.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1893456000000L)), text(first, "bag_time"));

		// The server now has 12 gifts, so after the refresh the count text reads 12 and the
		// renamed copy is first.
		prepend("gifts").addProperty("gift_name", "新加礼包");
		SwipeRefreshLayout swipe = pull(a, "win_swipe");
		waitFor(() -> !swipe.isRefreshing());
		assertEquals("共12款礼包", text(root, "win_bag_sum"));
		assertEquals("新加礼包", a.getmAdapter().getmDataset().get(0).getGift_name());

		// Scrolling near the end of the first page asks for page two, which brings the last 2
		// gifts: 12 data rows plus the footer make 13 items.
		rv.scrollToPosition(10);
		waitFor(() -> a.getmAdapter().getItemCount() == 13);
		assertEquals("社区礼包", a.getmAdapter().getmDataset().get(11).getGift_name());
		rv.scrollToPosition(12);
		waitFor(() -> rv.findViewHolderForAdapterPosition(12) != null);
		// Row 12 is the footer, which reads "no more" once the last page has arrived.
		assertEquals("没有更多", text(row(rv, 12), "yl_more_loading"));
		rv.scrollToPosition(0);
		pull(a, "win_swipe");
		waitFor(() -> !swipe.isRefreshing());
		// A second refresh reloads only the first page and drops page two, so the dataset goes
		// back to 10 entries.
		assertEquals(10, a.getmAdapter().getmDataset().size());

		view(root, "win_close").performClick();
		// win_close finishes the activity, so isFinishing is already true right after the click.
		assertTrue(a.isFinishing());
	}

	@Test
	public void giftButtonDownloadsLuluUntilInstalledThenLaunchesIt() throws Exception {
		login();
		ActivityController<WinBagActivity> c = open(WinBagActivity.class);
		final WinBagActivity a = c.get();
		waitFor(() -> a.getmAdapter().getItemCount() == 11);
		// While the app from installLulu is not installed, the row's button offers a download
		// instead of a claim.
		View get = view(row(a.getmRecyclerView(), 0), "bag_get");
		assertEquals("下载撸撸", ((TextView) get).getText().toString());
		get.performClick();
		ShadowDownloadManager dm = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
		waitFor(() -> dm.getRequestCount() == 1);
		// The request is looked up by the id stored under downloadId in the default preferences,
		// so the assertions below also prove that the stored id matches the queued request.
		long id = PreferenceManager.getDefaultSharedPreferences(a).getLong("downloadId", -1);
		ShadowDownloadManager.ShadowRequest req = shadowOf(dm.getRequest(id));
		assertEquals("http://img.sdkportal.example/lulu.apk", req.getUri().toString());
		assertEquals("lulu.apk", req.getTitle());
		assertTrue(req.getDestination().getPath().endsWith("/lulu.apk"));
		// 下载完成：打开安装，只清掉下载 id，游戏自己的设置还在
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
		prefs.edit().putString("gameSetting", "1").commit();
		// The status is set before the broadcast so the finished download reads as successful when
		// it is handled, and idle() then runs the queued receiver on the main looper.
		req.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		shadowOf(Looper.getMainLooper()).idle();
		// The next started activity is the installer intent, recognised by the APK MIME type.
		assertEquals("application/vnd.android.package-archive", shadowOf(a).getNextStartedActivity().getType());
		assertFalse(prefs.contains("downloadId"));
		assertEquals("1", prefs.getString("gameSetting", null));

		ComponentName lulu = installLulu();
		// After the pause and resume the same button reads "claim now", and clicking it launches
		// the installed component with exactly FLAG_ACTIVITY_CLEAR_TOP and no other flag.
		c.pause().resume();
		waitFor(() -> "立即领取".equals(((TextView) view(row(a.getmRecyclerView(), 0), "bag_get")).getText().toString()));
		view(row(a.getmRecyclerView(), 0), "bag_get").performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(lulu, started.getComponent());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
	}

	@Test
	public void communityListPagesRefreshesAndOpensAPost() throws Exception {
		final WinBbsListActivity a = open(WinBbsListActivity.class).get();
		final RecyclerView rv = a.getmRecyclerView();
		// The first row's pic1 drawable is non-null only once its image has loaded, so this wait
		// covers the image load as well as the list load.
		waitFor(() -> a.getmAdapter().getItemCount() == 11
				&& ((ImageView) view(row(rv, 0), "pic1")).getDrawable() != null);
		View first = row(rv, 0);
		assertEquals("开服活动火热进行中", text(first, "new_title"));
		assertEquals("七日登录领元宝", text(first, "new_summary"));
		assertEquals("2024-05-01", text(first, "new_time"));
		assertEquals("活动中心", text(first, "new_type"));
		// The activity-centre post in row 0 shows its picture, while the game-video post in row 1
		// has pic1 gone.
		assertEquals(View.VISIBLE, view(first, "pic1").getVisibility());
		assertEquals("游戏视频", text(row(rv, 1), "new_type"));
		assertEquals(View.GONE, view(row(rv, 1), "pic1").getVisibility());

		JsonObject post = prepend("posts");
		post.addProperty("title", "新帖");
		post.addProperty("url", "http://m.portal.example/post/12");
		// The copied post gets its own title and url so the later click can be traced to it;
		// paging after the refresh again gives 12 posts plus the footer, 13 items.
		SwipeRefreshLayout swipe = pull(a, "win_bbs_swipe");
		waitFor(() -> !swipe.isRefreshing());
		assertEquals("新帖", a.getmAdapter().getmDataset().get(0).getTitle());
		rv.scrollToPosition(10);
		waitFor(() -> a.getmAdapter().getItemCount() == 13);
		assertEquals("玩家故事", a.getmAdapter().getmDataset().get(11).getTitle());

		rv.scrollToPosition(0);
		waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
		// Clicking a row opens WinBBsActivity and passes that post's url as the url extra.
		row(rv, 0).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(WinBBsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("http://m.portal.example/post/12", started.getStringExtra("url"));
	}

	@Test
	public void postPageLoadsItsUrlShowsAskedButtonsAndFollowsTheSpinner() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinBBsActivity.class);
		// Index 0 of the visible array controls win_back and index 1 controls win_close, as the
		// two rounds of this test check.
		intent.putExtra("url", "http://m.portal.example/post/1").putExtra("title", "详情")
				.putExtra("visible", new boolean[] { true, false });
		WinBBsActivity a = Robolectric.buildActivity(WinBBsActivity.class, intent).setup().get();
		View root = a.getWindow().getDecorView();
		WebView web = (WebView) view(root, "win_bbs_web");
		// The page loads its url extra during setup, so it is already the last loaded URL.
		assertEquals("http://m.portal.example/post/1", shadowOf(web).getLastLoadedUrl());
		assertEquals("详情", text(root, "win_title"));
		assertEquals(View.VISIBLE, view(root, "win_back").getVisibility());
		assertEquals(View.GONE, view(root, "win_close").getVisibility());
		SwipeRefreshLayout swipe = pull(a, "win_swipe");
		// A pull reloads the WebView once instead of loading the URL again.
		assertEquals(1, shadowOf(web).getReloadInvocations());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The page client drives the spinner: a finished page turns it off, and a new page start
		// turns it back on.
		client.onPageFinished(web, "http://m.portal.example/post/1");
		assertFalse(swipe.isRefreshing());
		client.onPageStarted(web, "http://m.portal.example/post/2", null);
		assertTrue(swipe.isRefreshing());
		view(root, "win_back").performClick();
		assertTrue(a.isFinishing());

		// The same intent is reused with the two flags swapped, so the other button set appears.
		intent.putExtra("visible", new boolean[] { false, true });
		a = Robolectric.buildActivity(WinBBsActivity.class, intent).setup().get();
		root = a.getWindow().getDecorView();
		assertEquals(View.GONE, view(root, "win_back").getVisibility());
		assertEquals(View.VISIBLE, view(root, "win_close").getVisibility());
		view(root, "win_close").performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void claimedGiftsCannotBeTakenAgainAndNetworkFailuresAreShown() throws Exception {
		login();
		// A gift_key on the first gift marks it as taken: its button reads claimed and is not
		// clickable, while the second gift can still be claimed.
		server.content().getAsJsonArray("gifts").get(0).getAsJsonObject().addProperty("gift_key", "K1");
		// installLulu runs before the screen opens, so claimable rows offer a claim rather than a
		// download.
		installLulu();
		final WinBagActivity a = open(WinBagActivity.class).get();
		waitFor(() -> a.getmAdapter().getItemCount() == 11);
		TextView claimed = (TextView) view(row(a.getmRecyclerView(), 0), "bag_get");
		assertEquals("已领取", claimed.getText().toString());
		assertFalse(claimed.isClickable());
		assertEquals("立即领取", text(row(a.getmRecyclerView(), 1), "bag_get"));

		server.stop();
		// With the server stopped and the proxy pointed at port 1 on the loopback host, every
		// request the screens make fails to connect.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
		final WinBagActivity down = open(WinBagActivity.class).get();
		// 加载框只在线程池已结束时关闭（原有的时序），故等线程池结束后再处理剩下的消息
		waitFor(() -> down.getSingleTaskExecutor().isTerminated());
		shadowOf(Looper.getMainLooper()).idle();
		// A failed load shows the network toast and leaves the adapter with no rows at all, not
		// even the footer.
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertEquals(0, down.getmAdapter().getItemCount());
		final WinBbsListActivity b = open(WinBbsListActivity.class).get();
		// The community list closes its loading dialog when the load fails, so the hidden dialog
		// marks the end of the attempt.
		waitFor(() -> !b.getLoadingDialog().isShowing());
		assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertEquals(0, b.getmAdapter().getItemCount());
	}
}
