/*
 * Single-method callback that receives one int index, the selected one.
 */
package com.welsaro.view;

public abstract interface IndexSelectedListener
{
  public abstract void onIndexSelected(int index);
}
