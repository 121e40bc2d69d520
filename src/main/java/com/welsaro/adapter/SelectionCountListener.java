/*
 * Notified with the new number of selected items after each selection change.
 */
package com.welsaro.adapter;

public abstract interface SelectionCountListener
{
  public abstract void onSelectionChanged(int count);
}
