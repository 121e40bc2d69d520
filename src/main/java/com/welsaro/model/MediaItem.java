/*
 * Holds one e-paper issue as four strings: its id, image file, issue date and URL. Each field has
 * a plain getter and setter that store and return values unchanged.
 */
package com.welsaro.model;

/**
 * An e-paper issue.
 */
public class MediaItem {

	private String eid; // eid
	private String imgFile; // img_file
	private String idate; // idate
	private String url; // url

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getImgFile() {
		return imgFile;
	}

	public void setImgFile(String imgFile) {
		this.imgFile = imgFile;
	}

	public String getIdate() {
		return idate;
	}

	public void setIdate(String idate) {
		this.idate = idate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
