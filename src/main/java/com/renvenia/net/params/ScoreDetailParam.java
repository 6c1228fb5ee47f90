/*
 * Mutable pair of a session id and the id of one score category, set by the constructor and
 * changeable through the setters. toString quotes the session id and prints the int as it is.
 */
package com.renvenia.net.params;

public class ScoreDetailParam {

	private String sessionId;
	private int courseId; // 成绩分类id

	public ScoreDetailParam(String sessionId, int courseId) {
		this.sessionId = sessionId;
		this.courseId = courseId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public int getCourseId() {
		return courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	@Override
	public String toString() {
		return "ScoreDetailParam{" +
				"sessionId='" + sessionId + '\'' +
				", courseId=" + courseId +
				'}';
	}
}
