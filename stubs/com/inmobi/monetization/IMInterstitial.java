/*
 * Stand-in for the InMobi ads SDK's full-screen ad (outside code, an ad service): loads always
 * succeed, and a shown ad is logged under the tag "InMobi".
 */
package com.inmobi.monetization;

import android.app.Activity;
import android.util.Log;

public class IMInterstitial {
	private final String appId;
	private IMInterstitialListener listener;

	public IMInterstitial(Activity activity, String appId) {
		this.appId = appId;
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	public void loadInterstitial() {
		Log.i("InMobi", "loadInterstitial " + appId);
		if (listener != null) listener.onInterstitialLoaded(this);
	}

	public void show() {
		Log.i("InMobi", "show interstitial " + appId);
		if (listener != null) listener.onShowInterstitialScreen(this);
	}
}
