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

    public ChoosePhotoPopup(MyReportActivity activity, Context mContext, View parent) {
        this.activity = activity;
        this.activity.emptyStateView = View.inflate(mContext, R.layout.popup_choose_photo, null);
        this.activity.emptyStateView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
        this.activity.loadingStateView = this.activity.emptyStateView.findViewById(R.id.viewPopup);
        this.activity.loadingStateView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_popup));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setContentView(this.activity.emptyStateView);
        Button cameraOptionButton = (Button) this.activity.emptyStateView.findViewById(R.id.cameraOptionButton);
        Button testPicOptionButton = (Button) this.activity.emptyStateView.findViewById(R.id.testPicOptionButton);
        Button cancelOptionButton = (Button) this.activity.emptyStateView.findViewById(R.id.cancelOptionButton);
        cameraOptionButton.setOnClickListener(new CameraOptionClickListener(this));
        // 设置按钮监听
        testPicOptionButton.setOnClickListener(new TestPicOptionClickListener(this));
        cancelOptionButton.setOnClickListener(new PopupDismissClickListener(this));
        // 添加OnTouchListener，手指抬起时销毁弹出框
        this.activity.emptyStateView.setOnTouchListener(new PopupTouchListener(this));
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.update();
    }
}
