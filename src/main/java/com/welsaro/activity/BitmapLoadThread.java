package com.welsaro.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

/**
 * Bitmap图片加载
 * 
 */
class BitmapLoadThread extends Thread {
    final BitmapCache cache;
	private final boolean fromFile;
	private final String path;
	private final String photoPath;
	private final String key;
	private final ImageLoadCallback callback;
	private final ImageView imageView;
	Bitmap bitmap;

	BitmapLoadThread(BitmapCache cache, boolean fromFile, String path,
			String photoPath, String key, ImageLoadCallback callback,
			ImageView imageView) {
		this.cache = cache;
		this.fromFile = fromFile;
		this.path = path;
		this.photoPath = photoPath;
		this.key = key;
		this.callback = callback;
		this.imageView = imageView;
	}

	/**
	 * Tries the file path first and falls back to photoPath when that decode gives null. Exceptions
	 * are swallowed, and a null result is replaced by TestPicActivity.previewBitmap before caching.
	 */
	@Override
	public void run() {
		try {
			if (fromFile) {
				bitmap = BitmapFactory.decodeFile(path);
				if (bitmap == null) {
					bitmap = cache.decodeBitmap(photoPath);
				}
			} else {
				bitmap = cache.decodeBitmap(photoPath);
			}
		} catch (Exception e) {

		}
		if (bitmap == null) {
			bitmap = TestPicActivity.previewBitmap;
		}
		Log.e(cache.tag, "-------thumb------" + bitmap);
		cache.putBitmap(key, bitmap);
		// The callback is posted to cache.handler so display runs on that handler's thread, not on
		// this worker.
		if (callback != null) {
			cache.handler.post(new BitmapLoadCallbackRunnable(this, callback,
					imageView, photoPath));
		}
	}
}
