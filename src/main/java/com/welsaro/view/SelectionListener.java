package com.welsaro.view;

public abstract interface SelectionListener
{
  public abstract void onSelected(String paramString1, String paramString2);
}
