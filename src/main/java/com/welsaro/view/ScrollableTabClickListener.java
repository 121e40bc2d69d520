/*
 * Tab click handler that reads the tab's position from its Integer tag and routes it. An installed
 * tabClickListener takes precedence. Otherwise clicking the current page calls
 * onCurrentTabClicked, and clicking any other tab animates the ViewPager to it.
 */
package com.welsaro.view;

import android.view.View;

class ScrollableTabClickListener
  implements View.OnClickListener
{
  final ScrollableTabView tabView;
  private final View tagView;

  ScrollableTabClickListener(ScrollableTabView scrollableTabView, View tab)
  {
    tabView = scrollableTabView;
    tagView = tab;
  }

  @Override
  public void onClick(View view)
  {
    // The tag must be an Integer, or this cast throws.
    int position = ((Integer)tagView.getTag()).intValue();
    if (tabView.tabClickListener != null)
      tabView.tabClickListener.onClick(position);
    else if (tabView.viewPager.getCurrentItem() == position)
      tabView.onCurrentTabClicked(position);
    else
      tabView.viewPager.setCurrentItem(position, true);
  }
}
