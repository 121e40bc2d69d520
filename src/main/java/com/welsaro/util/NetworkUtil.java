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
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @param vContext
	 * @return
	 */
	public static boolean isNetworkAvailable(Context vContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) vContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return (activeNetworkInfo != null && activeNetworkInfo.isAvailable());
	}

	/**
	 * 为请求添加公共参数（版本、IMEI、签名）
	 */
	public static boolean addCommonParams(HttpRequest request, Context mContext) {
		// 设置全局参数
		appVersion = getVersionName(mContext);
		request.addParam("version", appVersion);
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
	 * @param vContext
	 * @return width
	 */
	public static int getScreenWidth(Context vContext) {
		WindowManager wm = (WindowManager) vContext
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return width;
	}

	/**
	 * 获取应用版本名称
	 * 
	 * @param vContext
	 * @return
	 */
	public static String getVersionName(Context vContext) {
		StringBuilder appVersion = new StringBuilder();
		try {
			PackageInfo pkg = vContext.getPackageManager().getPackageInfo(
					"com.welsaro", 0);
			appVersion.append("v").append(pkg.versionName);
			if (TextUtils.isEmpty(appVersion)) {
				return "";
			}
		} catch (Exception e) {
		}
		return appVersion.toString();
	}
}
