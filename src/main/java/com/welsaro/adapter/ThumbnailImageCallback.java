/*
 * Draws a loaded bitmap only if the image view and bitmap are non-null and params[0], the image
 * key, equals the view's current tag; otherwise it logs under the adapter's logTag and leaves the
 * view unchanged.
 */
package com.welsaro.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.welsaro.activity.ImageLoadCallback;

class ThumbnailImageCallback implements ImageLoadCallback
{

  ThumbnailImageCallback(ThumbnailAdapter adapter) {
	this.adapter = adapter;
  }

  @Override
  public void display(ImageView imageView, Bitmap bitmap, Object... params) {
    if ((imageView != null) && (bitmap != null)) {
      String url = (String)params[0];
      if ((url != null) && (url.equals(imageView.getTag()))) {
        imageView.setImageBitmap(bitmap);
      } else {
        Log.e(adapter.logTag, "callback, bmp not match");
      }
    }
    else
      Log.e(adapter.logTag, "callback, bmp null");
  }

  final ThumbnailAdapter adapter;
}
