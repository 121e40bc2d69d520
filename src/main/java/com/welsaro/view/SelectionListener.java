/*
 * Callback that receives a chosen item's url and title; ViewLeftRightItemListener calls it.
 */
package com.welsaro.view;

public abstract interface SelectionListener
{
  public abstract void onSelected(String url, String title);
}
