package com.welsaro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * JPEG copies of the pictures picked for a report, and pictures read from the web.
 */
public class BitmapFiles {

	/** Where the copies are written. */
	public static String saveDir = Environment.getExternalStorageDirectory() + "/welsaro/photo/";

	/**
	 * Writes bitmap to saveDir + name + ".JPEG".
	 */
	public static void saveBitmap(Bitmap bitmap, String name) throws IOException {
		File dir = new File(saveDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(new File(saveDir, name + ".JPEG"));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * Deletes one copy, given by its file name.
	 */
	public static void deleteFile(String fileName) {
		new File(saveDir, fileName).delete();
	}

	/**
	 * Deletes every copy.
	 */
	public static void clear() {
		File[] files = new File(saveDir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			file.delete();
		}
	}

	/**
	 * Downloads and decodes the picture at url; null when that fails.
	 */
	public static Bitmap readBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
