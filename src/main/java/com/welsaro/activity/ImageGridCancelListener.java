package com.welsaro.activity;

import android.view.View;

import com.welsaro.view.UIHelper;

class ImageGridCancelListener implements View.OnClickListener {
    final ImageGridActivity activity;

    ImageGridCancelListener(ImageGridActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Cancelling keeps no selection and closes with transition 2, as confirm does.
        activity.finish();
        UIHelper.applyTransition(2, activity);
    }
}
