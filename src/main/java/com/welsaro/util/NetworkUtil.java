/*
 * Static helpers for device state and request setup: storage mount, connectivity, screen width,
 * the app version name, and the version, device-id and signature parameters added to HTTP
 * requests.
 */
package com.welsaro.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;

import com.welsaro.AppContext;
import com.welsaro.UserPrefs;
import com.shifang.http.HttpRequest;

/**
 * 网络工具类
 * 
 * 
 */
public class NetworkUtil {

	public static String appVersion;

	/**
	 * 判断SD卡是否Mount
	 * 
	 * @return
	 */
	public static boolean isSdCardMounted() {
		// Storage mounted read-only is a different state and reports false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network yields null, which counts as unavailable.
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return (activeNetworkInfo != null && activeNetworkInfo.isAvailable());
	}

	/**
	 * 为请求添加公共参数（版本、IMEI、签名）
	 */
	public static boolean addCommonParams(HttpRequest request, Context context) {
		// 设置全局参数
		appVersion = getVersionName(context);
		request.addParam("version", appVersion);
		// The device id comes from the application singleton rather than the context argument;
		// appSecret is the lowercased signature of that id followed by SignUtil.secretKey.
		request.addParam("appImei", UserPrefs.getImei(AppContext
				.getInstance()));
		request.addParam("appSecret",
				SignUtil.signature(
						UserPrefs.getImei(AppContext.getInstance())
								+ SignUtil.secretKey).toLowerCase());

		return true;
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @param context
	 * @return width
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	/**
	 * 获取应用版本名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		StringBuilder versionName = new StringBuilder();
		try {
			PackageInfo pkg = context.getPackageManager().getPackageInfo(
					"com.welsaro", 0);
			// A failed package lookup throws before anything is appended, so the result is empty;
			// otherwise it is the versionName prefixed with v.
			versionName.append("v").append(pkg.versionName);
			if (TextUtils.isEmpty(versionName)) {
				return "";
			}
		} catch (Exception e) {
		}
		return versionName.toString();
	}
}
