package com.renvenia.net.params;

/**
 * Body of the requests that only name a student: the session id and the student's entity id.
 */
public class AttendanceListParam {

	private String sessionId;
	private int entityId; // 学生id

	public AttendanceListParam(String sessionId, int entityId) {
		this.sessionId = sessionId;
		this.entityId = entityId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	@Override
	public String toString() {
		return "AttendanceListParam{" +
				"sessionId='" + sessionId + '\'' +
				", entityId=" + entityId +
				'}';
	}
}
