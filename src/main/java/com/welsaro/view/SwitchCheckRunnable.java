package com.welsaro.view;

class SwitchCheckRunnable
  implements Runnable
{
  final SwitchButton switchButton;
  private final boolean checked;

  SwitchCheckRunnable(SwitchButton button, boolean paramBoolean)
  {
    switchButton = button;
    checked = paramBoolean;
  }

  @Override
  public void run()
  {
    switchButton.setChecked(checked);
  }
}
