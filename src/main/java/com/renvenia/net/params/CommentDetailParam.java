/*
 * Request body for fetching a message's details: the session, the message id and its type code,
 * all set in the constructor.
 */
package com.renvenia.net.params;

public class CommentDetailParam {

	private String sessionId;
	private int entityId; // 消息id
	private int msgType; // 1通知 2作业 3评语

	/**
	 * Arguments are stored as given. Passing a HomepageMessage's entityId and msgType together
	 * keeps the id and its type matched.
	 */
	public CommentDetailParam(String sessionId, int entityId, int msgType) {
		this.sessionId = sessionId;
		this.entityId = entityId;
		this.msgType = msgType;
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

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	@Override
	public String toString() {
		return "CommentDetailParam{" +
				"sessionId='" + sessionId + '\'' +
				", entityId=" + entityId +
				", msgType=" + msgType +
				'}';
	}
}
