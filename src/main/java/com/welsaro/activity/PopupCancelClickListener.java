/*
 * Handles the popup's cancel button by dismissing the popup and doing nothing else.
 */
package com.welsaro.activity;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener {

    final ImagePopupWindow popup;

    PopupCancelClickListener(ImagePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
    	popup.dismiss();
    }
}
