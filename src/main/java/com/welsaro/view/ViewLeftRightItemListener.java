/*
 * Item click handler for ViewLeftRight that acts only when a SelectionListener is set. It makes
 * the clicked title the shown text and records in AppConfig whether the choice changed (state 1
 * plus the new url) or repeated (state 2). It then reports the url and title.
 */
package com.welsaro.view;

import android.view.View;

import com.welsaro.AppConfig;
import com.welsaro.adapter.ItemClickListener;

class ViewLeftRightItemListener
  implements ItemClickListener
{
  final ViewLeftRight owner;

  ViewLeftRightItemListener(ViewLeftRight viewLeftRight)
  {
    owner = viewLeftRight;
  }

  @Override
  public void onItemClick(View view, int position)
  {
    if (owner.selectListener != null)
    {
      owner.showText = owner.titles[position];
      // Example: clicking the same new title twice sets state 1 and then 2; position must be
      // within titles.
      if (!owner.selectedTitle.equals(owner.showText))
      {
        owner.selectedTitle = owner.showText;
        AppConfig.pageChangeState = 1;
        AppConfig.url = owner.urls[position];
      }
      else {
        AppConfig.pageChangeState = 2;
      }
      owner.selectListener.onSelected(owner.urls[position], owner.titles[position]);
    }
  }
}
