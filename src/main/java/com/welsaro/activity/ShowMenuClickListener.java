/*
 * Opens the photo viewer's dialog, which must already exist on the activity when the button is
 * clicked.
 */
package com.welsaro.activity;

import android.view.View;

class ShowMenuClickListener implements View.OnClickListener {
    final PhotoActivity activity;

    ShowMenuClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.show();
    }
}
