/*
 * Holds one unique-number string as a request parameter, set through the constructor or setter and
 * printed in quotes by toString.
 */
package com.renvenia.net.params;

public class GetRegisterMsgParams {

	private String uniseq; // 唯一编号

	public GetRegisterMsgParams(String uniseq) {
		this.uniseq = uniseq;
	}

	public String getUniseq() {
		return uniseq;
	}

	public void setUniseq(String uniseq) {
		this.uniseq = uniseq;
	}

	@Override
	public String toString() {
		return "GetRegisterMsgParams{" +
				"uniseq='" + uniseq + '\'' +
				'}';
	}
}
