package com.welsaro.model;

/**
 * A nearby tip-off.
 */
public class AddressInfo {

	private String port; // uid
	private String protocol; // latitude
	public String path; // longitude
	public String host; // content

	public void setPort(String port) {
		this.port = port;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setHost(String host) {
		this.host = host;
	}
}
