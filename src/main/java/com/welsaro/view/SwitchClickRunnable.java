/*
 * Deferred action that calls performClick on the given SwitchButton when run.
 */
package com.welsaro.view;

final class SwitchClickRunnable
  implements Runnable
{
  final SwitchButton switchButton;

  SwitchClickRunnable(SwitchButton button)
  {
    switchButton = button;
  }

  @Override
  public void run()
  {
    switchButton.performClick();
  }
}
