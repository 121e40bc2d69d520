package com.welsaro.model;

import java.io.Serializable;

/**
 * A picture of an album.
 */
public class Account implements Serializable {

	/** The thumbnail path, null when there is none. */
	public String thumbnailPath;

	/** The picture path. */
	public String imagePath;

	/** Selected. */
	public boolean selected;
}
