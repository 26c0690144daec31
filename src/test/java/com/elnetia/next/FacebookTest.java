/*
 * Robolectric tests of the game's Facebook paths: login through the login screen's answer, posting
 * a score only when it beats the stored one, sending the ranking to the engine as GetFriend lines
 * that end in FinishGetList, failing without a session, and bragging about a medal. Each test
 * signs in players under ids of its own. logIn is shared with PhotoPickerTest.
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

import com.facebook.Session;
import com.sromku.simple.fb.SimpleFacebook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Facebook login, posting a score, the friends' scores and the brag. The Graph
 * stand-in keeps its players for the whole run, so each test signs in players of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	private SimpleFamily activity;

	@Before
	public void launch() {
		// Clearing the session before launch keeps an earlier test's player from being signed in
		// when the activity starts.
		Session.setActiveSession(null);
		activity = Robolectric.buildActivity(SimpleFamily.class).setup().get();
	}

	/** Logs a player in through FacebookLogin and the login screen's answer. */
	static void logIn(SimpleFamily activity, String id, String name) {
		// With no active session, FacebookLogin(1, 0) starts the login screen; its RESULT_OK
		// answer carries the id and name of the player to sign in.
		Session.setActiveSession(null);
		SimpleFamily.FacebookLogin(1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SimpleFacebook.ACTION_LOGIN, screen.getAction());
		shadowOf(activity).receiveResult(screen, Activity.RESULT_OK,
				new Intent().putExtra("id", id).putExtra("name", name));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void postScore(long score) {
		// Clearing the log and the toasts first lets callers check that a post which changes
		// nothing leaves both empty.
		ShadowLog.clear();
		ShadowToast.reset();
		SimpleFamily.postScoreCoCos2dx(score, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void facebookLoginReachesTheEngineAndReadsThePlayersId() {
		SimpleFamily.FacebookLogin(1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// A dialog stays up while the login screen is open and is dismissed when that screen
		// answers RESULT_CANCELED.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Holding the GL queue shows that Login is logged at once, while LoggedInFacebook reaches
		// the engine only through a GL-thread event.
		List<Runnable> glThread = Logs.holdGlQueue(activity);
		logIn(activity, "f1", "Ann");
		assertEquals("You are logged in", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Login"), Logs.of("cocos2dx"));
		glThread.forEach(Runnable::run);
		assertEquals(Arrays.asList("Login", "LoggedInFacebook"), Logs.of("cocos2dx"));

		postScore(50);
		// Clearing m_MyID and then logging in again checks that the login sets it back to the
		// player's id, "f1".
		SimpleFamily.m_MyID = null;
		logIn(activity, "f1", "Ann");
		assertEquals("f1", SimpleFamily.m_MyID);
	}

	@Test
	public void postScorePostsOnlyABetterScoreThenSendsTheList() {
		logIn(activity, "p1", "Bob");
		postScore(200);
		assertEquals("success post score.", ShadowToast.getTextOfLatestToast());
		List<String> engine = Logs.of("cocos2dx");
		assertEquals("FinishGetList", engine.get(engine.size() - 1));

		// 100 is below the stored 200, so nothing is posted: no toast and no engine line, not even
		// a resent list.
		postScore(100);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(Logs.of("cocos2dx").isEmpty());

		postScore(300);
		assertEquals("success post score.", ShadowToast.getTextOfLatestToast());
		// A better score is posted again, and the resent list holds a line for this player with
		// the new score, whatever the rank number.
		assertTrue(Logs.of("cocos2dx").stream().anyMatch(line -> line.matches("GetFriend \\d+ p1 Bob 300")));
	}

	@Test
	public void getAllScoresSendsTheTopTenAndThePlayer() {
		// Twelve players post scores from 5000000 down to 4999989, one apart, so t0 leads and t11
		// comes last, outside the top ten.
		for (int i = 0; i < 12; i++) {
			logIn(activity, "t" + i, "T" + i);
			postScore(5000000 - i);
		}
		logIn(activity, "t11", "T11");
		ShadowLog.clear();
		SimpleFamily.getAllScores();
		List<String> expected = new ArrayList<String>();
		// Expected: ranks 0 to 9 for t0 to t9, then the signed-in player's own line at rank 11
		// with 5000000 - 11 = 4999989, then FinishGetList.
		for (int i = 0; i < 10; i++) expected.add("GetFriend " + i + " t" + i + " T" + i + " " + (5000000 - i));
		expected.add("GetFriend 11 t11 T11 4999989");
		expected.add("FinishGetList");
		assertEquals(expected, Logs.of("cocos2dx"));
	}

	@Test
	public void aRequestWithoutASessionFails() {
		// launch cleared the session and no login follows, so the Graph request gets an error
		// answer: the activity toasts "fail" and sends no GetFriend line.
		activity.SendPostScore();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("fail", ShadowToast.getTextOfLatestToast());
		assertTrue(Logs.of("cocos2dx").stream().noneMatch(line -> line.startsWith("GetFriend")));
	}

	@Test
	public void bragPublishesTheMedalOrLogsInAgain() {
		// Without a session, Brag toasts that the connection is lost and opens the login screen
		// instead of posting.
		SimpleFamily.Brag(2, 500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Facebook connection lost", ShadowToast.getTextOfLatestToast());
		assertEquals(SimpleFacebook.ACTION_LOGIN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

		logIn(activity, "b1", "Cat");
		SimpleFamily.Brag(2, 500);
		String post = Logs.first("Graph");
		// Medal 2 is posted as Gold with the picture medal_3.png, and the feed post is the first
		// line logged under "Graph"; the activity does not finish afterwards.
		assertTrue(post, post.contains("Wow! I got Gold medal! Can you beat my score(500)?"));
		assertTrue(post, post.contains("medal_3.png"));
		assertEquals("Published successfully.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
