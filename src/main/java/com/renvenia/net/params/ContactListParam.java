/*
 * Mutable holder for the parameters of a contact-list request. The constructor sets all three at
 * once and the setters change them one by one. toString quotes only the session id, since both ids
 * are ints, so a null session prints as 'null'.
 */
package com.renvenia.net.params;

public class ContactListParam {

	private String sessionId;
	private int entityId; // 学生id
	private int groupId; // 分组id，0为全部

	public ContactListParam(String sessionId, int entityId, int groupId) {
		this.sessionId = sessionId;
		this.entityId = entityId;
		this.groupId = groupId;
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

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	@Override
	public String toString() {
		return "ContactListParam{" +
				"sessionId='" + sessionId + '\'' +
				", entityId=" + entityId +
				", groupId=" + groupId +
				'}';
	}
}
