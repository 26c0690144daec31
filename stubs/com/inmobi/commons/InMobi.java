/*
 * Stand-in for the InMobi ads SDK (outside code, an ad service): it logs what it is asked under the
 * tag "InMobi".
 */
package com.inmobi.commons;

import android.content.Context;
import android.util.Log;

public class InMobi {
	public static void initialize(Context context, String appId) {
		Log.i("InMobi", "initialize " + appId);
	}

	public static void setLanguage(String language) {
		Log.i("InMobi", "setLanguage " + language);
	}
}
