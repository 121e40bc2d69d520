package com.welsaro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class DeviceUtil {

	/**
	 * 1 when the guide pages should show at the next start: on the first start and on the first
	 * start after a version change (the last seen versionCode is kept in "config"). 0 otherwise.
	 */
	public static int getRunningFlag(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (prefs.getInt("versionCode", -1) == versionCode) {
			return 0;
		}
		prefs.edit().putInt("versionCode", versionCode).commit();
		return 1;
	}
}
