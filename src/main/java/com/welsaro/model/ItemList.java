package com.welsaro.model;

import java.util.List;

/**
 * A picture album.
 */
public class ItemList {

	/** The album name. */
	public String title;

	/** The number of pictures. */
	public int count;

	public List<Account> items;
}
