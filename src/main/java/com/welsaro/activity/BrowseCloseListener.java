/*
 * Clicking the bound view finishes BrowsePicActivity, then passes 2 and the activity to
 * UIHelper.applyTransition, in that order.
 */
package com.welsaro.activity;

import android.view.View;

import com.welsaro.view.UIHelper;

class BrowseCloseListener
  implements View.OnClickListener
{
  BrowseCloseListener(BrowsePicActivity activity) {
	  this.activity = activity;
  }
  public void onClick(View v)
  {
    activity.finish();
    UIHelper.applyTransition(2, activity);
  }
  final BrowsePicActivity activity;
}
