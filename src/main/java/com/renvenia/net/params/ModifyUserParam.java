/*
 * Bundles a session id with a ModifyUser object so both travel as one parameter object; toString
 * embeds that object's own toString output.
 */
package com.renvenia.net.params;

import com.renvenia.domain.ModifyUser;

public class ModifyUserParam {

	private String sessionId;
	/**
	 * The field stores a reference, so later changes to the ModifyUser that was passed in are
	 * visible here.
	 */
	private ModifyUser info;

	public ModifyUserParam(String sessionId, ModifyUser info) {
		this.sessionId = sessionId;
		this.info = info;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public ModifyUser getInfo() {
		return info;
	}

	public void setInfo(ModifyUser info) {
		this.info = info;
	}

	@Override
	public String toString() {
		return "ModifyUserParam{" +
				"sessionId='" + sessionId + '\'' +
				", info=" + info +
				'}';
	}
}
