/*
 * Gives every Robolectric test a new platform server, started before it and stopped after it, and
 * puts the SDK's static fields back to their empty state, since they outlive a single test.
 * waitFor is how tests await server answers: it runs the main looper's queued work, checks the
 * condition, sleeps 20 ms so background threads can progress, and fails after 15 seconds.
 */
package com.yx19196;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yx19196.activity.YXLoginActivity;
import com.yx19196.base.Constant;
import com.yx19196.stub.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.Callable;

/**
 * Starts the stand-in platform server for each test and resets the SDK's static state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {

	protected PlatformServer server;

	@Before
	public void startServer() throws Exception {
		server = new PlatformServer("yx19196key");
		server.start();
		Constant.USERNAME = "";
		Constant.GAMENAME = "";
		YXLoginActivity.isAuto = false;
		// Deleting the saved login file keeps accounts saved by an earlier test from being read.
		YXLoginActivity.file.delete();
		// 保存文件的路径在类加载时定下，而readData每次按当前外部存储目录读：让两者一致
		YXLoginActivity.file.getParentFile().mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(YXLoginActivity.file.getParentFile().toPath());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds; background requests finish meanwhile. */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
