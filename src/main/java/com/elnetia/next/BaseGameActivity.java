package com.elnetia.next;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesClient;

/**
 * Owns the Play Games client and drives its sign-in. The client connects when the activity starts,
 * unless the player signed out, and a connection calls onSignInSucceeded. A user-initiated sign-in
 * opens the service's sign-in screen: RESULT_OK connects, any other answer calls onSignInFailed.
 */
public abstract class BaseGameActivity extends Activity {
	static final int RC_SIGN_IN = 9001;

	private final GamesClient mGamesClient = new GamesClient();
	private boolean mSignedOut = false;

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();

	@Override
	protected void onStart() {
		super.onStart();
		if (!mSignedOut) connect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mGamesClient.disconnect();
	}

	private void connect() {
		mGamesClient.connect();
		onSignInSucceeded();
	}

	public GamesClient getGamesClient() {
		return mGamesClient;
	}

	public boolean isSignedIn() {
		return mGamesClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		startActivityForResult(mGamesClient.getSignInIntent(), RC_SIGN_IN);
	}

	public void signOut() {
		mSignedOut = true;
		mGamesClient.signOut();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != RC_SIGN_IN) return;
		if (resultCode == RESULT_OK) {
			mSignedOut = false;
			connect();
		} else {
			onSignInFailed();
		}
	}
}
