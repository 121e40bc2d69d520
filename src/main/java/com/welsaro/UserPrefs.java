package com.welsaro;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The signed-in user and a few app flags, kept in the preferences file "config". Strings are ""
 * when unset; loginStatus is "0" (logged out) when unset, "1" Weibo, "2" QQ.
 */
public class UserPrefs {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	private static String get(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	private static void set(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getUid(Context context) {
		return get(context, "uid");
	}

	public static void setUid(Context context, String value) {
		set(context, "uid", value);
	}

	public static String getAppToken(Context context) {
		return get(context, "appToken");
	}

	public static void setAppToken(Context context, String value) {
		set(context, "appToken", value);
	}

	public static String getUserPhone(Context context) {
		return get(context, "mobile");
	}

	public static void setUserPhone(Context context, String value) {
		set(context, "mobile", value);
	}

	public static String getUsername(Context context) {
		return get(context, "nick_name");
	}

	public static void setUsername(Context context, String value) {
		set(context, "nick_name", value);
	}

	public static String getHeadUrl(Context context) {
		return get(context, "avatar");
	}

	public static void setHeadUrl(Context context, String value) {
		set(context, "avatar", value);
	}

	public static void setGender(Context context, String value) {
		set(context, "gender", value);
	}

	public static String getLoginStatus(Context context) {
		return prefs(context).getString("registe_oauth_type", "0");
	}

	public static void setLoginStatus(Context context, String value) {
		set(context, "registe_oauth_type", value);
	}

	/** "1" when a Weibo account is bound, "0" when not. */
	public static String getWeiboUid(Context context) {
		return get(context, "weibo_uid");
	}

	public static void setWeiboUid(Context context, String value) {
		set(context, "weibo_uid", value);
	}

	/** "1" when a QQ account is bound, "0" when not. */
	public static String getQqUid(Context context) {
		return get(context, "qq_uid");
	}

	public static void setQqUid(Context context, String value) {
		set(context, "qq_uid", value);
	}

	public static String getWeiboOauthUid(Context context) {
		return get(context, "weibo_oauth_uid");
	}

	public static void setWeiboOauthUid(Context context, String value) {
		set(context, "weibo_oauth_uid", value);
	}

	public static String getWeiboToken(Context context) {
		return get(context, "weibo_token");
	}

	public static void setWeiboToken(Context context, String value) {
		set(context, "weibo_token", value);
	}

	public static String getWeiboExpireTime(Context context) {
		return get(context, "weibo_expire_time");
	}

	public static void setWeiboExpireTime(Context context, String value) {
		set(context, "weibo_expire_time", value);
	}

	/** The QQ OAuth uid, "0" when there is none. */
	public static String getQqOauthUidOrZero(Context context) {
		String uid = get(context, "qq_oauth_uid");
		return TextUtils.isEmpty(uid) ? "0" : uid;
	}

	/** Stores the QQ OAuth uid. */
	public static void setQqOauthUid(Context context, String value) {
		set(context, "qq_oauth_uid", value);
	}

	/** The QQ token. */
	public static String getQqToken(Context context) {
		return get(context, "qq_token");
	}

	public static void setQqToken(Context context, String value) {
		set(context, "qq_token", value);
	}

	public static String getQqExpireTime(Context context) {
		return get(context, "qq_expire_time");
	}

	public static void setQqExpireTime(Context context, String value) {
		set(context, "qq_expire_time", value);
	}

	/** 1 when the guide pages show at the next start; 1 on a fresh install. */
	public static int getFirstRunning(Context context) {
		return prefs(context).getInt("firstRunning", 1);
	}

	public static void setFirstRunning(Context context, int value) {
		prefs(context).edit().putInt("firstRunning", value).commit();
	}

	/** The aids already notified, each followed by ",". */
	public static String getAid(Context context) {
		return get(context, "aid");
	}

	public static void setAid(Context context, String value) {
		set(context, "aid", value);
	}

	/** The last splash image URL. */
	public static String getImageUrl(Context context) {
		return get(context, "imageUrl");
	}

	public static void setImageUrl(Context context, String value) {
		set(context, "imageUrl", value);
	}

	/**
	 * Drops the signed-in user's data and marks the app logged out.
	 */
	public static void logout(Context context) {
		prefs(context).edit().remove("uid").remove("appToken").remove("mobile")
				.remove("nick_name").remove("avatar").remove("gender")
				.remove("weibo_uid").remove("qq_uid").remove("weibo_oauth_uid")
				.remove("weibo_token").remove("weibo_expire_time").remove("qq_oauth_uid")
				.remove("qq_token").remove("qq_expire_time")
				.putString("registe_oauth_type", "0").commit();
	}

	/**
	 * The device id, or ANDROID_ID when the phone does not give one, or "".
	 */
	public static String getImei(Context context) {
		String imei = null;
		try {
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(imei)) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei == null ? "" : imei;
	}
}
