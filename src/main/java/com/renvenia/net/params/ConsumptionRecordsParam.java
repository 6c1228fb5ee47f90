/*
 * Request body for one page of a student's consumption records: session, student id, page index
 * and page size.
 */
package com.renvenia.net.params;

public class ConsumptionRecordsParam {

	private String sessionId;
	private int entityId; // 学生id
	private int pageIndex; // 页码，从0开始
	private int pageSize; // 每页条数

	/**
	 * Nothing is checked. Under the zero-based count in the field comment, pageIndex 2 with
	 * pageSize 20 skips the first 40 records (pages 0 and 1) and asks for the next 20.
	 */
	public ConsumptionRecordsParam(String sessionId, int entityId, int pageIndex, int pageSize) {
		this.sessionId = sessionId;
		this.entityId = entityId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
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

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public String toString() {
		return "ConsumptionRecordsParam{" +
				"sessionId='" + sessionId + '\'' +
				", entityId=" + entityId +
				", pageIndex=" + pageIndex +
				", pageSize=" + pageSize +
				'}';
	}
}
