package com.welsaro;

import android.os.Environment;

/**
 * Storage directories and download pages.
 */
public class DownloadPaths {

	/** Images (share icons). */
	public static String picDir = Environment.getExternalStorageDirectory() + "/welsaro/image/";

	/** Downloaded APKs. */
	public static String appDir = Environment.getExternalStorageDirectory() + "/welsaro/apk/";

	/** Opened when WeChat is missing. */
	public static String wechatDownloadUrl = "http://www.newsportal.example/download/wechat.html";

	/** Opened when QQ is missing. */
	public static String qqDownloadUrl = "http://www.newsportal.example/download/qq.html";
}
