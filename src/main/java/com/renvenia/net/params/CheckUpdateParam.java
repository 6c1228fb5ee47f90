/*
 * Request body for an update check: the app's platform and the version name it runs, both set by
 * the constructor. Unlike AttendanceListParam, CommentDetailParam and ConsumptionRecordsParam, it
 * carries no session id.
 */
package com.renvenia.net.params;

public class CheckUpdateParam {

	private String platform; // android
	private String versionName; // 当前版本名

	public CheckUpdateParam(String platform, String versionName) {
		this.platform = platform;
		this.versionName = versionName;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override
	public String toString() {
		return "CheckUpdateParam{" +
				"platform='" + platform + '\'' +
				", versionName='" + versionName + '\'' +
				'}';
	}
}
