/*
 * Mutable pair of a session id and a feedback text. The constructor sets both, and toString quotes
 * each, so a null content prints as 'null' rather than being left out.
 */
package com.renvenia.net.params;

public class FeedBackParam {

	private String sessionId;
	private String content; // 反馈内容

	public FeedBackParam(String sessionId, String content) {
		this.sessionId = sessionId;
		this.content = content;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return "FeedBackParam{" +
				"sessionId='" + sessionId + '\'' +
				", content='" + content + '\'' +
				'}';
	}
}
