/*
 * Mutable holder for the five strings of a login request. Unlike the parameter classes that carry
 * a session id, it has only the credentials, the platform, the push registration id and a device
 * identifier. SystemInfoUtils.getDeviceUuid returns a java.util.UUID, so that value has to become
 * a String before it fits deviceUuid.
 */
package com.renvenia.net.params;

public class LoginParam {

	private String phone;
	private String password;
	private String platform; // android
	private String registrationId; // 推送注册id
	private String deviceUuid; // 设备唯一标识

	/**
	 * Arguments are phone, password, platform, registration id and device id, in that order. All
	 * five are Strings, so swapping two of them still compiles.
	 */
	public LoginParam(String phone, String password, String platform, String registrationId, String deviceUuid) {
		this.phone = phone;
		this.password = password;
		this.platform = platform;
		this.registrationId = registrationId;
		this.deviceUuid = deviceUuid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public String getDeviceUuid() {
		return deviceUuid;
	}

	public void setDeviceUuid(String deviceUuid) {
		this.deviceUuid = deviceUuid;
	}

	@Override
	public String toString() {
		return "LoginParam{" +
				"phone='" + phone + '\'' +
				", password='" + password + '\'' +
				", platform='" + platform + '\'' +
				", registrationId='" + registrationId + '\'' +
				", deviceUuid='" + deviceUuid + '\'' +
				'}';
	}
}
