package com.welsaro.view;

final class SwitchAnimationRunnable
  implements Runnable
{
  final SwitchButton switchButton;

  SwitchAnimationRunnable(SwitchButton button)
  {
    switchButton = button;
  }

  @Override
  public void run()
  {
    // Keeps rescheduling itself while the switch is animating
    if (switchButton.animating)
    {
      switchButton.stepAnimation();
      RunnableScheduler.post(this);
    }
  }
}
