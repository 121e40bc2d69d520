package com.welsaro.util;

import java.util.Set;

class LocationReceiver implements com.baidu.location.c
{
	private final LocationHelper owner;

	LocationReceiver(LocationHelper locationHelper)
	{
		this.owner = locationHelper;
	}

	public void a(com.baidu.location.BDLocation location)
	{
		owner.locationClient.e();

		if (!owner.callbacks.isEmpty())
			for (String key : (Set<String>) owner.callbacks.keySet())
				((LocationCallback) owner.callbacks.get(key)).onLocation(location);
	}

	@Override
	public void b(com.baidu.location.BDLocation arg0)
	{

	}
}
