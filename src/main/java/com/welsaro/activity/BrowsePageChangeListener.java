package com.welsaro.activity;

import android.support.v4.view.ViewPager;

/**
 * Only onPageSelected does anything: it stores its argument as the activity's currentIndex. The other two
 * overrides are empty.
 */
class BrowsePageChangeListener
  implements ViewPager.OnPageChangeListener
{
  BrowsePageChangeListener(BrowsePicActivity activity) {
	  this.activity = activity;
  }
  @Override
  public void onPageScrollStateChanged(int arg0)
  {
  }

  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2)
  {
  }

  @Override
  public void onPageSelected(int arg0)
  {
    activity.currentIndex = arg0;
  }
  
  final BrowsePicActivity activity;
}
