/*
 * Holds one set of login tokens as filled in by LoginResponseParser.parseTokenModel. Because it is
 * Serializable, it can be stored and restored as a single object.
 */
package com.velviria.linghit.login.http;

import android.provider.BaseColumns;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing BaseColumns only inherits the _ID and _COUNT constants, which no code here uses.
 */
public class TokenModel implements BaseColumns, Serializable {

	private static final long serialVersionUID = 5980656799735029264L;

	private long loginTime;// 登录时间，保存登录结果时自动填充
	private String accessToken; // 返回access_token，认证当前用户
	/**
	 * Stored exactly as received in expire_in, with no unit conversion. loginTime, by contrast, is
	 * in milliseconds from System.currentTimeMillis via addLoginTime.
	 */
	private long expireTime;// access_token过期时间

	// 刷新令牌;当access_token过期，使用refresh_token重新获取access_token
	private String refreshToken;
	/**
	 * Null when the response had no scope array or an empty one.
	 */
	private List<String> scope;// 用户权限范围

	public String getAccessToken() {
		return accessToken;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public List<String> getScope() {
		return scope;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setScope(List<String> scope) {
		this.scope = scope;
	}

	@Override
	public String toString() {
		return "TokenModel{" +
				"loginTime=" + loginTime +
				", accessToken='" + accessToken + '\'' +
				", expireTime=" + expireTime +
				", refreshToken='" + refreshToken + '\'' +
				", scope=" + scope +
				'}';
	}
}
