package com.welsaro.model;

/**
 * An e-paper issue.
 */
public class MediaItem {

	private String name; // eid
	private String url; // img_file
	private String path; // idate
	private String size; // url

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
