package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's settings (names as its callers write them): b(session
 * timeout), a(log sending delay), setSendLogStrategy; and its per-screen hooks: onResume(screen)
 * on resume, onPause(screen) on pause. It records and sends nothing.
 */
public class StatService
{
	public static void b(int seconds)
	{
	}

	public static void a(int seconds)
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
