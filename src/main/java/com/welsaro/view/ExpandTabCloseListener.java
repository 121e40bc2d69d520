/*
 * Click handler that calls hidePopupIfShowing on the given ExpandTabView for any click, ignoring
 * the clicked view.
 */
package com.welsaro.view;

import android.view.View;

class ExpandTabCloseListener
  implements View.OnClickListener
{
  final ExpandTabView tabView;

  ExpandTabCloseListener(ExpandTabView expandTabView)
  {
    tabView = expandTabView;
  }

  @Override
  public void onClick(View view)
  {
    tabView.hidePopupIfShowing();
  }
}
