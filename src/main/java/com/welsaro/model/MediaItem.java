package com.welsaro.model;

/**
 * An e-paper issue.
 */
public class MediaItem {

	public String name; // eid
	public String url; // img_file
	public String path; // idate
	public String size; // url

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
