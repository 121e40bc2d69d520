/*
 * Single-method callback that is handed a TextView to fill or configure.
 */
package com.welsaro.view;

import android.widget.TextView;

public abstract interface TextViewBinder
{
  public abstract void bindText(TextView textView);
}
