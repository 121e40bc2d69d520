package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for ShareSDK's per-platform account store: kept in SharedPreferences
 * ("sharesdk_" + platform name). getExpiresTime and putExpiresIn hold an absolute time in ms.
 */
public class PlatformDb
{
	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName)
	{
		prefs = context.getApplicationContext().getSharedPreferences("sharesdk_" + platformName,
				Context.MODE_PRIVATE);
	}

	public String getUserId()
	{
		return prefs.getString("userId", "");
	}

	public String getToken()
	{
		return prefs.getString("token", "");
	}

	public String getUserName()
	{
		return prefs.getString("userName", "");
	}

	/** "m", "f", or anything else for not given. */
	public String getUserGender()
	{
		return prefs.getString("userGender", "");
	}

	public String getUserIcon()
	{
		return prefs.getString("userIcon", "");
	}

	public long getExpiresTime()
	{
		return prefs.getLong("expiresTime", 0);
	}

	public void putUserId(String userId)
	{
		put("userId", userId);
	}

	public void putToken(String token)
	{
		put("token", token);
	}

	public void putExpiresIn(long expiresTime)
	{
		prefs.edit().putLong("expiresTime", expiresTime).commit();
	}

	void put(String key, String value)
	{
		prefs.edit().putString(key, value).commit();
	}

	void clear()
	{
		prefs.edit().clear().commit();
	}
}
