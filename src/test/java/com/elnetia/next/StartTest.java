/*
 * A single Robolectric test that launches whichever activity the manifest names for the launcher
 * and checks what the game needs at start: a GLES 2 Cocos2d-x view with its renderer, an InMobi
 * banner initialized with the app's id, a Play Games connection with Login sent to the engine, and
 * the static instance set to the activity.
 */
package com.elnetia.next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.opengl.GLSurfaceView;

import com.inmobi.monetization.IMBanner;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The manifest's launcher activity starts with its GL view and banner. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherActivityStartsTheGame() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.elnetia.next");
		// Building the class the launch intent names, rather than SimpleFamily itself, tests the
		// manifest too; asSubclass throws if that class is not a SimpleFamily.
		SimpleFamily activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(SimpleFamily.class), launch).setup().get();

		GLSurfaceView view = (Cocos2dxGLSurfaceView) activity.findViewById(R.id.game_gl_surfaceview);
		assertEquals(2, (int) ReflectionHelpers.getField(view, "mEGLContextClientVersion"));
		assertTrue(ReflectionHelpers.getField(view, "mCocos2dxRenderer") instanceof Cocos2dxRenderer);
		assertTrue(activity.findViewById(R.id.banner) instanceof IMBanner);
		assertEquals("initialize " + activity.getString(R.string.app_MobiId), Logs.first("InMobi"));
		assertTrue(activity.isSignedIn());
		assertEquals("Login", Logs.first("cocos2dx"));
		assertEquals(activity, SimpleFamily.instance);
	}
}
