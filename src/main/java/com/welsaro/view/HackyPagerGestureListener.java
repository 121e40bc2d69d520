package com.welsaro.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HackyPagerGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final HackyViewPager pager;

  HackyPagerGestureListener(HackyViewPager hackyViewPager)
  {
    pager = hackyViewPager;
  }

  @Override
  public boolean onDoubleTap(MotionEvent paramMotionEvent)
  {
    return super.onDoubleTap(paramMotionEvent);
  }

  @Override
  public boolean onDown(MotionEvent paramMotionEvent)
  {
    return super.onDown(paramMotionEvent);
  }

  @Override
  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return super.onFling(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
  }

  @Override
  public void onLongPress(MotionEvent paramMotionEvent)
  {
    super.onLongPress(paramMotionEvent);
  }

  @Override
  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
  }

  @Override
  public boolean onSingleTapUp(MotionEvent paramMotionEvent)
  {
    return super.onSingleTapUp(paramMotionEvent);
  }
}
