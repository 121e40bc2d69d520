package com.welsaro.util;

import android.content.Context;

import java.util.HashMap;

public class LocationHelper
{
	com.baidu.location.e locationClient = null;
	// 收到定位结果时逐个通知的回调
	HashMap callbacks = null;

	private static LocationHelper instance;
	private Context context;

	private LocationHelper(Context context)
	{
		this.context = context.getApplicationContext();
		callbacks = new HashMap();

		locationClient = new com.baidu.location.e(this.context);
		locationClient.b(new LocationReceiver(this));

		com.baidu.location.k option = new com.baidu.location.k();
		option.b("all");
		option.a("bd09ll");
		option.a(5000);
		locationClient.a(option);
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
			locationClient.d();
			locationClient.b();
		}
	}

	public void setListener(LocationCallback callback)
	{
		callbacks.clear();
		callbacks.put("", callback);
	}

	public boolean isLocating()
	{
		return locationClient != null && locationClient.c();
	}
}
