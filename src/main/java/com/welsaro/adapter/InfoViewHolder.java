/*
 * Holds one message row's title, content and flag views for reuse.
 */
package com.welsaro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InfoViewHolder
{
  TextView title;
  TextView subtitle;
  ImageView icon;
}
