/*
 * Robolectric tests that launch the game activity and drive its static entry points from outside:
 * opening a web address, the banner and full-screen ads, the back-key exit dialog and the choice
 * of banner size. Each test starts from a freshly set-up activity with the log cleared, so the
 * lines read through Logs come only from the test's own calls. The checks read the "InMobi" and
 * "cocos2dx" log tags after the main looper has run, and read private fields through reflection
 * where no getter exists.
 */
package com.elnetia.next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.monetization.IMBanner;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The web page, ads, the back key and the ad slot size. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndKeysTest {
	private SimpleFamily activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(SimpleFamily.class).setup().get();
		// Clearing after setup drops the lines the launch itself logs, such as the ad
		// initialization and the engine's Login, so the counts below start at zero.
		ShadowLog.clear();
	}

	@Test
	public void openUrlViewsTheAddress() {
		SimpleFamily.OpenUrl("https://example.org/page");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://example.org/page"), started.getData());
	}

	@Test
	public void showAdmobShowsHidesOrLeavesTheBanner() {
		View banner = activity.findViewById(R.id.banner);
		SimpleFamily.ShowAdmob(1);
		// Idling the main looper runs whatever ShowAdmob posted to it before the banner's state is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.isEnabled());
		// 1 shows and enables the banner and loads it once with the app's ad id from resources; 0
		// then hides and disables it.
		assertEquals(Arrays.asList("loadBanner " + activity.getString(R.string.app_MobiId)), Logs.of("InMobi"));

		SimpleFamily.ShowAdmob(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertFalse(banner.isEnabled());

		// 2 leaves the banner hidden and adds no load, so the InMobi log still holds only the
		// single line from the first call.
		SimpleFamily.ShowAdmob(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertEquals(1, Logs.of("InMobi").size());
	}

	@Test
	public void fullScreenAdIsCreatedOnceAndShownAfterEachLoad() {
		String id = activity.getString(R.string.app_MobiId);
		SimpleFamily.ShowInMobiFullScreen();
		assertEquals(Arrays.asList("loadInterstitial " + id, "show interstitial " + id), Logs.of("InMobi"));
		Object interstitial = ReflectionHelpers.getField(activity, "interstitial");

		SimpleFamily.ShowInMobiFullScreen();
		// A second call logs another load and show, 2 + 2 = 4 lines, yet the field still holds the
		// same interstitial object, so the ad is made once and reloaded on each call.
		assertEquals(4, Logs.of("InMobi").size());
		assertSame(interstitial, ReflectionHelpers.getField(activity, "interstitial"));

		// A banner load shows no interstitial.
		SimpleFamily.ShowAdmob(1);
		// 4 + 1 = 5: the banner's load is the only new line.
		assertEquals(5, Logs.of("InMobi").size());
	}

	@Test
	public void backKeyPausesAndNoOrCancelResumes() {
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit?", shadowOf(dialog).getMessage());
		// The key-down alone opens the dialog and pauses the engine; the negative button then
		// resumes it.
		assertEquals(Arrays.asList("PauseCocos2dx"), Logs.of("cocos2dx"));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(Arrays.asList("PauseCocos2dx", "ResumeCocos2dx"), Logs.of("cocos2dx"));

		ShadowLog.clear();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Cancelling the dialog resumes the engine too, giving the same two lines after the clear;
		// the later key-up is still consumed and logs nothing.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals(Arrays.asList("PauseCocos2dx", "ResumeCocos2dx"), Logs.of("cocos2dx"));

		// Other keys, such as the volume keys, go on to the system.
		assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void optimalSlotIsTheWidestThatFits() {
		// At mdpi one dp is one pixel: 800 fits the 728-wide slot and 500 fits 468 but not 728. At
		// 300 the test still expects 320x50, although that slot is wider than the screen.
		RuntimeEnvironment.setQualifiers("w800dp-h480dp-mdpi");
		assertEquals(IMBanner.INMOBI_AD_UNIT_728X90, (int) SimpleFamily.getOptimalSlotSize(activity));
		RuntimeEnvironment.setQualifiers("w500dp-h800dp-mdpi");
		assertEquals(IMBanner.INMOBI_AD_UNIT_468X60, (int) SimpleFamily.getOptimalSlotSize(activity));
		RuntimeEnvironment.setQualifiers("w300dp-h480dp-mdpi");
		assertEquals(IMBanner.INMOBI_AD_UNIT_320X50, (int) SimpleFamily.getOptimalSlotSize(activity));
	}
}
