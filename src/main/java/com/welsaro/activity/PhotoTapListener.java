/*
 * Toggles the photo viewer's controls on each tap on the photo. The activity's controlsVisible
 * flag decides whether they are hidden or shown, and the tap coordinates are not used.
 */
package com.welsaro.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final PhotoActivity activity;

    PhotoTapListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (this.activity.controlsVisible) {
            this.activity.hideControls();
        } else {
            this.activity.showControls();
        }
    }
}
