/*
 * Receives each location fix that LocationReceiver passes on.
 */
package com.welsaro.util;

public interface LocationCallback
{
	void onLocation(com.baidu.location.BDLocation location);
}
