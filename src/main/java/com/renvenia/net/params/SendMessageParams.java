/*
 * Gathers what sending a message needs: a session id, the text content, an AddCommentMsg and an
 * AddComment. All four are set by the single constructor and each can be replaced by its own
 * setter. toString lists them in constructor order, quoting the two strings and printing the two
 * objects through their own toString.
 */
package com.renvenia.net.params;

import com.renvenia.domain.AddComment;
import com.renvenia.domain.AddCommentMsg;

public class SendMessageParams {

	private String sessionId;
	private String content;
	private AddCommentMsg point;
	private AddComment reply;

	public SendMessageParams(String sessionId, String content, AddCommentMsg point, AddComment reply) {
		this.sessionId = sessionId;
		this.content = content;
		this.point = point;
		this.reply = reply;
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

	public AddCommentMsg getPoint() {
		return point;
	}

	public void setPoint(AddCommentMsg point) {
		this.point = point;
	}

	public AddComment getReply() {
		return reply;
	}

	public void setReply(AddComment reply) {
		this.reply = reply;
	}

	@Override
	public String toString() {
		return "SendMessageParams{" +
				"sessionId='" + sessionId + '\'' +
				", content='" + content + '\'' +
				", point=" + point +
				", reply=" + reply +
				'}';
	}
}
