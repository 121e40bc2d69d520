/*
 * Dismisses the popup when a touch on its full-screen view is released, wherever the touch lands.
 * Down and move events are consumed without any effect.
 */
package com.welsaro.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.welsaro.R;

class PopupTouchListener2 implements View.OnTouchListener {

    final ImagePopupWindow popup;

    PopupTouchListener2(ImagePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View pop = popup.activity.popupView.findViewById(R.id.pop_layout);
        int height = pop.getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.e("height", "height");
            Log.e("yyy", String.valueOf(y));
            popup.dismiss();
        }
        // Returning true consumes every event, including ACTION_DOWN, so the view keeps receiving
        // the gesture until ACTION_UP arrives.
        return true;
    }
}
