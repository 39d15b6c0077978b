/*
 * Starts the app from its launcher intent under Robolectric, checks that this reaches AppActivity
 * with the screen kept on and a Cocos2dxGLSurfaceView as content, and reads the first line logged
 * under tag "megjb", which reports the music switch passed to native code. One test compares that
 * line with what GameInterface.isMusicEnabled gives for the current cmgame.music property, and the
 * other forces the property to "false" and then restores it.
 */
package com.fd.dafenqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	private static String startAndReadMusic() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof CmgameApplication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());

		AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// get(0) throws if start-up logged nothing under this tag, so a missing music report fails
		// the test.
		return ShadowLog.getLogsForTag("megjb").get(0).msg;
	}

	/** The start command runs this one: the sound switch follows -Dcmgame.music. */
	@Test
	public void startsGame() {
		// With -Dcmgame.music=false this expects "isMusicOn 0"; with the property absent or set to
		// any other value it expects "isMusicOn 1".
		assertEquals(GameInterface.isMusicEnabled() ? "isMusicOn 1" : "isMusicOn 0", startAndReadMusic());
	}

	@Test
	public void sendsMusicOffToNative() {
		String before = System.getProperty("cmgame.music");
		System.setProperty("cmgame.music", "false");
		try {
			assertEquals("isMusicOn 0", startAndReadMusic());
		} finally {
			// System.setProperty rejects a null value, so a property that was absent must be
			// cleared rather than set back; either way, later tests in the same JVM see the old
			// value.
			if (before == null) {
				System.clearProperty("cmgame.music");
			} else {
				System.setProperty("cmgame.music", before);
			}
		}
	}
}
