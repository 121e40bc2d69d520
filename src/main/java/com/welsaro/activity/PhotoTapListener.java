package com.welsaro.activity;

import android.view.View;

import uk.co.senab.photoview.j;

class PhotoTapListener implements j {
    final PhotoActivity activity;

    PhotoTapListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view, float x, float y) {
        if (this.activity.controlsVisible) {
            this.activity.hideControls();
        } else {
            this.activity.showControls();
        }
    }
}
