/* Stand-in for the Simple Facebook library (outside code): its logging switch. */
package com.sromku.simple.fb.utils;

public class Logger {
	public static boolean DEBUG_WITH_STACKTRACE = true;
}
