/*
 * Single-method callback that receives the int position that was selected.
 */
package com.welsaro.view;

public abstract interface PositionListener
{
  public abstract void onPositionSelected(int position);
}
