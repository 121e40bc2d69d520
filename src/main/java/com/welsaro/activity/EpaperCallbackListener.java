/*
 * Each selection's value, with its type ignored, is passed to EpaperActivity.handleSelection
 * together with the activity's dateSwitcher.
 */
package com.welsaro.activity;

import com.welsaro.view.SelectionListener;

class EpaperCallbackListener implements SelectionListener
{
  EpaperCallbackListener(EpaperActivity activity) {
	  this.activity = activity;
  }
  
  @Override
  public void onSelected(String type, String value)
  {
    activity.handleSelection(activity.dateSwitcher, value);
  }
  final EpaperActivity activity;
}
