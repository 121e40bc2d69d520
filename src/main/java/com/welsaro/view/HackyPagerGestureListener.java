/*
 * Gesture listener created for a HackyViewPager. Each callback only defers to the
 * SimpleOnGestureListener defaults. Per that platform base class, every boolean callback therefore
 * returns false and onLongPress does nothing, so no gesture is consumed here.
 */
package com.welsaro.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HackyPagerGestureListener extends GestureDetector.SimpleOnGestureListener
{
  /**
   * Pager handed in at construction and kept for the listener's lifetime.
   */
  final HackyViewPager pager;

  HackyPagerGestureListener(HackyViewPager hackyViewPager)
  {
    pager = hackyViewPager;
  }

  @Override
  public boolean onDoubleTap(MotionEvent event)
  {
    return super.onDoubleTap(event);
  }

  @Override
  public boolean onDown(MotionEvent event)
  {
    return super.onDown(event);
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return super.onFling(e1, e2, velocityX, velocityY);
  }

  @Override
  public void onLongPress(MotionEvent event)
  {
    super.onLongPress(event);
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    return super.onScroll(e1, e2, distanceX, distanceY);
  }

  @Override
  public boolean onSingleTapUp(MotionEvent event)
  {
    return super.onSingleTapUp(event);
  }
}
