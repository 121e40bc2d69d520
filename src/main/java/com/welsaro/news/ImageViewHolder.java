/*
 * Keeps one row's cover and date views so recycled rows skip findViewById.
 */
package com.welsaro.news;

import android.widget.ImageView;
import android.widget.TextView;

class ImageViewHolder {

	ImageView image;
	TextView date;
	final ImageListAdapter adapter;

	ImageViewHolder(ImageListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
