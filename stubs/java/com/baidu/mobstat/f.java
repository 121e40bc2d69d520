package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's per-screen hooks (names as its callers write them): a(screen)
 * on resume, b(screen) on pause. It records nothing.
 */
public class f
{
	public static void a(Context context)
	{
	}

	public static void b(Context context)
	{
	}
}
