package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for the location SDK's client (names as its callers write them): b(listener) registers
 * a listener, a(option) takes the options (the fix does not depend on them), d() starts, c()
 * tells whether started, e() stops.
 * b() requests a fix: one fix is posted to the main looper and handed to each listener's a(fix).
 * The fix comes from the system properties location.latitude and location.longitude (type 61);
 * without both, the fix has type 62 and coordinates 4.9E-324, as the SDK reports a failed fix.
 */
public class e
{
	private final ArrayList<c> listeners = new ArrayList<c>();
	private boolean started;

	public e(Context context)
	{
	}

	public void b(c listener)
	{
		listeners.add(listener);
	}

	public void a(k option)
	{
	}

	public void d()
	{
		started = true;
	}

	public boolean c()
	{
		return started;
	}

	public void e()
	{
		started = false;
	}

	public void b()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				BDLocation fix = fix();
				for (c listener : listeners)
					listener.a(fix);
			}
		});
	}

	private static BDLocation fix()
	{
		String latitude = System.getProperty("location.latitude");
		String longitude = System.getProperty("location.longitude");
		if (latitude == null || longitude == null)
			return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, 62);
		return new BDLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 61);
	}
}
