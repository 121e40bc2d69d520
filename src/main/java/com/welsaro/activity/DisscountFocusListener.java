/*
 * Gaining focus asks the activity's inputMethodManager to show the soft keyboard for the view;
 * losing focus hides it using the view's window token.
 */
package com.welsaro.activity;

import android.view.View;

class DisscountFocusListener
  implements View.OnFocusChangeListener
{
  DisscountFocusListener(DisscountActivity activity) {
	  this.activity = activity;
  }
  public void onFocusChange(View v, boolean hasFocus)
  {
    if (hasFocus) {
    	activity.inputMethodManager.showSoftInput(v, 0);
    }
    else {
    	activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
  }
  
  final DisscountActivity activity;
}
