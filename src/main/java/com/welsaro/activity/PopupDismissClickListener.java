/*
 * Cancel button of the photo-choice popup; its only action is to close the popup.
 */
package com.welsaro.activity;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final ChoosePhotoPopup popup;

    PopupDismissClickListener(ChoosePhotoPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        this.popup.dismiss();
    }
}
