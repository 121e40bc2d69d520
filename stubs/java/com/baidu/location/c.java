package com.baidu.location;

/** Stand-in for the location SDK's listener (names as its callers write them): a(fix) gets each fix; b is not called. */
public interface c
{
	void a(BDLocation location);

	void b(BDLocation location);
}
