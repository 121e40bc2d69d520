/*
 * Callback for a click on an item view at a given position.
 */
package com.welsaro.adapter;

import android.view.View;

public abstract interface ItemClickListener
{
  public abstract void onItemClick(View view, int position);
}
