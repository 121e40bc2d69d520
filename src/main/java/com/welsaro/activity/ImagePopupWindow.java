package com.welsaro.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import com.welsaro.R;

/**
 * 弹出相机面板的弹出框
 * 
 */
public class ImagePopupWindow extends PopupWindow {

    final TestDetailActivity activity;

    /**
     * Building this popup also shows it at the bottom of parent. activity.popupView and
     * popupContent are replaced on every construction.
     */
    public ImagePopupWindow(TestDetailActivity activity, final Context context,
            final View parent) {
    	this.activity = activity;
        activity.popupView = View.inflate(context, R.layout.popwindow, null);
        activity.popupView.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.fade_ins));
        activity.popupContent = activity.popupView.findViewById(R.id.content);
        activity.popupContent.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.push_bottom_in_2));
        // Full-screen size, so outside touches land on popupView. The background is black with
        // alpha 0xb0 (176 of 255).
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setContentView(activity.popupView);
        Button camera = (Button) activity.popupView.findViewById(R.id.camera);
        Button pick = (Button) activity.popupView.findViewById(R.id.pick);
        Button cancel = (Button) activity.popupView.findViewById(R.id.cancel);
        // 设置button的点击事件
        camera.setOnClickListener(new PopupCameraClickListener(this));
        // 选择图片
        pick.setOnClickListener(new PopupPickClickListener(this));
        cancel.setOnClickListener(new PopupCancelClickListener(this));
        // Touches on popupView are handled by PopupTouchListener2, which dismisses the popup on
        // release.
        activity.popupView.setOnTouchListener(new PopupTouchListener2(this));
        // update() applies the settings above to the popup that is now showing.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.update();
    }

}
