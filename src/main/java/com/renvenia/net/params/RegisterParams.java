package com.renvenia.net.params;

/**
 * Body of the guardian registration. Unlike the other requests it carries no session id.
 */
public class RegisterParams {

	private String phone; // 监护人手机号
	private String name; // 监护人姓名
	private int studentId; // 扫码得到的学生id

	public RegisterParams(String phone, String name, int studentId) {
		this.phone = phone;
		this.name = name;
		this.studentId = studentId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStudentId() {
		return studentId;
	}

	public void setStudentId(int studentId) {
		this.studentId = studentId;
	}

	@Override
	public String toString() {
		return "RegisterParams{" +
				"phone='" + phone + '\'' +
				", name='" + name + '\'' +
				", studentId=" + studentId +
				'}';
	}
}
