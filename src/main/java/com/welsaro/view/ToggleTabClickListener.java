package com.welsaro.view;

import android.view.View;
import android.widget.ToggleButton;

class ToggleTabClickListener
  implements View.OnClickListener
{
  final ExpandTabView tabView;

  ToggleTabClickListener(ExpandTabView expandTabView)
  {
    tabView = expandTabView;
  }

  @Override
  public void onClick(View paramView)
  {
    ToggleButton localToggleButton = (ToggleButton)paramView;
    if ((tabView.toggleButton != null) && (tabView.toggleButton != localToggleButton))
      tabView.toggleButton.setChecked(false);
    tabView.toggleButton = localToggleButton;
    tabView.selectedIndex = ((Integer)tabView.toggleButton.getTag()).intValue();
    tabView.togglePopup();
    if ((tabView.buttonClickListener != null) && (localToggleButton.isChecked()))
      tabView.buttonClickListener.onClick(tabView.selectedIndex);
  }
}
