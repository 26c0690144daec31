package com.elnetia.next;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** What the engine's and the stand-ins' logs hold, read after the main thread has run its queue. */
final class Logs {
	/** Gives the activity a GL view that keeps queued events until the test runs them, as the GL thread would. */
	static List<Runnable> holdGlQueue(SimpleFamily activity) {
		final List<Runnable> queue = new ArrayList<Runnable>();
		ReflectionHelpers.setField(activity, "mGLView", new Cocos2dxGLSurfaceView(activity, null) {
			@Override
			public void queueEvent(Runnable event) {
				queue.add(event);
			}
		});
		return queue;
	}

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
