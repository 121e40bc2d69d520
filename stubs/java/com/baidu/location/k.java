package com.baidu.location;

/**
 * Stand-in for the location SDK's client options (names as its callers write them): b(address
 * type), a(coordinate type), a(scan span ms). The stand-in's fix does not depend on them, so it
 * keeps none.
 */
public class k
{
	public void b(String addrType)
	{
	}

	public void a(String coorType)
	{
	}

	public void a(int scanSpan)
	{
	}
}
