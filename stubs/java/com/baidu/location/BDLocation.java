package com.baidu.location;

/**
 * Stand-in for the location SDK's fix: latitude, longitude and the fix type getLocType() (61 = a fix was
 * set, 62 = no fix, with both coordinates 4.9E-324).
 */
public class BDLocation
{
	private final double latitude;
	private final double longitude;
	private final int locType;

	BDLocation(double latitude, double longitude, int locType)
	{
		this.latitude = latitude;
		this.longitude = longitude;
		this.locType = locType;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public int getLocType()
	{
		return locType;
	}
}
