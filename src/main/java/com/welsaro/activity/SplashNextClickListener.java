/*
 * Handles a click on the last guide page. It starts MainActivity only when both updateMessage and
 * downloadUrl are "0". In every case it then finishes the guide, chooses the exit transition from
 * the first-run flag and clears that flag.
 */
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

    final AbstructPagerAdapter adapter;

    SplashNextClickListener(AbstructPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A null or empty updateMessage skips MainActivity. downloadUrl is dereferenced only after
        // updateMessage equals "0", so it must be non-null at that point.
        if (!TextUtils.isEmpty(adapter.activity.updateMessage)
                && adapter.activity.updateMessage
                        .equals("0")
                && adapter.activity.downloadUrl
                        .equals("0")) {
            Intent intent = new Intent(adapter.activity, MainActivity.class);
            adapter.activity.startActivity(intent);
        }
        adapter.activity.finish();
        // The flag is read before setFirstRunning clears it, so the first run gets transition 1
        // and every later run gets transition 2.
        if (1 == UserPrefs
                .getFirstRunning(adapter.activity)) {
            UIHelper.applyTransition(1, adapter.activity);
        } else {
            UIHelper.applyTransition(2, adapter.activity);
        }
        UserPrefs.setFirstRunning(adapter.activity, 0);
    }

}
