package com.shifang.log;

import android.util.Log;

/** Stand-in for the maker's log library: writes to android.util.Log. */
public class LogUtil
{
	public static void log(String tag, String msg)
	{
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg)
	{
		Log.d(tag, msg);
	}
}
