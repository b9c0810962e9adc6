/*
 * Checks the helpers in Util, YXHttpPost and AppManager that the screen tests depend on, each on
 * its own without the platform server.
 */
package com.yx19196.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yx19196.AppManager;
import com.yx19196.bean.HttpPostResultVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The rules the jobs rest on in the base classes. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

	@Test
	public void passwordEncodingRoundTripsAndPlainTextPassesThrough() {
		// Encoding changes the text and getRawString reverses it, while plain text given to
		// getRawString comes back unchanged, so saved passwords can be read whether encoded or
		// not.
		String stored = Util.getEncryptStr("abc123");
		assertNotEquals("abc123", stored);
		assertEquals("abc123", Util.getRawString(stored));
		assertEquals("abc123", Util.getRawString("abc123"));
	}

	@Test
	public void md5IsTheHexDigest() {
		// md5 gives the lowercase 32-character hex form of the digest.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Util.md5("abc"));
	}

	@Test
	public void phoneMailAndNameRules() {
		// Here a 10-digit number and one starting with 2 are refused as mobile numbers, and
		// whitespace alone counts as empty.
		assertTrue(Util.isMobileNo("13800138000"));
		assertFalse(Util.isMobileNo("1380013800"));
		assertFalse(Util.isMobileNo("23800138000"));
		assertTrue(Util.isEmail("player@mail.example"));
		assertFalse(Util.isEmail("player.mail.example"));
		assertTrue(Util.isWordAndNum("ab123456"));
		assertFalse(Util.isWordAndNum("ab_12345"));
		assertTrue(Util.isNullOrEmpty(" "));
	}

	@Test
	public void unreachableUrlGivesAMessageNotNull() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", "a");
		// A null value in the map must not throw.
		map.put("imei", null);
		// Nothing listens on port 1 of the loopback address, so the connection fails; the result
		// must then carry a non-empty message and a code other than 66560 rather than being null.
		HttpPostResultVo result = YXHttpPost.getSyncHttpRequest(map, "http://127.0.0.1:1/Api/login", null);
		assertNotEquals(66560, result.getResultCode());
		assertFalse(result.getResultContent().isEmpty());
	}

	@Test
	public void killTopFinishesTheLastAndKillAllTheRest() {
		Activity first = Robolectric.buildActivity(Activity.class).create().get();
		Activity second = Robolectric.buildActivity(Activity.class).create().get();
		Activity third = Robolectric.buildActivity(Activity.class).create().get();
		AppManager.getInstance().addActivity(first);
		AppManager.getInstance().addActivity(second);
		AppManager.getInstance().addActivity(third);
		// killTopActivity finishes the last activity added. Once second is finished by itself, the
		// next call reaches first, so a finished activity is not picked again; killAllActivity
		// then finishes every activity still held.
		AppManager.getInstance().killTopActivity();
		assertTrue(third.isFinishing());
		assertFalse(second.isFinishing());
		second.finish();
		AppManager.getInstance().killTopActivity();
		assertTrue(first.isFinishing());
		Activity fourth = Robolectric.buildActivity(Activity.class).create().get();
		Activity fifth = Robolectric.buildActivity(Activity.class).create().get();
		AppManager.getInstance().addActivity(fourth);
		AppManager.getInstance().addActivity(fifth);
		AppManager.getInstance().killAllActivity();
		assertTrue(fourth.isFinishing() && fifth.isFinishing());
	}
}
