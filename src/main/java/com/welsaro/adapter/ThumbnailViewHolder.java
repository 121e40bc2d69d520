/*
 * Holds one grid cell's image, check mark and label views, reused through the cell's tag.
 */
package com.welsaro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ThumbnailViewHolder
{

  ThumbnailViewHolder(ThumbnailAdapter adapter) {
	this.adapter = adapter;
}
ImageView thumbnail;
ImageView checkMark;
TextView label;
final ThumbnailAdapter adapter;
}
