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
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    activity.currentIndex = position;
  }
  
  final BrowsePicActivity activity;
}
