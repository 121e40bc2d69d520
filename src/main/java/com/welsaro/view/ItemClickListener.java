/*
 * Single-method callback that receives the int position of a clicked item.
 */
package com.welsaro.view;

public abstract interface ItemClickListener
{
  public abstract void onClick(int position);
}
