package com.welsaro.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welsaro.UserPrefs;
import com.welsaro.view.UIHelper;

/**
 * 引导页面
 * 
 */
class SplashNextClickListener implements View.OnClickListener {

    final AbstructPagerAdapter ap;

    SplashNextClickListener(AbstructPagerAdapter ap) {
        this.ap = ap;
    }

    @Override
    public void onClick(View v) {
        // MainActivity starts only when updateMessage and downloadUrl are both "0". downloadUrl
        // must be non-null once updateMessage is "0".
        if (!TextUtils.isEmpty(ap.activity.updateMessage)
                && ap.activity.updateMessage
                        .equals("0")
                && ap.activity.downloadUrl
                        .equals("0")) {
            Intent intent = new Intent(ap.activity, MainActivity.class);
            ap.activity.startActivity(intent);
        }
        ap.activity.finish();
        // First run uses transition 1 and later runs use 2. The flag is cleared to 0 after every
        // tap.
        if (1 == UserPrefs
                .getFirstRunning(ap.activity)) {
            UIHelper.applyTransition(1, ap.activity);
        } else {
            UIHelper.applyTransition(2, ap.activity);
        }
        UserPrefs.setFirstRunning(ap.activity, 0);
    }

}
