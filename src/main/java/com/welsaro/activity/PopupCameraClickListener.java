/*
 * Handles the popup's camera button: it calls capturePhoto on the popup's activity first and then
 * dismisses the popup.
 */
package com.welsaro.activity;

import android.view.View;

class PopupCameraClickListener implements View.OnClickListener {

    final ImagePopupWindow popup;

    PopupCameraClickListener(ImagePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
    	popup.activity.capturePhoto();
        popup.dismiss();
    }
}
