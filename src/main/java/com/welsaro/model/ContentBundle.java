package com.welsaro.model;

/**
 * Prefixes of cache keys. Never assigned, so every key starts with "null"; the sites that write
 * and read a key agree.
 */
public class ContentBundle {

	public String tags;
	public String comments;
	public String categories;
	public String products;
	public String keyPrefix;
	public String banners;
	public String history;
}
