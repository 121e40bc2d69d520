/*
 * Holds one news row's views; the title's tag refers back to this holder for NewsLayoutListener.
 */
package com.welsaro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.welsaro.view.LayoutedTextView;

class NewsViewHolder
{
  public ImageView image;
  public LayoutedTextView title;
  public TextView badge;
  public TextView subtitle;

  public NewsViewHolder()
  {
  }
}
