package com.welsaro.model;

/**
 * A stored e-paper date; 0 when none.
 */
public class DateYear {

	public static int years;
	public static int months;
	public static int days;
}
