/* Stand-in for the Facebook SDK (outside code): who sees what the app posts. */
package com.facebook;

public enum SessionDefaultAudience {
	FRIENDS
}
