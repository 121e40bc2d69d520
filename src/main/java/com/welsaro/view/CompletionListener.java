/*
 * Single-method callback that takes no arguments and returns nothing, used to signal completion.
 */
package com.welsaro.view;

public abstract interface CompletionListener
{
  public abstract void onComplete();
}
