/*
 * A click fetches the input method service into the activity's shared inputMethodManager field,
 * which DisscountFocusListener also reads, then forces the keyboard up for commentInput and
 * toggles soft input with SHOW_FORCED and HIDE_IMPLICIT_ONLY.
 */
package com.welsaro.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DisscountSoftInputClickListener
  implements View.OnClickListener
{

  DisscountSoftInputClickListener(DisscountActivity activity) {this.activity = activity;}
  public void onClick(View v)
  {
	activity.inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	activity.inputMethodManager.showSoftInput(activity.commentInput, InputMethodManager.SHOW_FORCED);
	activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
  }
  final DisscountActivity activity;
}
