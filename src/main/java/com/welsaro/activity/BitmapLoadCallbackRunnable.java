/*
 * Delivers a finished bitmap load to its callback by passing it the target view, the load thread's
 * bitmap and the photo path. thread.bitmap is read only when run executes, so this must be posted
 * after the thread has assigned it.
 */
package com.welsaro.activity;

import android.widget.ImageView;

/**
 * Bitmap图片加载回调
 * 
 */
class BitmapLoadCallbackRunnable implements Runnable {
	final BitmapLoadThread thread;
	private final ImageLoadCallback callback;
	private final ImageView imageView;
	private final String photoPath;

	BitmapLoadCallbackRunnable(BitmapLoadThread thread,
			ImageLoadCallback callback, ImageView imageView, String photoPath) {
		this.thread = thread;
		this.callback = callback;
		this.imageView = imageView;
		this.photoPath = photoPath;
	}

	@Override
	public void run() {
		callback.display(imageView, thread.bitmap, photoPath);
	}
}
