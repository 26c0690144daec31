/*
 * Stand-in for the InMobi ads SDK's banner view (outside code, an ad service): a load logs under
 * the tag "InMobi" and always succeeds.
 */
package com.inmobi.monetization;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class IMBanner extends View {
	public static final int INMOBI_AD_UNIT_320X50 = 15;
	public static final int INMOBI_AD_UNIT_300X250 = 10;
	public static final int INMOBI_AD_UNIT_468X60 = 12;
	public static final int INMOBI_AD_UNIT_728X90 = 11;
	public static final int INMOBI_AD_UNIT_120X600 = 13;

	private String appId;
	private IMBannerListener listener;

	public IMBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setIMBannerListener(IMBannerListener listener) {
		this.listener = listener;
	}

	public void loadBanner() {
		Log.i("InMobi", "loadBanner " + appId);
		if (listener != null) listener.onBannerRequestSucceeded(this);
	}
}
