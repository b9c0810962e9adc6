/*
 * Builds the example game's MainActivity through its full lifecycle and checks that the first
 * activity it asks to start is YXLoginActivity, read from the Robolectric shadow's recorded
 * intents rather than a real launch.
 */
package com.dorrivel.qihoo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.yx19196.SdkTest;
import com.yx19196.activity.YXLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: the example game under Robolectric, with the stand-in server. */
public class MainActivityTest extends SdkTest {

	@Test
	public void launcherOpensTheLoginDialog() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(YXLoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
