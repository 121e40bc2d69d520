/*
 * Handler for the report screen: what 1 runs the network check, 11 shows a tip toast, and 12
 * switches the view switcher to its input view and focuses the content field.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welsaro.R;
import com.shifang.log.LogUtil;

class MyReportHandler extends Handler {

    final MyReportActivity activity;
    MyReportHandler(MyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.checkNetwork();
        } else if (msg.what == 11) {
            activity.showTextToast(R.string.custom_tip_1);
        }
        // This check stands apart from the chain above, but the codes are distinct, so each
        // message runs at most one branch.
        if (msg.what == 12) {
            // Acting only from child 0 means a repeated 12 message doesn't move the switcher past
            // the input view.
            if (activity.viewSwitcher.getDisplayedChild() == 0) {
                activity.viewSwitcher.showNext();// 切换显示其它view
                // 想显示的界面选择可见性

                activity.contentEdit.setVisibility(View.VISIBLE);
                activity.hideView.setVisibility(View.VISIBLE);
                activity.mobileEdit.setVisibility(View.VISIBLE);
                // Both focus calls run after the fields become visible, so the content field can
                // take focus.
                activity.contentEdit.requestFocus();
                activity.contentEdit.requestFocusFromTouch();
                
                LogUtil.log("dev", "设置底部");
            }
        }
    }
}
