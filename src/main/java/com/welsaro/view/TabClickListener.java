/*
 * Single-method callback that receives the int index of a clicked tab.
 */
package com.welsaro.view;

public abstract interface TabClickListener
{
  public abstract void onClick(int index);
}
