package com.renvenia.net.params;

/**
 * Session id and the entity id of one record; used for the homework detail and the attendance detail.
 */
public class WorkTaskDetailParam {

	private String sessionId;
	private int entityId; // 作业或考勤记录id

	public WorkTaskDetailParam(String sessionId, int entityId) {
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
		return "WorkTaskDetailParam{" +
				"sessionId='" + sessionId + '\'' +
				", entityId=" + entityId +
				'}';
	}
}
