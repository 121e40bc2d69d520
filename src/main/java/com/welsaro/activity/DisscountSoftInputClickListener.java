package com.welsaro.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DisscountSoftInputClickListener
  implements View.OnClickListener
{

  DisscountSoftInputClickListener(DisscountActivity activity) {this.activity = activity;}
  public void onClick(View v)
  {
	// The manager is fetched on each click and kept on the activity, where the focus listener uses
	// it.
	activity.inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
	activity.inputMethodManager.showSoftInput(activity.commentInput, 2);
	activity.inputMethodManager.toggleSoftInput(2, 1);
  }
  final DisscountActivity activity;
}
