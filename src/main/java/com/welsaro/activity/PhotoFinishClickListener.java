/*
 * Closes the photo viewer, then applies UIHelper transition type 2 to that exit.
 */
package com.welsaro.activity;

import android.view.View;

import com.welsaro.view.UIHelper;

class PhotoFinishClickListener implements View.OnClickListener {
    final PhotoActivity activity;

    PhotoFinishClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        UIHelper.applyTransition(2, this.activity);
    }
}
