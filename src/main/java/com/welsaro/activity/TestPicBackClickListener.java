/*
 * Handles the back button: it finishes the picture-choosing activity and then applies transition 2
 * to it.
 */
package com.welsaro.activity;

import android.view.View;

import com.welsaro.view.UIHelper;

class TestPicBackClickListener implements View.OnClickListener {

    final TestPicActivity activity;

    TestPicBackClickListener(TestPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        UIHelper.applyTransition(2, activity);
    }

}
