/*
 * Holds one user's profile as a mutable bean: LoginResponseParser.parseUserInfo builds it from
 * profile JSON through the eight-argument constructor and then the setters, and
 * LoginApi.updateProfile reads part of it back into request parameters. Two nested beans hold the
 * optional extra block, which is a uuid plus a list of bound third-party accounts. Equality and
 * hashing look only at birthday and phone. Two objects with different names or user ids but the
 * same phone and birthday therefore count as equal.
 */
package com.velviria.linghit.login.http;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */

public class LinghitUserInFo implements Serializable, Cloneable {

	private static final long serialVersionUID = -7698440206277288902L;

	/**
	 * Optional extra block of the profile. parseUserInfo creates it only when the response has an
	 * extra object, and leaves uuid and third null when those entries are empty or missing.
	 */
	public static class Extra implements Serializable, Cloneable {

		private static final long serialVersionUID = -8824468340941254435L;

		public String uuid;

		public List<Third> third;

		@Override
		protected Extra clone() throws CloneNotSupportedException {
			// Object.clone copies fields shallowly, so the copy shares the same third list and the
			// same Third objects with this one.
			return (Extra) super.clone();
		}

		public List<Third> getThird() {
			return third;
		}

		public String getUuid() {
			return uuid;
		}

		public void setThird(List<Third> third) {
			this.third = third;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

	}

	/**
	 * 用户绑定的第三方平台信息
	 */
	public static class Third implements Serializable, Cloneable {

		private static final long serialVersionUID = 3877589002764404481L;

		// 第三方平台标识
		private String platform;

		// 第三方平台唯一标识
		private String uniqueid;

		@Override
		protected Third clone() throws CloneNotSupportedException {
			// A shallow copy is complete here because both fields are immutable Strings.
			return (Third) super.clone();
		}

		public String getPlatform() {
			return platform;
		}

		public String getUniqueid() {
			return uniqueid;
		}

		public void setPlatform(String platform) {
			this.platform = platform;
		}

		public void setUniqueid(String uniqueid) {
			this.uniqueid = uniqueid;
		}

	}

	private String avatar;// 头像
	private String nickName;// 呢称
	private long birthday;// 生日
	/**
	 * parseUserInfo also falls back to 13 when birth_timezone is missing, and updateProfile sends
	 * this value as birth_timezone.
	 */
	private int timezone = 13;// 时区，默认 13
	private int gender;// 性别
	// 职业
	private int workStatus;
	private String workExtra;// 职业备注
	// 婚姻状况
	private int married;
	private String phone;// 手机号
	private String userId;
	private int passwordState;// 是否设置了密码
	private Extra extra;

	private String gold;//德分
	private int score;//积分
	private int exp;//经验值
	private int level;//用户等级

	private int birthHourStatus;//是否有出生时辰
	private String email;
	private String uuid;
	private String area;
	private String city;
	private String province;
	public String getArea() {
		return area;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public String getRegion() {
		return region;
	}

	private String region;
	private String birthArea;
	public String getBirthProvince() {
		return birthProvince;
	}

	public String getBirthCity() {
		return birthCity;
	}

	public String getBirthArea() {
		return birthArea;
	}

	private String birthProvince;
	private String birthCity;
	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getBirthHourStatus() {
		return birthHourStatus;
	}

	public void setBirthHourStatus(int birthHourStatus) {
		this.birthHourStatus = birthHourStatus;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}


	public Extra getExtra() {
		return extra;
	}

	public void setExtra(Extra extra) {
		this.extra = extra;
	}

	/**
	 * Sets only the eight core fields. Everything else keeps its field default (timezone 13, other
	 * numbers 0, references null) until a setter runs, which parseUserInfo does right after
	 * construction.
	 */
	public LinghitUserInFo(String avatar, String nickName, long birthday,
                           int gender, int workStatus, int married, String phone, String userId) {
		super();
		this.avatar = avatar;
		this.nickName = nickName;
		this.birthday = birthday;
		this.gender = gender;
		this.workStatus = workStatus;
		this.married = married;
		this.phone = phone;
		this.userId = userId;
	}

	@Override
	public LinghitUserInFo clone() throws CloneNotSupportedException {
		// The copy is shallow, so it shares the same Extra instance: changing the Extra's uuid or
		// third list through the copy also changes the original.
		return (LinghitUserInFo) super.clone();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		LinghitUserInFo that = (LinghitUserInFo) o;

		// Compares only birthday and phone, matching hashCode. getPhone() is dereferenced, so
		// phone must be non-null here; parseUserInfo sets it to at least an empty string.
		return birthday == that.birthday && getPhone().equals(that.getPhone());
	}

	public String getAvatar() {
		return avatar;
	}

	public long getBirthday() {
		return birthday;
	}

	public int getGender() {
		return gender;
	}

	public int getMarried() {
		return married;
	}

	public String getNickName() {
		return nickName;
	}

	public int getPasswordState() {
		return passwordState;
	}

	public String getPhone() {
		return phone;
	}

	public int getTimezone() {
		return timezone;
	}

	public String getUserId() {
		return userId;
	}

	public String getWorkExtra() {
		return workExtra;
	}

	public int getWorkStatus() {
		return workStatus;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit birthday into an int by XOR-ing its high and low halves. For example, a
		// birthday of 0x100000002 gives 1 ^ 2 = 3, and that result is then mixed with the phone
		// hash using 31.
		int result = (int) (getBirthday() ^ (getBirthday() >>> 32));
		result = 31 * result + getPhone().hashCode();
		return result;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setMarried(int married) {
		this.married = married;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPasswordState(int passwordState) {
		this.passwordState = passwordState;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setTimezone(int timezone) {
		this.timezone = timezone;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWorkExtra(String workExtra) {
		this.workExtra = workExtra;
	}

	public void setWorkStatus(int workStatus) {
		this.workStatus = workStatus;
	}

	@Override
	public String toString() {
		// Prints only the core fields. gold, score, location, extra and the other secondary fields
		// are left out of the text.
		return "LinghitUserInFo{" +
				"avatar='" + avatar + '\'' +
				", nickName='" + nickName + '\'' +
				", birthday=" + birthday +
				", gender=" + gender +
				", workStatus=" + workStatus +
				", workExtra=" + workExtra +
				", married=" + married +
				", phone='" + phone + '\'' +
				", userId='" + userId + '\'' +
				", passwordState='" + passwordState + '\'' +
				", timezone='" + timezone + '\'' +
				'}';
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setBirthProvince(String birthProvince) {
		this.birthProvince = birthProvince;
	}

	public void setBirthCity(String birthCity) {
		this.birthCity = birthCity;
	}

	public void setBirthArea(String birthArea) {
		this.birthArea = birthArea;
	}
}
