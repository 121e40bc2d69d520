/*
 * Deferred action that, when run, sets the given SwitchButton to the checked value captured at
 * construction.
 */
package com.welsaro.view;

class SwitchCheckRunnable
  implements Runnable
{
  final SwitchButton switchButton;
  private final boolean checked;

  SwitchCheckRunnable(SwitchButton button, boolean checked)
  {
    switchButton = button;
    this.checked = checked;
  }

  @Override
  public void run()
  {
    switchButton.setChecked(checked);
  }
}
