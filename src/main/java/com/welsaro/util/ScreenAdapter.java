/*
 * Maps a screen width in pixels to padding: 25 for 320–479, stepping up to 40 for 720–1079, 65
 * from 1080 up, and 55 below 320.
 */
package com.welsaro.util;

public class ScreenAdapter
{
	public static int getPaddingForWidth(int screenWidth)
	{
		int padding = 55;
		if (320 <= screenWidth && screenWidth < 480)
		{
			padding = 25;
		}
		else if (480 <= screenWidth && screenWidth < 540)
		{
			padding = 30;
		}
		else if (540 <= screenWidth && screenWidth < 720)
		{
			padding = 35;
		}
		else if (720 <= screenWidth && screenWidth < 1080)
		{
			padding = 40;
		}
		else if (screenWidth >= 1080)
		{
			padding = (screenWidth > 55) ? 65 : 0;
		}

		return padding;
	}
}
