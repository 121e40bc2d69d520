/*
 * Converts between epoch milliseconds and "yyyy-MM-dd HH:mm:ss" text in the device's default time
 * zone, and checks whether the WeChat or QQ package is installed. Formatting drops milliseconds,
 * so a round trip keeps whole seconds only. ShareHelper uses parseTimestamp for the Sina session
 * expiry.
 */
package com.welsaro.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemUtil
{

	private static String logTag = "SystemUtil";

	/**
	 * 解析
	 * 将 string 转换成时间戳
	 */

	public static long parseTimestamp(String time)
	{

		// A new formatter on each call means no SimpleDateFormat instance, which is not
		// thread-safe, is shared between calls.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date = null;

		try
		{

			date = simpleDateFormat.parse(time);

		}
		catch (Exception e)
		{

			e.printStackTrace();
			// an unreadable or empty time counts as none
			return 0;

		}

		Log.i(logTag, "" + date.getTime());
		// In UTC, "1970-01-01 00:00:01" gives 1000.
		return date.getTime();
	}

	public static String formatTimestamp(long time)
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date = new Date(time);
		String dateString = simpleDateFormat.format(date);
		Log.i(logTag, "" + dateString);
		return dateString;
	}

	/**
	 * 测试当前系统是否安装了微信应用
	 */
	public static boolean isWeChatInstalled(Context context)
	{
		boolean installed = false;

		try
		{
			// getApplicationInfo throws NameNotFoundException for an absent package, which leaves
			// installed false; GET_UNINSTALLED_PACKAGES also matches packages that were
			// uninstalled but kept their data.
			if (context.getPackageManager().getApplicationInfo("com.tencent.mm", PackageManager.GET_UNINSTALLED_PACKAGES) != null)
			{
				installed = true;
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return installed;
	}

	/**
	 * 测试当前系统是否安装了QQ应用
	 */
	public static boolean isQqInstalled(Context context)
	{
		boolean installed = false;

		try
		{
			// The same lookup as for WeChat, but for the QQ package.
			if (context.getPackageManager().getApplicationInfo("com.tencent.mobileqq", PackageManager.GET_UNINSTALLED_PACKAGES) != null)
			{
				installed = true;
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return installed;
	}

}
