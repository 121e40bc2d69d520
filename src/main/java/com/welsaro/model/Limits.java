package com.welsaro.model;

/**
 * The last confirmed e-paper date: year, month, day.
 */
public class Limits {

	public static int maxWidth;
	public static int maxHeight;
	public static int maxCount;
}
