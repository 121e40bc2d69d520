/*
 * Builds a full-screen popup for the report screen that offers camera, picture-picker and cancel
 * choices, and shows it at once. The constructor inflates the layout and stores the root and inner
 * panel views on the owning activity, where the touch listener reads them. It then gives each
 * button its own listener and puts a touch listener on the root. Last, it shows itself anchored at
 * the bottom of the given parent view. Each listener holds this popup and reaches the activity
 * through its activity field.
 */
package com.welsaro.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import com.welsaro.R;

public class ChoosePhotoPopup extends PopupWindow {
    final MyReportActivity activity;

    public ChoosePhotoPopup(MyReportActivity activity, Context context, View parent) {
        this.activity = activity;
        // The views are stored on the activity, not in this popup, so PopupTouchListener looks up
        // the root through popup.activity.popupView.
        this.activity.popupView = View.inflate(context, R.layout.popup_choose_photo, null);
        this.activity.popupView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
        this.activity.popupContent = this.activity.popupView.findViewById(R.id.viewPopup);
        // The root fades in while the inner panel slides up from the bottom.
        this.activity.popupContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_popup));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Width and height both match the parent, so this translucent black backdrop covers the
        // whole screen behind the panel.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setContentView(this.activity.popupView);
        Button cameraOptionButton = (Button) this.activity.popupView.findViewById(R.id.cameraOptionButton);
        Button testPicOptionButton = (Button) this.activity.popupView.findViewById(R.id.testPicOptionButton);
        Button cancelOptionButton = (Button) this.activity.popupView.findViewById(R.id.cancelOptionButton);
        cameraOptionButton.setOnClickListener(new CameraOptionClickListener(this));
        // 设置按钮监听
        testPicOptionButton.setOnClickListener(new TestPicOptionClickListener(this));
        cancelOptionButton.setOnClickListener(new PopupDismissClickListener(this));
        // 添加OnTouchListener，手指抬起时销毁弹出框
        this.activity.popupView.setOnTouchListener(new PopupTouchListener(this));
        // The popup shows itself from the constructor, so callers only create it and keep no
        // reference.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.update();
    }
}
