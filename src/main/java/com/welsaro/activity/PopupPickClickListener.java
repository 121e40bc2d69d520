/*
 * Handles the popup's pick button: it starts TestPicActivity from the popup's activity, applies
 * transition 1 to that activity and then dismisses the popup.
 */
package com.welsaro.activity;

import android.content.Intent;
import android.view.View;

import com.welsaro.view.UIHelper;

class PopupPickClickListener implements View.OnClickListener {

    final ImagePopupWindow popup;

    PopupPickClickListener(ImagePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(popup.activity, TestPicActivity.class);
        popup.activity.startActivity(intent);
        UIHelper.applyTransition(1, popup.activity);
        popup.dismiss();
    }
}
