/*
 * Pairs a session id with a unique-number string as request parameters; both are set at
 * construction, can be replaced through setters, and are printed in quotes by toString.
 */
package com.renvenia.net.params;

public class GetStudentMsgParams {

	private String uniseq; // 唯一编号
	private String sessionId;

	/**
	 * The session id comes first and the unique number second, which is the reverse of the field
	 * order.
	 */
	public GetStudentMsgParams(String sessionId, String uniseq) {
		this.sessionId = sessionId;
		this.uniseq = uniseq;
	}

	public String getUniseq() {
		return uniseq;
	}

	public void setUniseq(String uniseq) {
		this.uniseq = uniseq;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public String toString() {
		return "GetStudentMsgParams{" +
				"uniseq='" + uniseq + '\'' +
				", sessionId='" + sessionId + '\'' +
				'}';
	}
}
