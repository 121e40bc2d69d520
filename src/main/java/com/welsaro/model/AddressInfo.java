/*
 * Holds one nearby tip-off as four strings: the poster's uid, latitude, longitude and text. Values
 * are stored exactly as set; nothing here parses or range-checks the coordinates.
 */
package com.welsaro.model;

/**
 * A nearby tip-off.
 */
public class AddressInfo {

	private String uid; // uid
	private String latitude; // latitude
	public String longitude; // longitude
	public String content; // content

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
