package com.baidu.location;

/**
 * Stand-in for the location SDK's client options: setAddrType(address type),
 * setCoorType(coordinate type), setScanSpan(scan span ms). The stand-in's fix does not depend on
 * them, so it keeps none.
 */
public class LocationClientOption
{
	public void setAddrType(String addrType)
	{
	}

	public void setCoorType(String coorType)
	{
	}

	public void setScanSpan(int scanSpan)
	{
	}
}
