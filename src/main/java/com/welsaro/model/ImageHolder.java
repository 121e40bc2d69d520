package com.welsaro.model;

import android.widget.ImageView;

/**
 * App-wide flags and views of the home screen.
 */
public class ImageHolder {

	/** 1 while the red badge (unread messages) is pending. */
	public static int redDotPending;

	/** The number of unread messages. */
	public static int unreadCount;

	public static int width;

	public static int index;

	/** The red dot on the home screen. */
	public static ImageView redDotView;

	/** The user's picture on the home screen. */
	public static ImageView headImageView;
}
