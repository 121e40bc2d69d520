package com.baidu.location;

/** Stand-in for the location SDK's listener: onReceiveLocation(fix) gets each fix; onReceivePoi is not called. */
public interface BDLocationListener
{
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
