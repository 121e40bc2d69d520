package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's settings: setSessionTimeOut(session timeout),
 * setLogSenderDelayed(log sending delay), setSendLogStrategy; and its per-screen hooks:
 * onResume(screen) on resume, onPause(screen) on pause. It records and sends nothing.
 */
public class StatService
{
	public static void setSessionTimeOut(int seconds)
	{
	}

	public static void setLogSenderDelayed(int seconds)
	{
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval,
			boolean wifiOnly)
	{
	}

	public static void onResume(Context context)
	{
	}

	public static void onPause(Context context)
	{
	}
}
