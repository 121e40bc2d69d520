/*
 * Closes the photo-choice popup when a finger lifts on its root view.
 */
package com.welsaro.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.welsaro.R;

class PopupTouchListener implements View.OnTouchListener {
    final ChoosePhotoPopup popup;

    PopupTouchListener(ChoosePhotoPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.popup.activity.popupView.findViewById(R.id.popupLayout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.e("height", "height");
            Log.e("yyy", String.valueOf(y));
            this.popup.dismiss();
        }
        // Returning true for every event, including the down event, is what lets the later up
        // event reach this listener.
        return true;
    }
}
