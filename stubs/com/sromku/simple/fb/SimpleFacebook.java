/*
 * Stand-in for the Simple Facebook library (outside code, a sign-in service). Login opens the
 * Facebook login screen (an Intent) for result; its answer, with the player's "id" and "name",
 * opens the session, and any other answer fails the login. Feed posts go to the Graph stand-in.
 */
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Profile;

public class SimpleFacebook {
	public static final String ACTION_LOGIN = "com.facebook.LOGIN";
	public static final int LOGIN_REQUEST_CODE = 0xFACE;

	private static final SimpleFacebook INSTANCE = new SimpleFacebook();
	private static SimpleFacebookConfiguration configuration;

	private Activity activity;
	private OnLoginListener loginListener;

	public interface OnActionListener {
		void onThinking();

		void onException(Throwable throwable);

		void onFail(String reason);
	}

	public interface OnLoginListener extends OnActionListener {
		void onLogin();

		void onNotAcceptingPermissions();
	}

	public interface OnLogoutListener extends OnActionListener {
		void onLogout();
	}

	public interface OnProfileRequestListener extends OnActionListener {
		void onComplete(Profile profile);
	}

	public interface OnPublishListener extends OnActionListener {
		void onComplete(String postId);
	}

	public static void setConfiguration(SimpleFacebookConfiguration config) {
		configuration = config;
	}

	public static SimpleFacebook getInstance(Activity activity) {
		INSTANCE.activity = activity;
		return INSTANCE;
	}

	/**
	 * Any active session, open or not, counts as logged in in this stub, whereas the library also
	 * checks that the session is open.
	 */
	public boolean isLogin() {
		return Session.getActiveSession() != null;
	}

	/**
	 * This stub asks for no permissions and never calls onNotAcceptingPermissions, unlike the
	 * library, which requests the configured permissions and reports a refusal through that
	 * callback.
	 */
	public void login(OnLoginListener listener) {
		if (isLogin()) {
			listener.onLogin();
			return;
		}
		loginListener = listener;
		listener.onThinking();
		activity.startActivityForResult(new Intent(ACTION_LOGIN), LOGIN_REQUEST_CODE);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != LOGIN_REQUEST_CODE) return;
		if (resultCode != Activity.RESULT_OK) {
			if (loginListener != null) loginListener.onFail("login cancelled");
			return;
		}
		Session.setActiveSession(new Session(configuration.appId, data.getStringExtra("id"), data.getStringExtra("name")));
		if (loginListener != null) loginListener.onLogin();
	}

	public void publish(Feed feed, final OnPublishListener listener) {
		if (!isLogin()) {
			listener.onFail("not logged in");
			return;
		}
		listener.onThinking();
		Request.executeBatchAsync(new Request(Session.getActiveSession(), "me/feed", feed.getBundle(), HttpMethod.POST,
				new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						if (response.getError() != null) listener.onFail(response.getError().getErrorMessage());
						else listener.onComplete(response.getGraphObject().getInnerJSONObject().optString("id"));
					}
				}));
	}
}
