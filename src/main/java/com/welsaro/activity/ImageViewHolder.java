/*
 * Keeps a grid cell's ImageView so getView can reuse it through the view tag without calling
 * findViewById again.
 */
package com.welsaro.activity;

import android.widget.ImageView;

/**
 * 列表项的视图
 * 
 */
public class ImageViewHolder {
    final TestDetailImageAdapter adapter;
    public ImageView image;

    public ImageViewHolder(TestDetailImageAdapter adapter) {
        this.adapter = adapter;
    }
}
