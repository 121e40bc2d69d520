/*
 * Posts a Runnable to one shared RunnableHandler as a message with code 1000 and the runnable as
 * its object, delayed by 16 ms.
 */
package com.welsaro.view;

import android.os.Handler;
import android.os.Message;

public class RunnableScheduler
{
  private static final Handler handler = new RunnableHandler();

  public static void post(Runnable runnable)
  {
    Message message = new Message();
    message.what = 1000;
    message.obj = runnable;
    handler.sendMessageDelayed(message, 16L);
  }
}
