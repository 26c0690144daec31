/*
 * Robolectric tests of the Play Games paths reached through SimpleFamily's static methods: sign-in
 * at launch, sign-out, a cancelled and an accepted user sign-in, the leaderboard and achievement
 * screens, and score submission. BaseGameActivity connects when the activity starts, so each test
 * begins signed in. After Logout, an entry point is expected to open the sign-in screen first and
 * the screen it was asked for only once that sign-in succeeds.
 */
package com.elnetia.next;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.games.GamesClient;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Play Games sign-in, leaderboards, achievements and high scores. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
	private SimpleFamily activity;
	private ShadowActivity shadow;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(SimpleFamily.class).setup().get();
		shadow = shadowOf(activity);
	}

	/**
	 * Runs the entry point signed in, then signed out: the screen opens at once, or after the
	 * sign-in screen answers RESULT_OK.
	 */
	private void opensAtOnceOrAfterSignIn(Runnable entryPoint, String action, int requestCode) {
		entryPoint.run();
		shadowOf(Looper.getMainLooper()).idle();
		// Signed in, the asked-for screen opens at once with its request code.
		assertOpened(action, requestCode);

		SimpleFamily.Logout();
		entryPoint.run();
		shadowOf(Looper.getMainLooper()).idle();
		// Signed out, only the sign-in screen starts. The asked-for screen waits until RESULT_OK
		// connects and onSignInSucceeded runs.
		Intent signIn = shadow.getNextStartedActivityForResult().intent;
		assertEquals(GamesClient.ACTION_SIGN_IN, signIn.getAction());
		assertNull(shadow.getNextStartedActivityForResult());
		shadow.receiveResult(signIn, Activity.RESULT_OK, null);
		assertOpened(action, requestCode);
		// No further screen follows, so the pending request opens its screen only once.
		assertNull(shadow.getNextStartedActivityForResult());
	}

	private void assertOpened(String action, int requestCode) {
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(action, started.intent.getAction());
		assertEquals(requestCode, started.requestCode);
	}

	@Test
	public void signInSignOutAndCancelledSignIn() {
		assertTrue(SimpleFamily.IsLogin());
		// The launch connected and told the engine Login once.
		assertEquals(Arrays.asList("Login"), Logs.of("cocos2dx"));

		SimpleFamily.Logout();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isSignedIn());
		assertFalse(SimpleFamily.IsLogin());

		activity.beginUserInitiatedSignIn();
		Intent signIn = shadow.getNextStartedActivityForResult().intent;
		// A cancelled sign-in screen leads to onSignInFailed and leaves the player signed out.
		shadow.receiveResult(signIn, Activity.RESULT_CANCELED, null);
		assertFalse(SimpleFamily.IsLogin());

		activity.beginUserInitiatedSignIn();
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertTrue(activity.isSignedIn());
		// Each successful connection logs Login: once at launch, then once more after RESULT_OK.
		assertEquals(Arrays.asList("Login", "Login"), Logs.of("cocos2dx"));
	}

	@Test
	public void showGameCenterOpensLeaderboards() {
		// 3000 is the request code expected for leaderboards and 4000 the one for achievements.
		opensAtOnceOrAfterSignIn(() -> SimpleFamily.ShowGameCenter(1), GamesClient.ACTION_LEADERBOARDS, 3000);
	}

	@Test
	public void showGooglePlayOpensAchievements() {
		opensAtOnceOrAfterSignIn(() -> SimpleFamily.ShowGooglePlay(1), GamesClient.ACTION_ACHIEVEMENTS, 4000);
	}

	@Test
	public void setHighScoreSubmitsOnlyNonZeroScoresWhenConnected() {
		// Only 120 reaches submitScore: 0 is skipped, and 130 comes after Logout has disconnected
		// the client.
		SimpleFamily.SetHighScore("board", 0);
		SimpleFamily.SetHighScore("board", 120);
		SimpleFamily.Logout();
		SimpleFamily.SetHighScore("board", 130);
		assertEquals(Arrays.asList("submitScore board 120"), Logs.of("GamesClient"));
	}
}
