/*
 * Holds one row's cover image, subject, content and status badge views for reuse.
 */
package com.welsaro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

 class MovingViewHolder
{
  
 MovingViewHolder(MovingListAdapter adapter) {
	this.adapter = adapter;
  }
ImageView icon;
  TextView title;
  TextView subtitle;
  TextView badge;
  final MovingListAdapter adapter;  
}
