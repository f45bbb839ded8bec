/*
 * Serializable profile of the signed-in user; UserHelper saves and reads it whole through the
 * cache and takes the id, token and nickname from it.
 */
package com.letv.autoapk.base.net;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private String userId;
	private String userName;
	private String userIcon;
	private String token;
	private String nickname;
	/**
	 * A long, 0 until set; its unit is decided by the code that fills it.
	 */
	private long birthday;
	/**
	 * Int code, 0 when never set.
	 */
	private int gender;
	private String phoneNumber;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public long getBirthday() {
		return birthday;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
