/* Stand-in for the InMobi ads SDK (outside code): what an interstitial reports. */
package com.inmobi.monetization;

import java.util.Map;

public interface IMInterstitialListener {
	void onLeaveApplication(IMInterstitial interstitial);

	void onDismissInterstitialScreen(IMInterstitial interstitial);

	void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode code);

	void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> params);

	void onInterstitialLoaded(IMInterstitial interstitial);

	void onShowInterstitialScreen(IMInterstitial interstitial);
}
