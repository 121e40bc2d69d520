package com.welsaro.activity;

import android.view.View;

class DisscountFocusListener
  implements View.OnFocusChangeListener
{
  DisscountFocusListener(DisscountActivity activity) {
	  this.activity = activity;
  }
  /**
   * The keyboard is shown on focus gain and hidden on loss. inputMethodManager must already be set
   * on the activity.
   */
  public void onFocusChange(View arg0, boolean arg1)
  {
    if (arg1) {
    	activity.inputMethodManager.showSoftInput(arg0, 0);
    }
    else {
    	activity.inputMethodManager.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
    }
  }
  
  final DisscountActivity activity;
}
