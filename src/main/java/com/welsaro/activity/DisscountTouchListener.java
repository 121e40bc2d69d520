/*
 * Each touch moves focus to the activity's webView and returns false, so the touch is not consumed
 * and normal handling continues.
 */
package com.welsaro.activity;

import android.view.MotionEvent;
import android.view.View;

class DisscountTouchListener
  implements View.OnTouchListener
{

  DisscountTouchListener(DisscountActivity activity) {
	  this.activity = activity;
  }
  public boolean onTouch(View v, MotionEvent event)
  {
    activity.webView.requestFocus();
    return false;
  }
  final DisscountActivity activity;
}
