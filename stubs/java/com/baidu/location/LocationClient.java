package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for the location SDK's client: registerLocationListener(listener) registers a
 * listener, setLocOption(option) takes the options (the fix does not depend on them), start()
 * starts, isStarted() tells whether started, stop() stops.
 * requestLocation() requests a fix: one fix is posted to the main looper and handed to each
 * listener's onReceiveLocation(fix).
 * The fix comes from the system properties location.latitude and location.longitude (type 61);
 * without both, the fix has type 62 and coordinates 4.9E-324, as the SDK reports a failed fix.
 */
public class LocationClient
{
	private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context)
	{
	}

	public void registerLocationListener(BDLocationListener listener)
	{
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option)
	{
	}

	public void start()
	{
		started = true;
	}

	public boolean isStarted()
	{
		return started;
	}

	public void stop()
	{
		started = false;
	}

	public void requestLocation()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				BDLocation fix = fix();
				for (BDLocationListener listener : listeners)
					listener.onReceiveLocation(fix);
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
