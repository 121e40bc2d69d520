/*
 * A lazily created singleton wraps one Baidu LocationClient that is bound to the application
 * context and set for full address, bd09ll coordinates and a 5000 ms scan span. startLocating
 * starts the client and requests a fix. LocationReceiver then stops the client and passes the fix
 * to the callback stored by setListener.
 */
package com.welsaro.util;

import android.content.Context;

import java.util.HashMap;

public class LocationHelper
{
	com.baidu.location.LocationClient locationClient = null;
	// 收到定位结果时逐个通知的回调
	HashMap callbacks = null;

	private static LocationHelper instance;
	private Context context;

	private LocationHelper(Context context)
	{
		this.context = context.getApplicationContext();
		callbacks = new HashMap();

		locationClient = new com.baidu.location.LocationClient(this.context);
		locationClient.registerLocationListener(new LocationReceiver(this));

		com.baidu.location.LocationClientOption option = new com.baidu.location.LocationClientOption();
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
	}

	public static LocationHelper getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new LocationHelper(context);
		}
		return instance;
	}

	public void startLocating()
	{
		if (!isLocating())
		{
			locationClient.start();
			locationClient.requestLocation();
		}
	}

	public void setListener(LocationCallback callback)
	{
		// Clearing first keeps at most one callback, and the fixed key makes each new listener
		// replace the old one.
		callbacks.clear();
		callbacks.put("", callback);
	}

	public boolean isLocating()
	{
		return locationClient != null && locationClient.isStarted();
	}
}
