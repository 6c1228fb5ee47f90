/*
 * Mutable pair of a session id and a user id for a logout request. The constructor sets both and
 * the setters replace one at a time. toString shows the session id quoted and the user id bare.
 */
package com.renvenia.net.params;

public class LogoutParams {

	private String sessionId;
	private int userId;

	public LogoutParams(String sessionId, int userId) {
		this.sessionId = sessionId;
		this.userId = userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "LogoutParams{" +
				"sessionId='" + sessionId + '\'' +
				", userId=" + userId +
				'}';
	}
}
