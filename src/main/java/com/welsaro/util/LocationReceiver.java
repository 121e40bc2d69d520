/*
 * Registered by LocationHelper on its client. On each result it stops the client, so one
 * startLocating call gives one fix, then passes the fix to every stored callback.
 */
package com.welsaro.util;

import java.util.Set;

class LocationReceiver implements com.baidu.location.BDLocationListener
{
	private final LocationHelper owner;

	LocationReceiver(LocationHelper locationHelper)
	{
		this.owner = locationHelper;
	}

	public void onReceiveLocation(com.baidu.location.BDLocation location)
	{
		owner.locationClient.stop();

		if (!owner.callbacks.isEmpty())
			for (String key : (Set<String>) owner.callbacks.keySet())
				((LocationCallback) owner.callbacks.get(key)).onLocation(location);
	}

	@Override
	public void onReceivePoi(com.baidu.location.BDLocation location)
	{

	}
}
