/*
 * Holds the image view of one grid cell so that a recycled cell skips the findViewById lookup.
 */
package com.welsaro.activity;

import android.widget.ImageView;

public class ImageGridViewHolder {
    public ImageView imageView;
    final ImageGridAdapter adapter;

    public ImageGridViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
