package com.welsaro.model;

/**
 * A news channel.
 */
public class SettingsInfo {

	public String nickname; // flag
	public String signature; // mid
	public String region; // category_name
	public String birthday; // cid
	private String theme; // next page number to request
	private String language; // create_time of the first page

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
