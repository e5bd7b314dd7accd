/*
 * Immutable result of an SMS verification-code request, built from five values in one constructor
 * call. Only msg is exposed by a getter.
 */
package com.velviria.linghit.login.http;

/**
 * 发送短信验证码的结果；msg 不为空时服务器要求图形验证码
 */
public class VerifyModel {

	private final String taskId;
	private final String phone;
	private final boolean status;
	private final String code;
	private final String msg;

	public VerifyModel(String taskId, String phone, boolean status, String code, String msg) {
		this.taskId = taskId;
		this.phone = phone;
		this.status = status;
		this.code = code;
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		// The text includes the phone number and code, so it carries those values wherever it is
		// logged.
		return "VerifyModel{" +
				"taskId='" + taskId + '\'' +
				", phone='" + phone + '\'' +
				", status=" + status +
				", code='" + code + '\'' +
				", msg='" + msg + '\'' +
				'}';
	}
}
