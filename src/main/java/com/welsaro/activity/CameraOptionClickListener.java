/*
 * Handles the camera button of the photo-choice popup: it starts UseCameraActivity for a result
 * from the popup's owning activity, then closes the popup.
 */
package com.welsaro.activity;

import android.content.Intent;
import android.view.View;

class CameraOptionClickListener implements View.OnClickListener {
    final ChoosePhotoPopup popup;

    CameraOptionClickListener(ChoosePhotoPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        Intent cameraIntent = new Intent(this.popup.activity, UseCameraActivity.class);
        // Request code 0 is the value the owning activity gets back when this camera screen
        // returns its result.
        this.popup.activity.startActivityForResult(cameraIntent, 0);
        this.popup.dismiss();
    }
}
