package com.welsaro.view;

import android.os.Handler;
import android.os.Message;

public class RunnableScheduler
{
  private static final Handler handler = new RunnableHandler();

  public static void post(Runnable paramRunnable)
  {
    Message localMessage = new Message();
    localMessage.what = 1000;
    localMessage.obj = paramRunnable;
    handler.sendMessageDelayed(localMessage, 16L);
  }
}
