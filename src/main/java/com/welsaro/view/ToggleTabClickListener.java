/*
 * Click handler for ExpandTabView's toggle buttons that keeps at most one of them checked. It
 * unchecks the previously remembered button, records the clicked one and its Integer tag as
 * selectedIndex, then toggles the popup.
 */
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
  public void onClick(View view)
  {
    ToggleButton clickedButton = (ToggleButton)view;
    if ((tabView.toggleButton != null) && (tabView.toggleButton != clickedButton))
      tabView.toggleButton.setChecked(false);
    tabView.toggleButton = clickedButton;
    tabView.selectedIndex = ((Integer)tabView.toggleButton.getTag()).intValue();
    tabView.togglePopup();
    // ToggleButton flips its state before onClick runs, so the outer listener hears only clicks
    // that left the button checked, that is, opening a tab but not closing it.
    if ((tabView.buttonClickListener != null) && (clickedButton.isChecked()))
      tabView.buttonClickListener.onClick(tabView.selectedIndex);
  }
}
