/*
 * Keeps the bind button clickable only while phoneEdit holds exactly 11 characters, and switches
 * its background between the login_btn drawable and the share_cancel2 color. All three TextWatcher
 * callbacks run the same check on the field's current text and ignore their arguments.
 */
package com.welsaro.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.welsaro.R;

class BindPhoneTextWatcher implements TextWatcher {
    final BindPhoneActivity activity;

    BindPhoneTextWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // The length alone decides: any 11 characters, such as "13800000000", enable the button,
        // and 10 or 12 characters disable it. Empty text has length 0 and also disables it.
        if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString())
                && activity.phoneEdit.getText().toString().length() == 11) {
            activity.bindButton.setBackgroundResource(R.drawable.login_btn);
            activity.bindButton.setClickable(true);
        } else {
            activity.bindButton.setBackgroundResource(R.color.share_cancel2);
            activity.bindButton.setClickable(false);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

        // The field still holds the old text at this point, so the button reflects the state
        // before the edit until the later callbacks run.
        if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString())
                && activity.phoneEdit.getText().toString().length() == 11) {
            activity.bindButton.setBackgroundResource(R.drawable.login_btn);
            activity.bindButton.setClickable(true);
        } else {
            activity.bindButton.setBackgroundResource(R.color.share_cancel2);
            activity.bindButton.setClickable(false);
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The field already holds the new text here, so the button state matches the edit before
        // afterTextChanged repeats the check.
        if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString())
                && activity.phoneEdit.getText().toString().length() == 11) {
            activity.bindButton.setBackgroundResource(R.drawable.login_btn);
            activity.bindButton.setClickable(true);
        } else {
            activity.bindButton.setBackgroundResource(R.color.share_cancel2);
            activity.bindButton.setClickable(false);
        }

    }

}
