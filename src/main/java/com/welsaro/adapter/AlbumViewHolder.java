/*
 * Caches the four child views of one album row so reused rows skip findViewById.
 */
package com.welsaro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder
{

  AlbumViewHolder(AlbumAdapter adapter) {
	this.adapter = adapter;
}
ImageView thumbnail;
ImageView overlay;
TextView nameView;
TextView countView;
final AlbumAdapter adapter;
}
