package com.welsaro.view;

import android.view.View;

class ScrollableTabClickListener
  implements View.OnClickListener
{
  final ScrollableTabView tabView;
  private final View tagView;

  ScrollableTabClickListener(ScrollableTabView scrollableTabView, View paramView)
  {
    tabView = scrollableTabView;
    tagView = paramView;
  }

  @Override
  public void onClick(View paramView)
  {
    int i = ((Integer)tagView.getTag()).intValue();
    if (tabView.tabClickListener != null)
      tabView.tabClickListener.onClick(i);
    else if (tabView.viewPager.getCurrentItem() == i)
      tabView.onCurrentTabClicked(i);
    else
      tabView.viewPager.setCurrentItem(i, true);
  }
}
