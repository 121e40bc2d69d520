/*
 * Picture-picker button of the photo-choice popup. When NetworkUtil reports the SD card as
 * mounted, it opens TestPicActivity with transition 1. Otherwise it shows the no-SD-card message.
 */
package com.welsaro.activity;

import android.content.Intent;
import android.view.View;

import com.welsaro.R;
import com.welsaro.util.NetworkUtil;
import com.welsaro.view.UIHelper;

class TestPicOptionClickListener implements View.OnClickListener {
    final ChoosePhotoPopup popup;

    TestPicOptionClickListener(ChoosePhotoPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isSdCardMounted()) {
            Intent intent = new Intent(this.popup.activity, TestPicActivity.class);
            this.popup.activity.startActivity(intent);
            UIHelper.applyTransition(1, this.popup.activity);
        } else {
            this.popup.activity.showToastRes(R.string.noSdCard);
        }
        // The popup closes in both cases, so a missing card also ends the choice.
        this.popup.dismiss();
    }
}
