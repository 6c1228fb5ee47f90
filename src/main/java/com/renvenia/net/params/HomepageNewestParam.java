/*
 * Mutable holder for a home-page request that carries a user id and a student id beside the
 * session id. The constructor takes the user id before the student id. Nothing checks either int,
 * so zero or negative values pass through unchanged.
 */
package com.renvenia.net.params;

public class HomepageNewestParam {

	private String sessionId;
	private int userId; // 用户id
	private int entityId; // 学生id

	public HomepageNewestParam(String sessionId, int userId, int entityId) {
		this.sessionId = sessionId;
		this.userId = userId;
		this.entityId = entityId;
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

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	@Override
	public String toString() {
		return "HomepageNewestParam{" +
				"sessionId='" + sessionId + '\'' +
				", userId=" + userId +
				", entityId=" + entityId +
				'}';
	}
}
