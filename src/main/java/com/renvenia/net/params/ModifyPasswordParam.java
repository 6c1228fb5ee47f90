/*
 * Mutable holder for a password change: the session id plus the old and the new password. The
 * class checks nothing, so empty, blank or identical old and new values are kept exactly as given.
 * toString includes all three fields in single quotes.
 */
package com.renvenia.net.params;

public class ModifyPasswordParam {

	private String sessionId;
	private String oldPassword;
	private String newPassword;

	public ModifyPasswordParam(String sessionId, String oldPassword, String newPassword) {
		this.sessionId = sessionId;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	@Override
	public String toString() {
		return "ModifyPasswordParam{" +
				"sessionId='" + sessionId + '\'' +
				", oldPassword='" + oldPassword + '\'' +
				", newPassword='" + newPassword + '\'' +
				'}';
	}
}
