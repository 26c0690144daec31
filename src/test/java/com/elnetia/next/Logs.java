package com.elnetia.next;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** What the engine's and the stand-ins' logs hold, read after the main thread has run its queue. */
final class Logs {
	static List<String> of(String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	static String first(String tag) {
		List<String> messages = of(tag);
		return messages.isEmpty() ? null : messages.get(0);
	}
}
