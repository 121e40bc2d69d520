/*
 * Supplies the currently displayed View and the View at any int position.
 */
package com.welsaro.view;

import android.view.View;

public abstract interface ViewProvider
{
  public abstract View getCurrentView();

  public abstract View getViewAt(int position);
}
