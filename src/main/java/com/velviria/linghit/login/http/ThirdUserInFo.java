/*
 * Holds a user profile obtained from a third-party authorization: platform code, token, openid,
 * nickname, gender and avatar. Each field has a plain getter and setter with no checks. Values are
 * stored exactly as set, so an unset field stays 0 or null.
 */
package com.velviria.linghit.login.http;

/**
 * 第三方平台授权得到的用户信息
 */
public class ThirdUserInFo {

	private int platform;// 平台：1 微信，2 QQ
	private String token;// 平台授权token
	private String openid;// 平台用户唯一标识
	private String nickName;// 呢称
	private String gender;// 性别："1" 男，"0" 其他
	private String avatar;// 头像

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
