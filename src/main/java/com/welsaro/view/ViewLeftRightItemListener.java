package com.welsaro.view;

import android.view.View;

import com.welsaro.AppConfig;
import com.welsaro.adapter.ItemClickListener;

class ViewLeftRightItemListener
  implements ItemClickListener
{
  final ViewLeftRight owner;

  ViewLeftRightItemListener(ViewLeftRight left)
  {
    owner = left;
  }

  @Override
  public void onItemClick(View paramView, int paramInt)
  {
    if (owner.selectListener != null)
    {
      owner.showText = owner.titles[paramInt];
      if (!owner.selectedTitle.equals(owner.showText))
      {
        owner.selectedTitle = owner.showText;
        AppConfig.pageChangeState = 1;
        AppConfig.url = owner.urls[paramInt];
      }
      else {
        AppConfig.pageChangeState = 2;
      }
      owner.selectListener.onSelected(owner.urls[paramInt], owner.titles[paramInt]);
    }
  }
}
