package com.welsaro.activity;

import android.support.v4.view.cc;

/**
 * Only a(int) does anything: it stores its argument as the activity's currentIndex. The other two
 * overrides are empty.
 */
class BrowsePageChangeListener
  implements cc
{
  BrowsePageChangeListener(BrowsePicActivity activity) {
	  this.activity = activity;
  }
  @Override
  public void b(int arg0)
  {
  }

  @Override
  public void a(int arg0, float arg1, int arg2)
  {
  }

  @Override
  public void a(int arg0)
  {
    activity.currentIndex = arg0;
  }
  
  final BrowsePicActivity activity;
}
