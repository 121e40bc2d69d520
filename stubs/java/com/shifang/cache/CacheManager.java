package com.shifang.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's cache library: string values that expire, kept on the device in one
 * SharedPreferences file (the value under its key, the expiry time in ms under key + "#expires").
 * The state lives in the file, so each getInstance hands out a light view of it.
 */
public class CacheManager
{
	private static final String EXPIRES = "#expires";

	private final SharedPreferences prefs;

	private CacheManager(Context context)
	{
		prefs = context.getApplicationContext().getSharedPreferences("shifang_cache", Context.MODE_PRIVATE);
	}

	public static CacheManager getInstance(Context context)
	{
		return new CacheManager(context);
	}

	public boolean contains(String key)
	{
		return get(key) != null;
	}

	/** The value, or null when absent or expired. */
	public String get(String key)
	{
		if (prefs.getLong(key + EXPIRES, 0) <= System.currentTimeMillis())
		{
			return null;
		}
		return prefs.getString(key, null);
	}

	public void put(String key, String value, long ttlMs)
	{
		prefs.edit().putString(key, value).putLong(key + EXPIRES, System.currentTimeMillis() + ttlMs).commit();
	}

	public void remove(String key)
	{
		prefs.edit().remove(key).remove(key + EXPIRES).commit();
	}
}
