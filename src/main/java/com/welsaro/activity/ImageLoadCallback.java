/*
 * Receives a loaded bitmap for an image view, plus caller-specific parameters.
 */
package com.welsaro.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

public abstract interface ImageLoadCallback
{
  public abstract void display(ImageView imageView, Bitmap bitmap, Object... params);
}
