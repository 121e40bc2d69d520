/*
 * Keeps the submit button's background in step with whether commentInput holds text. All three
 * callbacks run the same check on the field itself, not on their arguments: non-empty text gets
 * the btn_bound_phone drawable, empty text the share_cancel2 colour.
 */
package com.welsaro.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.welsaro.R;

class DisscountTextWatcher
  implements TextWatcher
{

  DisscountTextWatcher(DisscountActivity activity) {
	  this.activity = activity;
  }
  public void afterTextChanged(Editable s)
  {
    if (!TextUtils.isEmpty(activity.commentInput.getText().toString()))
    	activity.submitButton.setBackgroundResource(R.drawable.btn_bound_phone);
    else
    	activity.submitButton.setBackgroundResource(R.color.share_cancel2);
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    // Here the field still holds the old text, so this result is overwritten by the onTextChanged
    // and afterTextChanged calls that follow each edit.
    if (!TextUtils.isEmpty(activity.commentInput.getText().toString()))
    	activity.submitButton.setBackgroundResource(R.drawable.btn_bound_phone);
    else
    	activity.submitButton.setBackgroundResource(R.color.share_cancel2);
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    if (!TextUtils.isEmpty(activity.commentInput.getText().toString()))
    	activity.submitButton.setBackgroundResource(R.drawable.btn_bound_phone);
    else
    	activity.submitButton.setBackgroundResource(R.color.share_cancel2);
  }
  final DisscountActivity activity;
}
