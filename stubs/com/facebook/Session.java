/*
 * Stand-in for the Facebook SDK's login session (outside code, a sign-in service): the one active
 * session names the signed-in player; opening one registers the player on the in-memory Graph.
 */
package com.facebook;

public class Session {
	private static Session activeSession;

	final String applicationId;
	final String userId;
	final String userName;

	public Session(String applicationId, String userId, String userName) {
		this.applicationId = applicationId;
		this.userId = userId;
		this.userName = userName;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
		if (session != null) Graph.NAMES.put(session.userId, session.userName);
	}
}
